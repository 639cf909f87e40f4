/*
 * Draws a widget button from an ActionButtonStack. It collects the action's state and tests its
 * Enabled bit to pick background and foreground colors, then lays out the stack's icon and text
 * items in a rounded StackView inside a vertical padding wrapper. Each composition also launches a
 * refresh of the action from the widget's Preferences, and any new state collected from that flow
 * recomposes the button. The click action and the spoken description are set on the wrapper's
 * modifier, not on the inner items.
 */
package com.android.multiuser.widget.ui.view

import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalState
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import com.android.multiuser.stacks.ui.StackView
import com.android.multiuser.stacks.ui.height
import com.android.multiuser.stacks.ui.width
import com.android.multiuser.widget.ui.util.byState
import com.android.multiuser.widget.ui.view.VerticalPaddingWrapperStackViewKt.VerticalPaddingWrapperStackView
import com.android.multiuser.widget.viewmodel.ButtonState
import com.android.multiuser.widget.viewmodel.measurables.IconMeasurable
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack
import kotlinx.coroutines.launch

@Composable
fun StackButton(
    stack: ActionButtonStack,
    background: ColorProvider,
    foreground: ColorProvider
) {
    // Half the smaller of the two minimum sizes, so the shortest side ends up fully rounded; for
    // example, minimums of 48 and 120 give 24.
    val radius = minOf(stack.vertically.min, stack.horizontally.min) / 2

    val action by stack.stack.action.state.collectAsState()
    // Masking with the Enabled value leaves a positive number only when that bit is set, so
    // compareTo(0) > 0 selects the enabled color and anything else selects the disabled one.
    val backgroundColor = action
        .flag.and(ButtonState.Flag.Enabled.value)
        .compareTo(0)
        .let { background.byState(LocalContext.current, it > 0) }

    // The same enabled test sets the color used to tint icons and color text.
    val foregroundColor = action
        .flag.and(ButtonState.Flag.Enabled.value)
        .compareTo(0)
        .let { foreground.byState(LocalContext.current, it > 0) }


    val scope = rememberCoroutineScope()
    // The cast throws if the widget's state is not Preferences.
    val preferences = LocalState.current as Preferences
    // Refreshes the action's state from the widget preferences on every composition.
    scope.launch {
        stack.stack.action.refresh(preferences)
    }

    // Tapping anywhere on the wrapper runs the action's own click action.
    val modifier = GlanceModifier.clickable(stack.stack.action.action)

    VerticalPaddingWrapperStackView(stack, rememberComposableLambda(-1090702726, true, @Composable {
        // Only icon and text items are drawn, and each is sized to its minimum width and height;
        // mapNotNull drops any other kind of item.
        val views: List<@Composable () -> Unit> = stack.stack.list.mapNotNull {
            when (it) {
                is IconMeasurable -> (@Composable {
                    Image(
                        provider = ImageProvider(it.resourceId),
                        contentDescription = "",
                        modifier = GlanceModifier
                            .width(it.horizontally.min)
                            .height(it.vertically.min),
                        colorFilter = ColorFilter.tint(foregroundColor)
                    )
                })

                is TextMeasurable -> (@Composable {
                    Text(
                        text = it.text,
                        modifier = GlanceModifier
                            .width(it.horizontally.min)
                            .height(it.vertically.min)
                            .semantics {
                                // Each inner item has an empty description, so the button is
                                // described only by the wrapper.
                                contentDescription = ""
                            },
                        maxLines = 1,
                        style = TextStyle(color = foregroundColor, fontSize = it.fontSize)
                    )
                })

                else -> null
            }
        }

        val context = LocalContext.current
        StackView(
            contents = views,
            stack = stack.stack,
            modifier = GlanceModifier
                .background(backgroundColor)
                .cornerRadius(
                    TypedValue.deriveDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        radius,
                        context.resources.displayMetrics
                    ).dp
                )
        )
    }), modifier.semantics {
        // Falls back to the action's title when it has no content description.
        contentDescription = stack.stack.action.contentDescription ?: stack.stack.action.title
    }, currentComposer, 0)
}
