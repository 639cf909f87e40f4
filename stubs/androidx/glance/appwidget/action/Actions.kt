// Stand-in for androidx.glance.appwidget.action (Glance is not served): run-callback and start-activity actions,
// run the way the library runs them when the host delivers a tap.
package androidx.glance.appwidget.action

import android.content.Context
import android.content.Intent
import androidx.glance.action.Action
import androidx.glance.action.ActionParameters
import androidx.glance.action.MutableActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.toMutableParameters

interface ActionCallback {
    fun onAction(context: Context, parameters: MutableActionParameters)
}

class RunCallbackAction(val callbackClass: Class<out ActionCallback>, val parameters: ActionParameters) : Action

class StartActivityIntentAction(val intent: Intent) : Action

inline fun <reified T : ActionCallback> actionRunCallback(parameters: ActionParameters = actionParametersOf()): Action =
    RunCallbackAction(T::class.java, parameters)

fun actionStartActivity(intent: Intent): Action = StartActivityIntentAction(intent)

/** Runs [action] as the library does for a tap: a callback gets a new instance and its parameters. */
fun runAction(context: Context, action: Action) {
    when (action) {
        is RunCallbackAction ->
            action.callbackClass.getDeclaredConstructor().newInstance().onAction(context, action.parameters.toMutableParameters())
        is StartActivityIntentAction -> context.startActivity(action.intent)
    }
}
