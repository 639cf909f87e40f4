// Stand-in for androidx.glance.appwidget.GlanceAppWidgetReceiver and GlanceAppWidgetManager (Glance is not served).
package androidx.glance.appwidget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.glance.GlanceId

abstract class GlanceAppWidgetReceiver : AppWidgetProvider() {
    abstract val glanceAppWidget: GlanceAppWidget

    override fun onReceive(context: Context, intent: Intent) {
        GlanceAppWidgetManager.receivers[glanceAppWidget.javaClass] = ComponentName(context, javaClass)
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        AppWidgetSessions.launch { appWidgetIds.forEach { glanceAppWidget.update(context, AppWidgetId(it)) } }
    }

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle) {
        AppWidgetSessions.launch { glanceAppWidget.update(context, AppWidgetId(appWidgetId)) }
    }

    /**
     * Only ends each instance's session; Glance's receiver also deletes each deleted instance's
     * stored state.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        appWidgetIds.forEach { AppWidgetSessions.close(it) }
    }
}

class GlanceAppWidgetManager(private val context: Context) {
    companion object {
        internal val receivers = java.util.concurrent.ConcurrentHashMap<Class<*>, ComponentName>()
    }

    fun getGlanceIds(provider: Class<out GlanceAppWidget>): List<GlanceId> {
        val manager = AppWidgetManager.getInstance(context)
        val component = receivers[provider] ?: manager.installedProviders.map { it.provider }.firstOrNull {
            val receiver = Class.forName(it.className).getDeclaredConstructor().newInstance()
            (receiver as? GlanceAppWidgetReceiver)?.glanceAppWidget?.javaClass == provider
        } ?: return emptyList()
        return manager.getAppWidgetIds(component).map { AppWidgetId(it) }
    }

    fun getAppWidgetId(glanceId: GlanceId): Int = (glanceId as AppWidgetId).appWidgetId
}
