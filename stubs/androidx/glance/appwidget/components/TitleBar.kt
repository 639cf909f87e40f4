// Stand-in for androidx.glance.appwidget.components.TitleBar (Glance is not served), built from the layout elements.
@file:JvmName("TitleBarKt")

package androidx.glance.appwidget.components


import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.layout.Alignment
import androidx.glance.layout.Row
import androidx.glance.layout.RowScope
import androidx.glance.layout.size
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider

/**
 * Takes no fontFamily and has no defaults, unlike Glance's TitleBar, whose colours, modifier and
 * actions have them.
 */
@Composable
fun TitleBar(
    startIcon: ImageProvider,
    title: String,
    iconColor: ColorProvider?,
    textColor: ColorProvider,
    modifier: GlanceModifier?,
    actions: @Composable RowScope.() -> Unit,
) {
    Row(modifier ?: GlanceModifier, verticalAlignment = Alignment.Vertical.CenterVertically) {
        Image(startIcon, null, GlanceModifier.size(24.dp), colorFilter = iconColor?.let { ColorFilter.tint(it) })
        Text(title, style = TextStyle(color = textColor))
        actions()
    }
}
