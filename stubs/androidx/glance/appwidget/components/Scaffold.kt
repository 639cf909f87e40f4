// Stand-in for androidx.glance.appwidget.components.Scaffold (Glance is not served), built from the layout elements.
@file:JvmName("ScaffoldKt")

package androidx.glance.appwidget.components


import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.padding
import androidx.glance.unit.ColorProvider

/**
 * Has no titleBar slot and no defaults, unlike Glance's Scaffold.
 */
@JvmName("Scaffold_hGBTI10")
@Composable
fun Scaffold(modifier: GlanceModifier, content: @Composable () -> Unit, backgroundColor: ColorProvider, horizontalPadding: Dp) {
    Box(modifier.fillMaxSize().background(backgroundColor).padding(horizontalPadding, 0.dp), content = content)
}
