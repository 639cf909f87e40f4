// Stand-in for Material 3's buttons (Android's Material 3 is not served): an android.widget.Button in the view tree,
// labelled by the Text its content composes.
package androidx.compose.material3

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewApplier
import android.widget.Button as ButtonView

@Composable
fun Button(
    onClick: () -> Unit, modifier: Any? = null, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
    elevation: Any? = null, border: Any? = null, contentPadding: Any? = null, content: @Composable RowScope.() -> Unit,
) = ButtonNode(onClick, enabled, content)

@Composable
fun OutlinedButton(
    onClick: () -> Unit, modifier: Any? = null, enabled: Boolean = true, shape: Any? = null, colors: Any? = null,
    elevation: Any? = null, border: Any? = null, content: @Composable RowScope.() -> Unit,
) = ButtonNode(onClick, enabled, content)

/**
 * Both Button and OutlinedButton end up here as one plain Android Button, so Material 3's
 * modifier, shape, colors, elevation, border and contentPadding are all dropped.
 */
@Composable
private fun ButtonNode(onClick: () -> Unit, enabled: Boolean, content: @Composable RowScope.() -> Unit) {
    val context = LocalContext.current
    ComposeNode<ButtonView, ViewApplier>(
        factory = { ButtonView(context) },
        update = {
            set(onClick) { setOnClickListener { _ -> it() } }
            set(enabled) { isEnabled = it }
        },
        content = { RowScopeInstance.content() },
    )
}
