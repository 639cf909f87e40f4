/*
 * Draws the multi-user widget by choosing, at each composition, the layout stack that best fits
 * the widget's current size. It collects the view models, then builds candidate layouts from
 * UserStacks and ActionStacks. It keeps the candidates whose minimum size fits, expands them to
 * fill the widget, and picks the one that leaves the least free space. If no candidate fits, it
 * falls back to a single action button. A DisposableEffect listens for configuration changes and
 * refreshes a Resources state, so a recomposition re-measures with the new display metrics. The
 * chosen arrangement is drawn through StackView when it holds a large title bar, and directly
 * through ContentStackView otherwise.
 */
package com.android.multiuser.widget.ui.view

import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.remember
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import com.android.multiuser.R
import com.android.multiuser.stacks.Fixed
import com.android.multiuser.stacks.Measurable
import com.android.multiuser.stacks.Resizable
import com.android.multiuser.stacks.Stack
import com.android.multiuser.stacks.ui.StackView
import com.android.multiuser.widget.viewmodel.ActionViewModel
import com.android.multiuser.widget.viewmodel.LayoutViewModel
import com.android.multiuser.widget.viewmodel.UserViewModel
import com.android.multiuser.widget.viewmodel.UsersViewModel
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack
import com.android.multiuser.widget.viewmodel.stacks.ActionStacks
import com.android.multiuser.widget.viewmodel.stacks.HorizontalActionStack
import com.android.multiuser.widget.viewmodel.stacks.LayoutStacks
import com.android.multiuser.widget.viewmodel.stacks.TitleBarStack
import com.android.multiuser.widget.viewmodel.stacks.UserStacks
import com.android.multiuser.widget.viewmodel.stacks.VerticalActionStack
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Draws the widget with the layout that best fits its current size.
 *
 * @param viewModels The view models of the widget.
 */
