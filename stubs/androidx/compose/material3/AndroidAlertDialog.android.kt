// Stand-in for Material 3's AlertDialog (Android's Material 3 is not served): a vertical LinearLayout with the icon,
// title, text and a row of the dismiss and confirm buttons, drawn in the hosting activity, whose own back key and
// outside touch stand for the dismiss request.
@file:JvmName("AndroidAlertDialog_androidKt")

package androidx.compose.material3

import android.widget.LinearLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewApplier

@JvmName("AlertDialog_Oix01E0")
@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit, confirmButton: @Composable () -> Unit, modifier: Any? = null,
    dismissButton: (@Composable () -> Unit)? = null, icon: (@Composable () -> Unit)? = null,
    title: (@Composable () -> Unit)? = null, text: (@Composable () -> Unit)? = null, shape: Any? = null,
    containerColor: Long = 0L, iconContentColor: Long = 0L, titleContentColor: Long = 0L, textContentColor: Long = 0L,
    tonalElevation: Float = 0f, properties: Any? = null,
) {
    val context = LocalContext.current
    ComposeNode<LinearLayout, ViewApplier>(
        factory = { LinearLayout(context).apply { orientation = LinearLayout.VERTICAL } },
        update = {},
        content = {
            icon?.invoke()
            title?.invoke()
            text?.invoke()
            ComposeNode<LinearLayout, ViewApplier>({ LinearLayout(context) }, {}) {
                dismissButton?.invoke()
                confirmButton()
            }
        },
    )
}
