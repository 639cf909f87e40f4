// Stand-in for androidx.glance.appwidget.state (Glance is not served).
package androidx.glance.appwidget.state

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.AppWidgetId
import androidx.glance.appwidget.stateKey
import androidx.glance.state.GlanceStateDefinition

/**
 * A GlanceId that is not an AppWidgetId fails the cast with ClassCastException, where Glance
 * throws IllegalArgumentException.
 */
suspend fun <T> updateAppWidgetState(
    context: Context,
    definition: GlanceStateDefinition<T>,
    glanceId: GlanceId,
    updateState: suspend (T) -> T,
): T = definition.getDataStore(context, stateKey(glanceId as AppWidgetId)).updateData(updateState)
