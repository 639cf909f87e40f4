/*
 * Picks and renders one widget arrangement for the current widget size. It reads the user and
 * action view models from the UsersViewModel state flow, converts the Glance size to pixels with
 * the display density, and builds candidate stacks from UserStacks and ActionStacks. There is one
 * set of candidates for windows at least as tall as they are wide and another for wider windows.
 * Candidates whose minimum size exceeds the window are dropped, the rest are grown to the window
 * size, and the one leaving the least uncovered space is stored in a LayoutViewModel. That
 * arrangement is drawn inside a full-size Box, either directly or split into a title bar and
 * content.
 */
package com.android.multiuser.widget.ui.view

import android.annotation.SuppressLint
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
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
 * Renders a layout chosen from the available widget size, using [LayoutViewModel.arrangement].
 */
@Composable
@SuppressLint("RestrictedApi")
public fun LayoutView(model: UsersViewModel) {
    // Reading the state flow through collectAsState makes this composable recompose whenever the
    // list of view models changes.
    val data = model.data.collectAsState().value
    val actionModels = data.filterIsInstance<ActionViewModel>()

    // The current context is held in remembered state and refreshed on every recomposition, so the
    // effect below can see when it changes.
    val otherContext = LocalContext.current
    val context = remember { mutableStateOf(otherContext) }
    context.value = otherContext
    // neverEqualPolicy makes every assignment count as a change, even when the same Resources
    // object is stored again, so readers of res.value are invalidated each time the effect runs.
    val res = remember { mutableStateOf(context.value.resources, neverEqualPolicy()) }
    // Keyed on the context, the effect runs on first composition and again whenever a different
    // context is stored, copying that context's resources into res. There is nothing to release on
    // dispose.
    DisposableEffect(context.value) {
        res.value = context.value.resources
        onDispose {}
    }

    // If the data holds no UserViewModel, the function returns before building layouts or the Box,
    // so nothing is drawn. Only the first user is used.
    val user = data.filterIsInstance<UserViewModel>().firstOrNull() ?: return
    // A new LayoutViewModel is created on each composition, so the chosen arrangement is not kept
    // between recompositions.
    val layoutViewModel = LayoutViewModel()

    // Size in Dp
    val size = LocalSize.current
    // applyDimension with COMPLEX_UNIT_DP multiplies by the display density, so widthDp and
    // heightDp hold pixels. For example, a 200 dp width at density 2.0 gives 400.
    val displayMetrics = res.value.displayMetrics
    val widthDp =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, size.width.value, displayMetrics)
    val heightDp =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DP, size.height.value, displayMetrics)

    // Size in Px
    val windowSize = Fixed(widthDp, widthDp)
    // Each Fixed is built with the same value twice, so windowSize.min is the width and
    // containerSize.min is the height, both in pixels.
    val containerSize = Fixed(heightDp, heightDp)
    val view = MutableStateFlow(false)
    // If the window has more space vertically
    val tall = windowSize.min <= containerSize.min

    // Create an envelope for stacks
    val envelope = windowSize.min to containerSize.min

    // UserStacks needs the resources, the user model, and the image and gutter sizes set before
    // its stack builders, such as largeVertical, are called below.
    val users = UserStacks().apply {
        this.res = res.value
        this.viewModel = user
        mediumImageSize = res.value.getDimension(R.dimen.user_image_min_size)
        largeImageSize = res.value.getDimension(R.dimen.user_image_max_size)
        verticalGutter = res.value.getDimension(R.dimen.user_vertical_gutter)
        horizontalGutter = res.value.getDimension(R.dimen.user_horizontal_gutter)
    }

    // ActionStacks builds its button stacks from these resources and the action models, in the
    // order they appear in the data.
    val actions = ActionStacks().apply {
        this.res = res.value
        this.actions = actionModels
    }
    view.value = false

    // Order within each list matters, because the selection below keeps the first of any
    // candidates that tie on leftover space. The integer align values are passed through
    // unchanged.
    val verticals = if (tall) {
        // Layouts for a window at least as tall as it is wide
        listOf(
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.largeVertical(),
                        actions.largeVertical()
                    ),
                    align = 2
                ).also { it.TAG = "Tall Large" },
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.largeVertical(),
                        actions.horizontal()
                    ),
                    align = 2
                ).also { it.TAG = "Taller" },
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.largeVertical(),
                        actions.horizontal()
                    ),
                    align = 3
                ).also { it.TAG = "Taller Slim" },
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.smallVertical(),
                        actions.horizontal()
                    ),
                    align = 2
                ).also { it.TAG = "Tall" },
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.smallVertical(),
                        actions.horizontal()
                    ),
                    align = 3
                ).also { it.TAG = "Tall Slim" },
            LayoutStacks.VerticalLayoutStack(
                    resources = res.value,
                    list = listOf(
                        users.smallImageOnly(),
                        actions.horizontal()
                    ),
                    align = 0
                ).also { it.TAG = "Slim" },
        )
    } else {
        // Layouts for a window wider than it is tall
        listOf(
            LayoutStacks.VerticalLayoutStack(
                resources = res.value,
                list = listOf(
                    users.largeVertical(),
                    actions.largeVertical()
                ),
                align = 1
            ).also {
                // Both stretch flags are set after construction, so this candidate may grow in
                // either direction when stretched below.
                it.TAG = "Tall Wide"
                it.horizontally.stretchToFill = true
                it.vertically.stretchToFill = true
            },
            // Horizontal Text Layout
            LayoutStacks.VerticalLayoutStack(
                resources = res.value,
                list = listOf(
                    users.horizontal(),
                    HorizontalActionStack(
                            spaceBetweenItems =
                            res.value.getDimension(R.dimen
                                    .action_stack_horizontal_gutter),
                            actions = actions.tallButtonsNoText()
                        ).also {
                            it.TAG = "ACTION Tall Horizontal"
                        },
                ),
                align = 1
            ).also {
                // Unlike Tall Wide, this candidate only stretches vertically.
                it.TAG = "Wide"
                it.horizontally.stretchToFill = false
                it.vertically.stretchToFill = true
            },
            // Vertical Text Layout
            LayoutStacks.VerticalLayoutStack(
                resources = res.value,
                list = listOf(
                    Stack.Vertical(
                        spaceBetweenItems = users.verticalGutter,
                        list = listOf(UserStacks.UserImageSquare(mediumImageSize =
                        users.mediumImageSize),
                            TextMeasurable(res.value, R.dimen.user_text_min_size, user.name)
                            ),
                        align = 2
                    ).also {
                        // The user column is built inline here rather than taken from UserStacks.
                        // It pairs a medium-sized square image with the name, measured at the
                        // minimum user text size.
                        it.horizontally.stretchToFill = true
                        it.vertically.stretchToFill = true
                        it.alignment = Alignment.Center
                        it.TAG = "USER Small Vertical"
                    },
                    VerticalActionStack(res.value, actionModels.mapIndexed { index, action ->
                        val vertical = Resizable(
                            actions.res.getDimension(R.dimen.action_vertical_padding_min),
                            actions.res.getDimension(R.dimen.action_vertical_padding_min),
                        )
                        // Vertical padding uses the same minimum dimension for both bounds, so it
                        // cannot grow, while horizontal padding may range from the minimum to the
                        // maximum padding dimension.
                        val horizontal = Resizable(
                            actions.res.getDimension(R.dimen.action_horizontal_padding_min),
                            actions.res.getDimension(R.dimen.action_horizontal_padding_max),
                        )
                        // Only the first button is marked as the leading one
                        ActionButtonStack(
                            actions.res,
                            action,
                            Measurable().also {
                                // The padding ranges become the button's measurable size
                                // constraints in each direction.
                                it.horizontally = horizontal
                                it.vertically = vertical
                            },
                            true,
                            index == 0,
                        )
                    }).also { it.TAG = "ACTION Small Vertical" },
                ),
                align = 1
            ).also { it.TAG = "Default" },
            // Short Wide
            LayoutStacks.HorizontalLayoutStack(
                resources = res.value,
                list = listOf(
                    users.horizontal(),
                    HorizontalActionStack(
                            spaceBetweenItems =
                            res.value.getDimension(R.dimen
                                    .action_stack_horizontal_gutter),
                            actions = actions.tallButtonsNoText()
                        ).also {
                            it.TAG = "ACTION Tall Horizontal"
                        },
                ),
            ).also {
                // Short Wide uses the same user and action parts as Wide, but places them in a
                // horizontal layout stack.
                it.TAG = "Short Wide"
            },
            // Short
            LayoutStacks.HorizontalLayoutStack(
                resources = res.value,
                list = listOf(
                    users.smallImageOnly(),
                    HorizontalActionStack(
                            spaceBetweenItems =
                            res.value.getDimension(R.dimen
                                    .action_stack_horizontal_gutter),
                            actions = actions.tallButtonsNoText(),
                        ).also {
                            it.TAG = "ACTION Tall Horizontal"
                        },

                ),
            ).also {
                it.TAG = "Short"
                it.horizontally.stretchToFill = true
                it.vertically.stretchToFill = true
            },
            // Short Slim
            LayoutStacks.HorizontalLayoutStack(
                resources = res.value,
                list = listOf(
                    users.smallImageOnly(),
                    HorizontalActionStack(
                            spaceBetweenItems = 0f,
                            actions = actions.tallButtonsNoText().subList(0, 1),
                        ).also {
                            // Only the first tall button is kept, with no gap, which gives the
                            // narrowest action row among these candidates.
                            it.TAG = "ACTION Single Horizontal"
                        },

                ),
            ).also {
                it.TAG = "Short Slim"
                it.horizontally.stretchToFill = true
                it.vertically.stretchToFill = true
            },
        )
    }.filter {
        // A candidate survives only if its minimum height fits the window height and its minimum
        // width fits the window width. For a 400 by 300 pixel window, a candidate needing 420
        // pixels of width is dropped.
        it.vertically.min <= envelope.second && it.horizontally.min <= envelope.first
    }.map { vertical ->
        vertical.apply {
            // Minimums are raised to the window size before the candidate is stretched toward it.
            increaseHorizontalMin(windowSize.min)
            increaseVerticalMin(containerSize.min)
            stretchHorizontally(windowSize.min)
            stretchVertically(containerSize.min)
        }
    }
    // The score is the width plus the height left uncovered by each candidate's cover(). For a 400
    // by 300 window, covers of 380 by 280 and 300 by 250 score 40 and 150, so the first is chosen.
    // minByOrNull keeps the first of equal scores.
    val selected = verticals.minByOrNull { (envelope.first - it.cover().horizontally.min) +
        (envelope.second - it.cover().vertically.min) }
        ?: HorizontalActionStack(
            spaceBetweenItems = 0f,
            actions = actions.tallButtonsNoText().subList(0, 1),
        ).also {
            it.TAG = "ACTION Single Horizontal"
        }.let {
            // When no candidate fits, the fallback wraps a single-button action row, with no user
            // stack, in a horizontal layout stack.
            LayoutStacks.HorizontalLayoutStack(
                resources = res.value,
                list = listOf(
                    it,
                ),
            ).also {
                it.TAG = "Fallback Short"
            }
        }
    layoutViewModel.arrangement = selected

    // The main container. All our views should fit in this
    Box(
        modifier = GlanceModifier
            .fillMaxSize()
            .background(GlanceTheme.colors.widgetBackground)
            .semantics {
            },
    ) {
        // The arrangement is read back from the view model assigned just above.
        val root = layoutViewModel.arrangement

        // Show the title bar above the content when the arrangement has one
        val titleBar = root.list.filterIsInstance(TitleBarStack.Large::class.java)
            .firstOrNull()

        // Without a TitleBarStack.Large among the top-level items, the whole arrangement is drawn
        // as content for the user.
        if (titleBar == null) {
            ContentStackView(user, root)
        } else {
            // Content extracted from the arrangement
            val content = root.list.last() as Stack.Vertical

            // The last top-level item is cast to Stack.Vertical, so an arrangement with a title
            // bar must end with a vertical stack, or the cast throws. StackView then receives the
            // title bar and the content as two composable slots, laid out according to root.
            StackView(
                listOf<@Composable () -> Unit>(
                    { TitleBarStackView(titleBar) },
                    { ContentStackView(user, content) },
                ),
                root,
                GlanceModifier,
            )
        }
    }
}
