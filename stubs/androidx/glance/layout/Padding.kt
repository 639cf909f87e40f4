// Stand-in for androidx.glance.layout padding (Glance is not served).
@file:JvmName("PaddingKt")

package androidx.glance.layout

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier

/** A padding of [dp] plus the dimension resource [resourceId] (0 for none). */
class PaddingDimension(val dp: Dp = 0.dp, val resourceId: Int = 0)

fun Int.toPadding(): PaddingDimension = PaddingDimension(resourceId = this)

class PaddingModifier(
    val left: PaddingDimension,
    val top: PaddingDimension,
    val right: PaddingDimension,
    val bottom: PaddingDimension,
) : GlanceModifier.Element

fun GlanceModifier.padding(horizontal: Dp, vertical: Dp): GlanceModifier {
    val h = PaddingDimension(horizontal)
    val v = PaddingDimension(vertical)
    return then(PaddingModifier(h, v, h, v))
}