@Composable
public fun LayoutView(viewModels: UsersViewModel) {
    // collectAsState subscribes to the model flow, so each new list recomposes this function and
    // rebuilds the whole layout choice from scratch.
    val models = viewModels.data.collectAsState().value
    val actions = models.filterIsInstance<ActionViewModel>()
    val context = LocalContext.current
    // contextState is reassigned on every recomposition, so the DisposableEffect key always
    // follows the current context, and a new context tears down and re-registers the callbacks.
    val contextState = remember { mutableStateOf(context) }
    contextState.value = context
    // neverEqualPolicy makes every write count as a change, even when it is the same Resources
    // reference. Display metrics can change inside one Resources object, so an equality check
    // would otherwise suppress the recomposition.
    val resourcesState = remember { mutableStateOf(contextState.value.resources, neverEqualPolicy()) }

    // Display metrics might change at runtime.
    DisposableEffect(contextState.value) {
        // The context is captured once, so registration and the matching unregistration in
        // onDispose always use the same object, even if contextState moves on.
        val effectContext = contextState.value
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // Writing the same resources reference still triggers recomposition because of
                // neverEqualPolicy, and the dp-to-pixel conversion below then reruns.
                resourcesState.value = effectContext.resources
            }

            @Deprecated("Deprecated in Java")
            override fun onLowMemory() {}
        }
        // The callback is registered on the captured context and stays registered until the key
        // changes or the composable leaves composition.
        effectContext.registerComponentCallbacks(callbacks)
        onDispose { effectContext.unregisterComponentCallbacks(callbacks) }
    }

    // With no user model nothing is drawn. This return comes after the effect, so the
    // configuration callbacks stay registered even when the list has no user yet.
    val userModel = models.filterIsInstance<UserViewModel>().firstOrNull() ?: return

    val size = LocalSize.current
    val resources = resourcesState.value
    val layoutModel = run {
                // LocalSize is in dp, while getDimension and the stack mins are in pixels, so both
                // axes are converted first. For example, 200 dp at density 2.0 becomes 400 px.
                val width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.width.value, resources.displayMetrics)
                val height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size.height.value, resources.displayMetrics)

                // A Fixed range with equal min and max pins each axis to the exact widget size, so
                // the min read below is simply the pixel size.
                val horizontallyRange = Fixed(width, width)
                val verticallyRange = Fixed(height, height)
                val titleBarVisible = MutableStateFlow(false)

                LayoutViewModel().apply {
                    // The flow created above is handed to the view model, and the same instance is
                    // set to false again further down before any layout is built.
                    this.titleBarVisible = titleBarVisible
                    // Equal width and height counts as tall, so a square widget gets the tall
                    // candidate list.
                    val widgetIsTall = horizontallyRange.min <= verticallyRange.min

                    val mediumImageDimen = resources.getDimension(R.dimen.user_image_min_size)
                    val largeImageDimen = resources.getDimension(R.dimen.user_image_max_size)
                    val verticalGutter = resources.getDimension(R.dimen.user_vertical_gutter)
                    val horizontalGutter = resources.getDimension(R.dimen.user_horizontal_gutter)

                    val users = UserStacks().apply {
                        res = resources
                        viewModel = userModel
                        mediumImageSize = mediumImageDimen
                        largeImageSize = largeImageDimen
                        this.verticalGutter = verticalGutter
                        this.horizontalGutter = horizontalGutter
                    }
                    val actionStacks = ActionStacks().apply {
                        res = resources
                        this.actions = actions
                    }
                    val fixedHeight = verticallyRange.min
                    val fixedWidth = horizontallyRange.min

                    // The title bar starts hidden.
                    titleBarVisible.value = false

                    // Each list is ordered from roomier to tighter layouts. minByOrNull returns
                    // the first of equal scores, so on a tie an earlier entry in the list wins.
                    val layouts = if (widgetIsTall) {
                        listOf(
                            // A tall, large image layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.largeVertical(), actionStacks.largeVertical()), 2).apply { TAG = "Tall Large" },
                            // A taller, large image with horizontal actions layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.largeVertical(), actionStacks.horizontal()), 2).apply { TAG = "Taller" },
                            // A tall slim, large image with horizontal actions layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.largeVertical(), actionStacks.horizontal()), 3).apply { TAG = "Taller Slim" },

                            // A tall, medium image with horizontal actions layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.smallVertical(), actionStacks.horizontal()), 2).apply { TAG = "Tall" },
                            // A slim, medium image with horizontal actions layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.smallVertical(), actionStacks.horizontal()), 3).apply { TAG = "Tall Slim" },
                            // A slim, small image with horizontal actions layout.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.smallImageOnly(), actionStacks.horizontal()), 0).apply { TAG = "Slim" },
                        )
                    } else {
                        // The wide list mixes vertical and horizontal layout stacks. Several
                        // entries set the stretchToFill flags on their horizontal and vertical
                        // ranges before the filter and stretch steps run.
                        listOf(
                            // A tall, wide layout with a large image and vertical actions.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.largeVertical(), actionStacks.largeVertical()), 1).apply {
                                TAG = "Tall Wide"
                                horizontally.stretchToFill = true
                                vertically.stretchToFill = true
                            },
                            // A wide layout with the user above horizontal actions.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(users.horizontal(), HorizontalActionStack(resources, actionStacks.tallButtonsNoText()).apply { TAG = "ACTION Tall Horizontal" }), 1).apply {
                                TAG = "Wide"
                                horizontally.stretchToFill = false
                                vertically.stretchToFill = true
                            },
                            // A small layout with small image and text centered, and vertical actions.
                            LayoutStacks.VerticalLayoutStack(resources, listOf(
                                Stack.Vertical(verticalGutter, listOf(
                                    UserStacks.UserImageSquare(mediumImageDimen),
                                    TextMeasurable(resources, R.dimen.user_text_min_size, userModel.name)
                                ), 2).apply {
                                    horizontally.stretchToFill = true
                                    vertically.stretchToFill = true
                                    alignment = Alignment.Center
                                    TAG = "USER Small Vertical"
                                },
                                VerticalActionStack(resources, actions.mapIndexed { index, action ->
                                    val res = actionStacks.res
                                    val verticalPadding = Resizable(
                                        res.getDimension(R.dimen.action_vertical_padding_min),
                                        res.getDimension(R.dimen.action_vertical_padding_min)
                                    )
                                    val horizontalPadding = Resizable(
                                        res.getDimension(R.dimen.action_horizontal_padding_min),
                                        res.getDimension(R.dimen.action_horizontal_padding_max)
                                    )

                                    // Each action button gets padding that can range between the
                                    // min and max resources. Only the button at index 0 passes
                                    // true for the last argument.
                                    ActionButtonStack(res, action, Measurable(horizontalPadding, verticalPadding), true, index == 0)
                                }).apply { TAG = "ACTION Small Vertical" }
                            ), 1).apply { TAG = "Default" },
                            // A short, wide layout with a text next to horizontal actions.
                            LayoutStacks.HorizontalLayoutStack(resources, listOf(users.horizontal(), HorizontalActionStack(actionStacks.res, actionStacks.tallButtonsNoText()).apply { TAG = "ACTION Tall Horizontal" })).apply { TAG = "Short Wide" },
                            // A short layout with small image and horizontal actions.
                            LayoutStacks.HorizontalLayoutStack(resources, listOf(users.smallImageOnly(), HorizontalActionStack(actionStacks.res, actionStacks.tallButtonsNoText()).apply { TAG = "ACTION Tall Horizontal" })).apply {
                                TAG = "Short"
                                horizontally.stretchToFill = true
                                vertically.stretchToFill = true
                            },
                            // A short, slim layout with small image and single action button.
                            LayoutStacks.HorizontalLayoutStack(resources, listOf(users.smallImageOnly(), HorizontalActionStack(0f, actionStacks.tallButtonsNoText().subList(0, 1)).apply { TAG = "ACTION Single Horizontal" })).apply {
                                TAG = "Short Slim"
                                horizontally.stretchToFill = true
                                vertically.stretchToFill = true
                            },
                        )
                    }.filter {
                        // Only layouts that fit on both axes survive. For example, with a 400×300
                        // px widget, a layout needing at least 350×320 is dropped because 320 >
                        // 300.
                        it.vertically.min <= fixedHeight && it.horizontally.min <= fixedWidth
                    }.onEach {
                        // Expand each layout to fill the bounds.
                        it.apply {
                            // Mins are raised to the widget size before stretching, and onEach
                            // mutates each layout in place, so the list passed on holds the
                            // expanded stacks.
                            increaseHorizontalMin(fixedWidth)
                            increaseVerticalMin(fixedHeight)
                            stretchHorizontally(fixedWidth)
                            stretchVertically(fixedHeight)
                        }
                    }

                    // The score is the free height plus the free width of the covered layout. With
                    // a 400×300 widget, a cover of 380×300 scores 20 and one of 400×260 scores 40,
                    // so the first wins. When the filter leaves nothing, the fallback shows only
                    // the first tall button. That subList(0, 1) requires tallButtonsNoText to
                    // return at least one button.
                    arrangement = layouts.minByOrNull {
                        // Favor the layout that leaves the least free space.
                        (fixedHeight - it.cover().vertically.min) + (fixedWidth - it.cover().horizontally.min)
                    } ?: LayoutStacks.HorizontalLayoutStack(// Always show at least one action.
                        resources, listOf(HorizontalActionStack(0f, actionStacks.tallButtonsNoText().subList(0, 1)).apply {
                            TAG = "ACTION Single Horizontal"
                        })).apply {
                        TAG = "Fallback Short"
                    }
                }
            }

    // The Box fills the whole widget and paints the theme background behind whichever arrangement
    // was chosen.
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(GlanceTheme.colors.widgetBackground)
            .semantics { contentDescription = "" }
    ) {
        val arrangement = layoutModel.arrangement
        // Only the arrangement's direct children are searched, so a title bar nested deeper is not
        // found here.
        val titleBarLayout = arrangement.list.filterIsInstance<TitleBarStack.Large>().firstOrNull()

        if (titleBarLayout != null) {
            // When a title bar is present, the last direct child is taken as the content stack
            // that ContentStackView draws.
            val contentLayout = arrangement.list.last() as Stack

            // StackView gets the two composables in order, title bar first and content second,
            // together with the arrangement that positions them.
            StackView(
                listOf<@Composable () -> Unit>(
                    { TitleBarStackViewKt.TitleBarStackView(titleBarLayout, currentComposer, 0) },
                    { ContentStackViewKt.ContentStackView(userModel, contentLayout, currentComposer, 0) },
                ),
                arrangement,
                GlanceModifier,
            )
        } else {
            // Without a title bar, the whole arrangement is treated as content.
            ContentStackViewKt.ContentStackView(userModel, arrangement, currentComposer, 0)
        }
    }
}
