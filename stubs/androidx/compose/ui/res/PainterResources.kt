// Stand-in for Compose UI's painterResource (Android's Compose UI is not served): a Painter holding the drawable.
package androidx.compose.ui.res

import android.graphics.drawable.Drawable
import androidx.compose.runtime.Composable
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext

@Composable
fun painterResource(id: Int): Painter = DrawablePainter(LocalContext.current.getDrawable(id)!!)

class DrawablePainter(val drawable: Drawable) : Painter() {
    override val intrinsicSize: Size
        get() = Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())

    // The ImageView that Image puts in the view tree draws the drawable.
    override fun DrawScope.onDraw() {}
}
