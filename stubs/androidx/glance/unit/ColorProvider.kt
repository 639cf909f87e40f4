// Stand-in for androidx.glance.unit color providers (Glance is not served).
@file:JvmName("ColorProviderKt")

package androidx.glance.unit

import android.content.Context
import androidx.compose.ui.graphics.Color

interface ColorProvider {
    fun getColor(context: Context): Color
}

class FixedColorProvider(val color: Color) : ColorProvider {
    override fun getColor(context: Context) = color
}

class ResourceColorProvider(val resId: Int) : ColorProvider {
    override fun getColor(context: Context) = Color(context.getColor(resId))
}

/**
 * Only the resource overload; Glance also offers ColorProvider(Color).
 */
fun ColorProvider(resId: Int): ResourceColorProvider = ResourceColorProvider(resId)
