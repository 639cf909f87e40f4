// Stand-in for androidx.glance.layout.Box (Glance is not served).
@file:JvmName("BoxKt")

package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.glance.Emit
import androidx.glance.GlanceModifier

@Composable
fun Box(
    modifier: GlanceModifier = GlanceModifier,
    contentAlignment: Alignment = Alignment(Alignment.Horizontal.Start, Alignment.Vertical.Top),
    content: @Composable () -> Unit,
) {
    Emit("Box", modifier, "alignment" to contentAlignment, content = content)
}
