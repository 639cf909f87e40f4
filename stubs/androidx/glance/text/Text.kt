// Stand-in for androidx.glance.text (Glance is not served).
@file:JvmName("TextKt")

package androidx.glance.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.glance.Emit
import androidx.glance.GlanceModifier
import androidx.glance.unit.ColorProvider

@JvmInline
value class FontWeight(val value: Int) {
    companion object {
        val Normal = FontWeight(400)
        val Bold = FontWeight(700)
    }
}

class TextStyle(val color: ColorProvider? = null, val fontSize: TextUnit? = null, val fontWeight: FontWeight? = null) {
    /** [fontSize] is a TextUnit in its packed form, as Java and measurables hold it. */
    constructor(color: ColorProvider?, fontSize: Long) : this(color, Float.fromBits(fontSize.toInt()).sp)
}

@Composable
fun Text(text: String, modifier: GlanceModifier = GlanceModifier, style: TextStyle? = null, maxLines: Int = Int.MAX_VALUE) {
    Emit("Text", modifier, "text" to text, "style" to style, "maxLines" to maxLines)
}
