/*
 * Robolectric tests of DialogActivity as AddUserAction opens it: the intent the action starts
 * builds the activity, and the tests walk its view tree to check the icon, texts and buttons and
 * what the buttons do. An admin gets the switch-disabled message with a settings button, a
 * non-admin only a message and the close button.
 */
package com.android.multiuser.widget.ui

import android.content.Intent
import android.os.UserManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.glance.action.actionParametersOf
import androidx.glance.action.toMutableParameters
import com.android.multiuser.R
import com.android.multiuser.widget.MultiuserWidgetUtil
import com.android.multiuser.widget.domain.actions.AddUserAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /** Opens the dialog AddUserAction starts for an admin (SWITCH_DISABLED: Robolectric reports the switcher off) or not. */
    private fun openDialog(admin: Boolean): DialogActivity {
        val userManager = app.getSystemService(UserManager::class.java)
        shadowOf(userManager).setIsAdminUser(admin)
        // Assigned before onAction runs, so the action works against this shadowed manager and its
        // admin setting.
        MultiuserWidgetUtil.userManager = userManager
        AddUserAction().onAction(app, actionParametersOf().toMutableParameters())
        // setup() takes the activity through create, start and resume so the content is built
        // before the test reads it.
        return Robolectric.buildActivity(DialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    private fun DialogActivity.views() = requireViewById<View>(android.R.id.content).all()

    private fun DialogActivity.texts() = views().filterIsInstance<TextView>().map { it.text.toString() }

    /**
     * single throws unless exactly one button carries that text.
     */
    private fun DialogActivity.button(text: Int) = views().filterIsInstance<Button>().single { it.text == getString(text) }

    @Test
    fun switchDisabled_showsDialogWhoseButtonsOpenSettingsAndClose() {
        val activity = openDialog(admin = true)

        val icon = activity.views().filterIsInstance<ImageView>().single()
        assertEquals(app.getString(R.string.lock_icon_content_description), icon.contentDescription)
        val texts = listOf(R.string.widget_add_failed_dialog_title, R.string.widget_switch_disabled_dialog_message,
            R.string.dialog_close_button_text, R.string.widget_dialog_open_settings_button)
        // The order is the view tree's: title, message, then the close button ahead of Open
        // Settings.
        assertEquals(texts.map(app::getString), activity.texts())
        activity.button(R.string.widget_dialog_open_settings_button).performClick()
        val settings = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_USER_SETTINGS, settings.action)
        assertEquals("com.android.settings/.Settings\$UserSettingsActivity", settings.component!!.flattenToShortString())
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, settings.flags)
        activity.button(R.string.dialog_close_button_text).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutActionText_hasNoConfirmButton() {
        val activity = openDialog(admin = false)

        val texts = listOf(R.string.widget_add_failed_dialog_title, R.string.widget_add_not_admin_dialog_message,
            R.string.dialog_close_button_text)
        assertEquals(texts.map(app::getString), activity.texts())
        // Only the close button remains.
        assertEquals(1, activity.views().filterIsInstance<Button>().size)
    }
}
