package com.android.multiuser.widget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.updateAll
import com.android.multiuser.widget.data.config.PersistentState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineDispatcher

/**
 * JvmOverloads adds the no-argument constructor the system needs to create the receiver. Tests can
 * pass their own dispatcher.
 */
class MultiuserWidgetReceiver @JvmOverloads constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: MultiuserWidget = MultiuserWidget()

    private val allowedActions = arrayOf(
        AppWidgetManager.ACTION_APPWIDGET_UPDATE,
        AppWidgetManager.ACTION_APPWIDGET_OPTIONS_CHANGED,
        "android.intent.action.USER_INFO_CHANGED_BACKGROUND",
        Intent.ACTION_USER_REMOVED,
        Intent.ACTION_USER_ADDED
    )

    override fun onReceive(context: Context, intent: Intent) {
        // Glance handles its own widget broadcasts first. The checks below only add work on top.
        super.onReceive(context, intent)
        if (allowedActions.contains(intent.action)) {
            // Redrawing every instance suspends, so it runs on the dispatcher instead of the main
            // thread; the broadcast stays pending until it ends. goAsync is null when Glance's own
            // update has already taken the broadcast.
            val pendingResult = goAsync()
            CoroutineScope(dispatcher).launch {
                glanceAppWidget.updateAll(context)
            }.invokeOnCompletion { pendingResult?.finish() }
        }
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            val pendingResult = goAsync()
            CoroutineScope(dispatcher).launch {
                val state = PersistentState()
                // The widget must be set before the update, because PersistentState redraws
                // through it.
                state.glanceAppWidget = glanceAppWidget
                state.updateAllInstances(context)
            }.invokeOnCompletion { pendingResult?.finish() }
        }
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_ENABLED) {
            // The first instance was added, so the periodic job starts.
            SettingsGlobalJob.scheduleJob(context = context)
        }
        if (intent.action == AppWidgetManager.ACTION_APPWIDGET_DISABLED) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            // The last instance was removed. Only a job scheduled under JOB_ID is stopped.
            jobScheduler.cancel(SettingsGlobalJob.JOB_ID)
        }
    }

}
