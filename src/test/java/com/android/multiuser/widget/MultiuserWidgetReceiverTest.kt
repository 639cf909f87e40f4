/*
 * Robolectric tests of the widget's broadcast receiver, driven through WidgetHost: each test
 * broadcasts an intent to the placed instances and then reads the drawn labels, each instance's
 * Glance preferences or the pending jobs. setUp clears the static user state DeviceUserManager
 * keeps across tests, adds user 0 and places instance 1 at 200 by 300.
 */
package com.android.multiuser.widget

import android.app.job.JobScheduler
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD
import android.content.Intent
import android.provider.Settings
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.android.multiuser.host.DeviceUserManager
import com.android.multiuser.host.WidgetHost
import com.android.multiuser.widget.data.config.PersistentState.PrefKeys
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceUserManager::class])
class MultiuserWidgetReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    private val host = WidgetHost(app)

    @Before
    fun setUp() {
        DeviceUserManager.resetDevice()
        host.addUser(0, "Owner")
        host.place(1, 200, 300)
    }

    private fun receive(action: String) = host.broadcast(Intent(action))

    /**
     * Reads the first snapshot of the instance's Glance preferences, blocking the test thread
     * until it arrives.
     */
    private fun prefs(id: Int) = runBlocking { PreferencesGlanceStateDefinition.getDataStore(app, "appWidget-$id").data.first() }

    @Test
    fun userInfoChanged_redrawsWithTheNewName() {
        // Adding id 0 again gives the user the new name; the test then checks that the broadcast
        // redrew with it.
        host.addUser(0, "Boss")
        receive("android.intent.action.USER_INFO_CHANGED_BACKGROUND")
        assertTrue("Boss" in host.labels(1))
    }

    @Test
    fun localeChanged_writesEachInstancesStateAndRedraws() {
        host.place(2, 360, 110, WIDGET_CATEGORY_KEYGUARD)
        // A font scale other than the default lets the test see that the value stored per instance
        // comes from the system setting.
        Settings.System.putFloat(app.contentResolver, Settings.System.FONT_SCALE, 1.3f)
        host.addUser(0, "Boss")
        receive(Intent.ACTION_LOCALE_CHANGED)
        assertTrue(listOf(1, 2).all { "Boss" in host.labels(it) && prefs(it)[PrefKeys.LAST_UPDATE] != null })
        listOf(1, 2).forEach {
            assertEquals(Locale.getDefault().language, prefs(it)[PrefKeys.LANG])
            assertEquals(1.3f, prefs(it)[PrefKeys.FONT_SCALE])
            assertEquals(3, prefs(it)[intPreferencesKey("user_0")])
        }
        // Adding a user is offered on the home screen only: enabled and visible (3), or only visible (2).
        assertEquals(listOf(3, 2), listOf(1, 2).map { prefs(it)[intPreferencesKey("add_user_key")] })
    }

    @Test
    fun enabledSchedulesTheJob_disabledCancelsIt() {
        val jobs = app.getSystemService(JobScheduler::class.java)!!
        // Starts from no jobs so that job 1 can only come from the enabled broadcast.
        jobs.cancelAll()
        receive(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        val job = jobs.getPendingJob(1)!!
        assertEquals(SettingsGlobalJob::class.java.name, job.service.className)
        val uris = listOf("add_users_when_locked", "user_switcher_enabled").map(Settings.Global::getUriFor)
        // List equality also checks the order of the two trigger URIs.
        assertEquals(uris, job.triggerContentUris!!.map { it.uri })
        receive(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        assertNull(jobs.getPendingJob(1))
    }
}
