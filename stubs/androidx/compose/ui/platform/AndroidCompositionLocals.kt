// Stand-in for Compose UI's Android composition locals (Android's Compose UI is not served): the Context composed for.
package androidx.compose.ui.platform

import android.content.Context
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { error("No LocalContext") }
