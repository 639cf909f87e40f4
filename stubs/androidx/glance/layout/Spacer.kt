// Stand-in for androidx.glance.layout.Spacer (Glance is not served).
@file:JvmName("SpacerKt")

package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.glance.Emit
import androidx.glance.GlanceModifier

@Composable
fun Spacer(modifier: GlanceModifier) {
    Emit("Spacer", modifier)
}
