// Stand-in for androidx.glance.appwidget.components.CircleIconButton (Glance is not served), built from the layout elements.
@file:JvmName("CircleIconButtonKt")

package androidx.glance.appwidget.components


import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.glance.ColorFilter
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.action.Action
import androidx.glance.action.clickable
import androidx.glance.background
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.size
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.unit.ColorProvider

/**
 * Takes no enabled argument and gives neither colour a default, unlike Glance's CircleIconButton,
 * whose colours default from GlanceTheme.
 */
@Composable
fun CircleIconButton(
    imageProvider: ImageProvider,
    contentDescription: String?,
    onClick: Action,
    modifier: GlanceModifier = GlanceModifier,
    backgroundColor: ColorProvider?,
    contentColor: ColorProvider,
) {
    val background = backgroundColor?.let { GlanceModifier.background(it) } ?: GlanceModifier
    Box(
        modifier.then(background).size(48.dp).clickable(onClick).semantics { this.contentDescription = contentDescription ?: "" },
        contentAlignment = Alignment.Center,
    ) {
        Image(imageProvider, contentDescription, GlanceModifier.size(24.dp), colorFilter = ColorFilter.tint(contentColor))
    }
}
