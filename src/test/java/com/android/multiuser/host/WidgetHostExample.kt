package com.android.multiuser.host

import android.app.Activity
import android.app.ActivityManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.appwidget.AppWidgetProviderInfo
import android.content.Intent
import android.os.UserHandle
import android.os.UserManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.glance.appwidget.AppWidgetSessions
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.android.multiuser.widget.SettingsGlobalJob
import com.android.multiuser.widget.ui.DialogActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start: plays a widget host on a device that the command line sets up, places widget
 * instances, prints what each shows, and taps what it is told to. Run it with the README's command;
 * its arguments come in the system property widget.args, as space-separated key=value words:
 *
 *   users=Owner,Alice      the device's users (the first is user 0, the system user and admin;
 *                          the others are users 10, 11, ...)
 *   current=10             the foreground user (default 0)
 *   widgets=200x300,360x110:keyguard
 *                          instances 1, 2, ... of width x height dp, on the home screen or keyguard
 *   switcher=off           the user switcher is disabled in settings
 *   switchability=locked   switching is not allowed now (a call, or locked)
 *   restrict=no_add_user,no_user_switch
 *                          user restrictions set by the device's policy
 *   maxusers=reached       no more users can be added
 *   admin=no               the widget's user is not an admin
 *   addwhenlocked=on       Settings.Global add_users_when_locked
 *   fail=users             the user list cannot be read
 *   tap=Label              taps the element of instance 1 with that text or description
 *   tap=2:Label            ... of instance 2; taps run in order
 *   press=Label            presses the button of the dialog the last tap opened
 *   broadcast=ACTION       sends a broadcast to the receiver, e.g. android.intent.action.USER_ADDED,
 *                          android.intent.action.LOCALE_CHANGED, and reprints each instance with
 *                          its stored state, and whether SettingsGlobalJob (job 1) is scheduled
 *   job=run                runs SettingsGlobalJob, as the system does when a setting it watches
 *                          changes, and reprints the same
 *   adduser=Name           adds a user to the device (before a USER_ADDED broadcast)
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [DeviceUserManager::class])
class WidgetHostExample {
    private val context = RuntimeEnvironment.getApplication()
    private val host = WidgetHost(context)
    private val userManager: UserManager = context.getSystemService(UserManager::class.java)!!
    private val device = Shadow.extract<DeviceUserManager>(userManager)
    private var lastDialog: Activity? = null
    private val jobs = context.getSystemService(JobScheduler::class.java)!!

    @Test
    fun run() {
        val args = System.getProperty("widget.args").orEmpty().split(" ").filter { it.contains('=') }
            .map { it.substringBefore('=') to it.substringAfter('=') }
        val widgets = mutableListOf<Int>()
        for ((key, value) in args) {
            when (key) {
                "users" -> value.split(',').forEachIndexed { index, name -> addUser(name, index) }
                "current" -> device.switchUser(value.toInt())
                "switcher" -> DeviceUserManager.switcherEnabled = value != "off"
                "switchability" -> device.setUserSwitchability(
                    if (value == "locked") UserManager.SWITCHABILITY_STATUS_SYSTEM_USER_LOCKED else UserManager.SWITCHABILITY_STATUS_OK)
                "restrict" -> value.split(',').forEach { device.setUserRestriction(UserHandle.of(0), it, true) }
                "maxusers" -> DeviceUserManager.canAddMoreUsers = value != "reached"
                "admin" -> if (value == "no") device.addUser(0, "Owner", 0)
                "addwhenlocked" -> Settings.Global.putInt(context.contentResolver, "add_users_when_locked", if (value == "on") 1 else 0)
                "fail" -> DeviceUserManager.usersFail = value == "users"
                "adduser" -> addUser(value, userManager.userCount)
                "widgets" -> value.split(',').forEach { spec ->
                    val (width, height) = spec.substringBefore(':').split('x').map { it.toInt() }
                    val category = if (spec.endsWith(":keyguard")) AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD
                    else AppWidgetProviderInfo.WIDGET_CATEGORY_HOME_SCREEN
                    widgets += widgets.size + 1
                    host.place(widgets.size, width, height, category)
                    println("== instance ${widgets.size}: $spec")
                    print(host.describe(widgets.size))
                }
                "tap" -> {
                    val id = value.substringBefore(':').toIntOrNull() ?: 1
                    val label = (if (value.substringBefore(':').toIntOrNull() != null) value.substringAfter(':') else value).replace('_', ' ')
                    println("== tap \"$label\" on instance $id")
                    val result = host.tap(id, label)
                    println(result)
                    showDialog()
                }
                "press" -> press(value.replace('_', ' '))
                "broadcast" -> {
                    println("== broadcast $value")
                    host.broadcast(Intent(value))
                    printInstances(widgets)
                }
                "job" -> {
                    println("== job $value")
                    val job = Robolectric.buildService(SettingsGlobalJob::class.java).create().get()
                    job.onStartJob(JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null))
                    while (!shadowOf(job).isJobFinished) Thread.sleep(20)
                    printInstances(widgets)
                }
            }
        }
        println("current user: ${ActivityManager.getCurrentUser()}")
        AppWidgetSessions.awaitIdleBlocking()
    }

    private fun printInstances(widgets: List<Int>) {
        println("job 1: " + if (jobs.getPendingJob(1) != null) "scheduled" else "not scheduled")
        widgets.forEach { id ->
            val state = runBlocking { PreferencesGlanceStateDefinition.getDataStore(context, "appWidget-$id").data.first() }
            println("-- instance $id, state ${state.asMap().mapKeys { it.key.name }}")
            print(host.describe(id))
        }
    }

    private fun addUser(name: String, index: Int) = host.addUser(if (index == 0) 0 else 9 + index, name)

    /** Opens the dialog a tap started, as the system would, and prints it. */
    private fun showDialog() {
        val intent = host.lastStarted ?: return
        if (intent.component?.className != DialogActivity::class.java.name) return
        val activity = Robolectric.buildActivity(DialogActivity::class.java, intent).setup().get()
        lastDialog = activity
        println("-- dialog")
        print(views(activity.window.decorView, 1))
    }

    private fun press(label: String) {
        val activity = checkNotNull(lastDialog) { "no dialog is open" }
        val button = find(activity.window.decorView) { it is Button && it.text.toString() == label }
            ?: error("the dialog has no \"$label\" button")
        println("== press \"$label\"")
        button.performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { println("started activity ${host.describe(it)}") }
        if (activity.isFinishing) println("dialog finished")
    }

    private fun find(view: View, test: (View) -> Boolean): View? = when {
        test(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), test) }
        else -> null
    }

    private fun views(view: View, depth: Int): String = when {
        view.visibility != View.VISIBLE -> ""
        view is Button -> "  ".repeat(depth) + "Button \"${view.text}\"\n"
        view is TextView -> if (view.text.isNullOrEmpty()) "" else "  ".repeat(depth) + "Text \"${view.text}\"\n"
        view is ImageView -> "  ".repeat(depth) + "Image desc=\"${view.contentDescription}\"\n"
        view is ViewGroup -> (0 until view.childCount).joinToString("") { views(view.getChildAt(it), depth) }
        else -> ""
    }
}
