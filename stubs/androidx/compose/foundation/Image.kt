// Stand-in for Compose Foundation's Image (Android's Compose Foundation is not served): an ImageView in the view tree.
package androidx.compose.foundation

import android.graphics.PorterDuff
import android.widget.ImageView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewApplier
import androidx.compose.ui.res.DrawablePainter

@Composable
fun Image(painter: Painter, contentDescription: String?, colorFilter: ColorFilter? = null) {
    val context = LocalContext.current
    // Unlike Compose's Image, only DrawablePainter and BlendModeColorFilter work here, and the
    // filter's blend mode is ignored for SRC_IN.
    ComposeNode<ImageView, ViewApplier>({ ImageView(context) }) {
        set(painter) { setImageDrawable((it as DrawablePainter).drawable) }
        set(contentDescription) { this.contentDescription = it }
        set(colorFilter) { (it as BlendModeColorFilter?)?.let { f -> setColorFilter(f.color.toArgb(), PorterDuff.Mode.SRC_IN) } }
    }
}
