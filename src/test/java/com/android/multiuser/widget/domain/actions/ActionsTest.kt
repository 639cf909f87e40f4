/*
 * Robolectric tests of the widget's tap actions: WidgetHost.tap returns a line describing the
 * broadcast or activity a tap sent, and the direct onAction tests read the next started activity
 * instead. Users 0 and 10 exist and instance 1 sits on the home screen; DeviceUserManager and
 * DeviceActivityManager flags set per test turn the switcher off, block adding, or refuse a
 * switch.
 */
package com.android.multiuser.widget.domain.actions

import android.appwidget.AppWidgetProviderInfo
import android.content.pm.UserInfo
import android.os.UserManager
import android.provider.Settings
import androidx.glance.action.actionParametersOf
import androidx.glance.action.toMutableParameters
import com.android.multiuser.host.DeviceActivityManager
import com.android.multiuser.host.DeviceUserManager
import com.android.multiuser.host.WidgetHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowUserManager

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceUserManager::class, DeviceActivityManager::class])
class ActionsTest {
    private val context = RuntimeEnvironment.getApplication()
    private val host = WidgetHost(context)
    /**
     * Robolectric's own shadow of the UserManager, used to give a user explicit flags.
     */
    private val device = Shadow.extract<ShadowUserManager>(context.getSystemService(UserManager::class.java))

    @Before
    fun placeWidget() {
        DeviceUserManager.resetDevice()
        host.addUser(0, "Owner")
        host.addUser(10, "Alice")
        host.place(1, 200, 300)
    }

    @Test
    fun switchUserOpensSystemUisUserSwitcher() {
        assertEquals(
            "sent broadcast com.android.systemui/.user.UserDialogReceiver action=com.android.systemui.action.LAUNCH_USER_SWITCHER_DIALOG",
            host.tap(1, "Switch to another user"),
        )
    }

    @Test
    fun addUserOpensUserCreation() {
        assertEquals("started activity com.android.systemui/.user.CreateUserActivity flags=0x10008000", host.tap(1, "Add a new user"))
    }

    @Test
    fun settingsButtonOpensTheUserSettings() {
        assertTrue(host.tap(1, "User settings").startsWith("started activity com.android.settings/.Settings\$UserSettingsActivity"))
    }

    @Test
    fun tappingTheUserWithTheSwitcherOffExplainsWhy() {
        // With the switcher off, tapping the current user opens the app's DialogActivity instead
        // of switching; its extras carry the title and the settings action to offer.
        DeviceUserManager.switcherEnabled = false
        val result = host.tap(1, "Current user: Owner")
        assertTrue(result, result.startsWith("started activity com.android.multiuser/.widget.ui.DialogActivity"))
        assertTrue(result, result.contains("intent_action=${Settings.ACTION_USER_SETTINGS}"))
        assertTrue(result, result.contains("title=Can't switch user"))
    }

    @Test
    fun theFirstMatchingAddRestrictionDecidesTheMessage() {
        // Re-adds user 0 with only FLAG_FULL while canAddMoreUsers is false, so two restrictions
        // apply at once; the admin message is expected and the dialog offers no settings action.
        device.addUser(0, "Owner", UserInfo.FLAG_FULL)
        DeviceUserManager.canAddMoreUsers = false
        val result = host.tap(1, "Add a new user")
        assertTrue(result, result.contains("message=Only an admin can add users."))
        assertTrue(result, !result.contains("intent_action"))
    }

    @Test
    fun onTheLockScreenAddUserNeedsTheSetting() {
        host.place(2, 360, 110, AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD)
        val refused = host.tap(2, "Add a new user")
        // On the lock screen the add button is refused with an Open Settings button until
        // add_users_when_locked is set to 1.
        assertTrue(refused, refused.contains("DialogActivity") && refused.contains("action_text=Open Settings"))
        Settings.Global.putInt(context.contentResolver, "add_users_when_locked", 1)
        assertTrue(host.tap(2, "Add a new user").contains("CreateUserActivity"))
    }

    @Test
    fun switchWithoutAUserIdDoesNothing() {
        // An empty parameter set carries no user id, and the action then starts no activity.
        SwitchUserAction().onAction(context, actionParametersOf().toMutableParameters())
        assertEquals(null, shadowOf(context).nextStartedActivity)
    }

    @Test
    fun aRefusedSwitchShowsTheUnknownFailure() {
        DeviceActivityManager.refuseSwitch = true
        // Switching to user 10 while DeviceActivityManager refuses ends in the dialog with the
        // generic switch failure message.
        SwitchUserAction().onAction(context, actionParametersOf(SwitchUserAction.userIdKey to 10).toMutableParameters())
        val dialog = shadowOf(context).nextStartedActivity
        assertEquals(context.getString(com.android.multiuser.R.string.widget_switch_failed_dialog_message), dialog.getStringExtra("message"))
    }
}
