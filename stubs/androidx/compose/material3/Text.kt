// Stand-in for Material 3's Text (Android's Material 3 is not served): a TextView in the view tree.
package androidx.compose.material3

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewApplier
import androidx.compose.ui.text.AnnotatedString

@JvmName("Text_Nvy7gAk")
@Composable
fun Text(
    text: String, modifier: Any? = null, color: Long = 0L, fontSize: Long = 0L, letterSpacing: Long = 0L,
    lineHeight: Long = 0L, overflow: Int = 0, softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1, style: Any? = null,
) = TextNode(text)

@JvmName("Text_Z58ophY")
@Composable
fun Text(
    text: AnnotatedString, modifier: Any? = null, color: Long = 0L, fontSize: Long = 0L, letterSpacing: Long = 0L,
    lineHeight: Long = 0L, overflow: Int = 0, softWrap: Boolean = true, maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1, inlineContent: Any? = null, onTextLayout: Any? = null, style: Any? = null,
) = TextNode(text.text)

/**
 * Only plain text reaches the TextView; every styling argument and an AnnotatedString's spans are
 * dropped, while Material 3's Text renders them.
 */
@Composable
private fun TextNode(text: String) {
    val context = LocalContext.current
    ComposeNode<TextView, ViewApplier>({ TextView(context) }) {
        set(text) { this.text = it; (tag as TextView?)?.text = it }
    }
}
