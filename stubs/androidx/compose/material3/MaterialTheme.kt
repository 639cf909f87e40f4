// Stand-in for Material 3's MaterialTheme (Android's Material 3 is not served): the colour scheme of the Android theme
// composed in.
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

object MaterialTheme {
    val colorScheme: ColorScheme
        @Composable get() = LocalContext.current.obtainStyledAttributes(intArrayOf(android.R.attr.colorPrimary))
            .run { ColorScheme(Color(getColor(0, 0))).also { recycle() } }
}

class ColorScheme(val primary: Color)
