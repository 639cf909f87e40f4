/*
 * Runs SettingsGlobalJob once as a started service and checks that it redraws the placed instance
 * and leaves a pending job 1 behind, after cancelAll removed every job.
 */
package com.android.multiuser.widget

import android.app.job.JobParameters
import android.app.job.JobScheduler
import com.android.multiuser.R
import com.android.multiuser.host.DeviceUserManager
import com.android.multiuser.host.WidgetHost
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceUserManager::class])
class SettingsGlobalJobTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run_redrawsEveryInstanceAndSchedulesItselfAgain() {
        DeviceUserManager.resetDevice()
        val host = WidgetHost(app)
        host.addUser(0, "Owner")
        host.place(1, 200, 300)
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        jobs.cancelAll()
        // A failing user list redraws as the error layout, which schedules no job itself.
        DeviceUserManager.usersFail = true
        val job = ServiceController.of(SettingsGlobalJob(Dispatchers.Unconfined), null).create().get()

        // true from onStartJob means the work goes on after the call returns, so completion is
        // awaited below.
        assertTrue(job.onStartJob(JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null)))
        // Polls up to 100 times at 50 ms, about five seconds, until the job reports it has
        // finished.
        repeat(100) { if (!shadowOf(job).isJobFinished) Thread.sleep(50) }

        assertTrue(shadowOf(job).isJobFinished)
        assertEquals(listOf(app.getString(R.string.multiuser_widget_error_message)), host.labels(1))
        // Job 1 is pending again although cancelAll ran before, so the job scheduled itself.
        assertNotNull(jobs.getPendingJob(1))
    }
}
