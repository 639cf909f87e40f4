/*
 * Builds the title bar of the multiuser widget as one horizontal stack of three measurables: a
 * users icon, a text label and a settings button that opens the system user-settings screen.
 * Spacing, padding and icon sizes all come from dimension resources, so the same layout code
 * scales with the resource set in use. The label is marked to stretch, and so is the whole bar.
 */
package com.android.multiuser.widget.viewmodel.stacks

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import android.provider.Settings
import androidx.glance.appwidget.action.actionStartActivity
import com.android.multiuser.R
import com.android.multiuser.stacks.FixedRect
import com.android.multiuser.stacks.Measurable
import com.android.multiuser.stacks.Stack
import com.android.multiuser.widget.domain.restrictions.DefaultStateUseCase
import com.android.multiuser.widget.viewmodel.ActionViewModel
import com.android.multiuser.widget.viewmodel.measurables.IconMeasurable
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable

object TitleBarStack {
    /**
     * Horizontal stack whose gutter and padding are read from resources and whose children come
     * from createMeasurables, laid out in the list's order: icon, text, settings button.
     */
    internal class Large(resources: Resources, userName: String) :
        Stack.Horizontal(
            resources.getDimension(R.dimen.action_button_gutter),
            FixedRect(resources.getDimension(R.dimen.title_bar_horizontal_padding), resources.getDimension(R.dimen.title_bar_vertical_padding)),
            list = createMeasurables(resources, userName),
        ) {

        /**
         * With no user name given, the label shows the widget title string instead.
         */
        constructor(resources: Resources) : this(resources, resources.getString(R.string.multiuser_widget_title))

        init {
            // The bar is marked to stretch across its full width rather than keep its measured
            // width.
            horizontally.stretchToFill = true
        }

        private companion object {

            /**
             * Lives in the companion because it is called while building the superclass
             * constructor arguments, when no instance members can be used yet.
             */
            private fun createMeasurables(resources: Resources, userName: String): List<Measurable> {
                // The icon's description is always the widget title, even when the label shows a
                // user name.
                val widgetTitleTxt: String = resources.getString(R.string.multiuser_widget_title)

                val iconSize = resources.getDimension(R.dimen.action_icon_size)
                val iconMeasurable = IconMeasurable(
                    R.drawable.users_icon,
                    widgetTitleTxt,
                    iconSize,
                )

                // Only the text is marked to stretch horizontally, so any spare width in the bar
                // can be taken by the label rather than by the icon or button.
                val textMeasurable = TextMeasurable(resources, R.dimen.user_text_min_size, userName).also {
                    it.horizontally.stretchToFill = true
                }

                // The intent names the Settings user-settings activity explicitly. NEW_TASK is
                // needed to start an activity from a widget context. CLEAR_TASK clears any task
                // that activity already had.
                val actionViewModel = ActionViewModel(
                    "settings_user_key",
                    resources.getString(R.string.widget_settings_button_content_description),
                    resources.getString(R.string.widget_settings_button_content_description),
                    actionStartActivity(
                        Intent(Settings.ACTION_USER_SETTINGS)
                            .setComponent(
                                ComponentName(
                                    "com.android.settings",
                                    "com.android.settings.Settings\$UserSettingsActivity",
                                ),
                            )
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
                    ),
                    DefaultStateUseCase(),
                ).apply {
                    // The settings drawable is set after construction, on the object that apply
                    // returns.
                    resourceId = R.drawable.settings
                }

                val buttonsStack = ActionButtonStack(
                    resources,
                    actionViewModel,
                    FixedRect(
                        horizontal = resources.getDimension(R.dimen.title_bar_button_horizontal_padding),
                        vertical = resources.getDimension(R.dimen.title_bar_button_vertical_padding),
                    ),
                    true,
                    false,
                )

                // This order sets the left-to-right order of the children in the horizontal stack.
                return listOf(iconMeasurable, textMeasurable, buttonsStack)
            }
        }
    }
}
