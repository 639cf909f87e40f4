// Stand-in for Glance's appwidget elements and components (Glance is not served), built from the layout elements.
package androidx.glance.appwidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.glance.Emit
import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

class CornerRadiusModifier(val radius: Dp) : GlanceModifier.Element

fun GlanceModifier.cornerRadius(radius: Dp): GlanceModifier = then(CornerRadiusModifier(radius))

@Composable
fun CircularProgressIndicator(modifier: GlanceModifier = GlanceModifier, color: ColorProvider) {
    Emit("CircularProgressIndicator", modifier, "color" to color)
}
