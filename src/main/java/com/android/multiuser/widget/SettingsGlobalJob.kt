package com.android.multiuser.widget

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.provider.Settings
import androidx.glance.appwidget.updateAll
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Redraws every widget instance when one of the Settings.Global values the actions read changes.
 * JvmOverloads adds the no-argument constructor the system needs. Tests can pass their own
 * dispatcher.
 */
class SettingsGlobalJob @JvmOverloads constructor(
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        CoroutineScope(dispatcher).launch {
            MultiuserWidget().updateAll(this@SettingsGlobalJob)
            // A content-URI job runs once per change, so it is scheduled again for the next one.
            scheduleJob(this@SettingsGlobalJob)
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false

    companion object {
        /** The receiver cancels the job by this id when the last instance is removed. */
        const val JOB_ID = 1

        fun scheduleJob(context: Context) {
            val builder = JobInfo.Builder(JOB_ID, ComponentName(context, SettingsGlobalJob::class.java))
            listOf("add_users_when_locked", "user_switcher_enabled").forEach { name ->
                builder.addTriggerContentUri(
                    JobInfo.TriggerContentUri(Settings.Global.getUriFor(name), 0))
            }
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(builder.build())
        }
    }
}
