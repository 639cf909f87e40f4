/*
 * Reusable Glance composable lambdas for the multiuser widget: an error message, a title bar, a
 * centered loading spinner and a settings shortcut button. The text, spinner and button take their
 * colors from GlanceTheme, so they are meant to run inside a Glance theme. loadingLayout builds on
 * loadingIndicator by placing it in a full-size centered Box. settingsButton is a RowScope
 * extension, so it can only be called from within a Row.
 */
package com.android.multiuser.widget.ui.view.layout

import android.content.ComponentName
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import androidx.glance.ImageProvider
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.components.CircleIconButton
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.RowScope
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.size
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.android.multiuser.R
import com.android.multiuser.widget.ui.util.ResourceDp
import com.android.multiuser.widget.ui.util.ResourceString

val errorMessage: @Composable () -> Unit = {
    Text(
        text = ResourceString(R.string.multiuser_widget_error_message),
        style = TextStyle(
            color = GlanceTheme.colors.onSurface,
            fontWeight = FontWeight.Bold
        )
    )
}

val widgetTitleBar: @Composable () -> Unit = {
    WidgetTitleBarKt.WidgetTitleBar(0, currentComposer)
}

/**
 * The spinner size comes from a dimension resource read through ResourceDp and turned into dp, so
 * changing that resource resizes the indicator.
 */
val loadingIndicator: @Composable () -> Unit = {
    CircularProgressIndicator(
        modifier = GlanceModifier.size(ResourceDp(R.dimen.loading_layout_circular_progress_indicator_size).dp),
        color = GlanceTheme.colors.onSurface
    )
}

/**
 * Fills the whole widget and centers the spinner, so it stands alone while data is loading.
 */
val loadingLayout: @Composable () -> Unit = {
    Box(
        modifier = GlanceModifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
        content = loadingIndicator
    )
}

/**
 * The explicit component targets the Settings app's user settings activity. FLAG_ACTIVITY_NEW_TASK
 * is required when an activity is started from outside an activity context, as from a widget.
 * Adding CLEAR_TASK makes the screen open in a fresh task rather than on top of an older one.
 */
val settingsButton: @Composable RowScope.() -> Unit = {
    val settingsIntent = Intent("android.settings.USER_SETTINGS")
        .setComponent(
            ComponentName(
                "com.android.settings",
                "com.android.settings.Settings\$UserSettingsActivity"
            )
        )
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

    CircleIconButton(
        imageProvider = ImageProvider(R.drawable.settings),
        backgroundColor = null,
        onClick = actionStartActivity(settingsIntent),
        contentColor = GlanceTheme.colors.secondary,
        contentDescription = ResourceString(R.string.widget_settings_button_content_description)
    )
}
