// Stand-in for Glance's composition locals (Glance is not served); the session provides them per widget instance.
@file:JvmName("CompositionLocalsKt")

package androidx.glance

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.DpSize
import androidx.glance.color.ColorProviders

val LocalContext: ProvidableCompositionLocal<Context> = staticCompositionLocalOf { error("No LocalContext") }

@JvmField
val LocalSize: ProvidableCompositionLocal<DpSize> = staticCompositionLocalOf { error("No LocalSize") }

val LocalState: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }

val LocalGlanceId: ProvidableCompositionLocal<GlanceId> = staticCompositionLocalOf { error("No LocalGlanceId") }

/**
 * Reading this outside GlanceTheme throws, where Glance falls back to its dynamic theme colours;
 * GlanceTheme here also gives colors no default.
 */
@JvmField
val LocalColors: ProvidableCompositionLocal<ColorProviders> = staticCompositionLocalOf { error("No GlanceTheme") }

@Suppress("UNCHECKED_CAST")
@Composable
inline fun <reified T> currentState(): T = LocalState.current as T

object GlanceTheme {
    val colors: ColorProviders
        @Composable get() = LocalColors.current
}

@Composable
fun GlanceTheme(colors: ColorProviders, content: @Composable () -> Unit) {
    CompositionLocalProvider(LocalColors provides colors, content = content)
}
