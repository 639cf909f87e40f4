// Stand-in for androidx.glance.appwidget.GlanceAppWidget (Glance is not served): each update composes the instance
// in its own session (AppWidgetSessions) on the Compose runtime.
package androidx.glance.appwidget

import android.content.Context
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.glance.GlanceId
import kotlinx.coroutines.awaitCancellation
import kotlin.coroutines.coroutineContext

data class AppWidgetId(val appWidgetId: Int) : GlanceId

val LocalAppWidgetOptions: ProvidableCompositionLocal<Bundle> = staticCompositionLocalOf { Bundle() }

abstract class GlanceAppWidget {
    /** The layout shown in place of the content when composing it throws. */
    open var errorUiLayout: Int = 0

    abstract suspend fun provideGlance(context: Context, id: GlanceId)

    suspend fun update(context: Context, id: GlanceId) = AppWidgetSessions.run(this, context, id as AppWidgetId)
}

suspend fun GlanceAppWidget.updateAll(context: Context) {
    GlanceAppWidgetManager(context).getGlanceIds(javaClass).forEach { update(context, it) }
}

/** Composes [content] as what this session's instance shows, until the session ends. */
suspend fun GlanceAppWidget.provideContent(content: @Composable () -> Unit): Nothing {
    val session = checkNotNull(coroutineContext[Session]) { "provideContent runs only inside provideGlance" }
    session.setContent(content)
    awaitCancellation()
}
