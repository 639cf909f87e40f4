/*
 * Runs one queued widget request in the background by checking which case the request holds and
 * handing it to the matching handler. Update, delete, lambda and options-changed requests create a
 * receiver by reflection from a stored class name and call its matching do-method. A run-callback
 * request rebuilds a Bundle from parcel bytes and invokes an ActionCallback. A package-replaced
 * request cleans up receivers through GlanceAppWidgetManager.
 */
package androidx.glance.appwidget

import android.os.Bundle
import android.os.Parcel
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.work.Data
import androidx.work.ListenableWorker
import com.android.multiuser.widget.MultiuserWidgetReceiver
import kotlinx.coroutines.CoroutineScope

/**
 * Only the first case present is handled, in the order written. A request that holds none of these
 * cases still returns success.
 */
internal suspend fun AsyncRequestWorker.doWorkRequest(scope: CoroutineScope): ListenableWorker.Result {
    if (request.hasUpdate()) {
        val update = request.update
        // Class.forName throws if the name does not resolve, and newInstance needs a no-argument
        // constructor. A class of any other type makes the as? cast give null.
        val receiverObj =
            Class.forName(update.receiver).getDeclaredConstructor().newInstance()
                as? MultiuserWidgetReceiver
        // A receiver of the wrong type ends the work as successful, with nothing done, rather than
        // as failed.
        if (receiverObj == null) {
            return ListenableWorker.Result.Success(Data.EMPTY)
        }
        receiverObj.doUpdate(
            scope,
            applicationContext,
            update.appWidgetIdsList.toIntArray(),
        )
    } else if (request.hasDelete()) {
        val delete = request.delete
        val receiverObj =
            Class.forName(delete.receiver).getDeclaredConstructor().newInstance()
                as? MultiuserWidgetReceiver
        if (receiverObj == null) {
            return ListenableWorker.Result.Success(Data.EMPTY)
        }
        receiverObj.doDelete(
            scope,
            applicationContext,
            delete.appWidgetIdsList.toIntArray(),
        )
    } else if (request.hasLambda()) {
        val lambda = request.lambda
        val receiverObj =
            Class.forName(lambda.receiver).getDeclaredConstructor().newInstance()
                as? MultiuserWidgetReceiver
        if (receiverObj == null) {
            return ListenableWorker.Result.Success(Data.EMPTY)
        }
        // Unlike update and delete, a lambda targets a single widget id and carries an action key.
        receiverObj.doLambda(scope, applicationContext, lambda.appWidgetId, lambda.actionKey)
    } else if (request.hasRunCallback()) {
        val runCallback = request.runCallback
        val className = runCallback.className
        val actionParameters = runCallback.actionParameters.toByteArray()
        // Rebuild the parameters bundle from its marshalled parcel bytes
        val parcel = Parcel.obtain()
        parcel.unmarshall(actionParameters, 0, actionParameters.size)
        // unmarshall leaves the read position at the end of the data, so it must be reset to 0
        // before the Bundle can be read.
        parcel.setDataPosition(0)
        val parametersBundle = Bundle.CREATOR.createFromParcel(parcel)
        // The Bundle has already been read out, so the parcel can go back to the pool here.
        parcel.recycle()
        val parameters =
            ActionCallbackBroadcastReceiver.getParameterExtras(parametersBundle)
        val superClass = ActionCallback::class.java
        val callbackClass: Class<*> = Class.forName(className)
        // The type is checked before any instance is made. error throws IllegalStateException, so
        // the work fails instead of returning success.
        if (!superClass.isAssignableFrom(callbackClass)) {
            error("Provided class must implement ActionCallback.")
        }
        val callback = callbackClass.getDeclaredConstructor().newInstance() as ActionCallback
        callback.onAction(applicationContext, parameters)
    } else if (request.hasMyPackageReplaced()) {
        val manager = GlanceAppWidgetManager(applicationContext)
        manager.cleanReceivers()
    } else if (request.hasOptionsChanged()) {
        val optionsChanged = request.optionsChanged
        val receiverObj =
            Class.forName(optionsChanged.receiver).getDeclaredConstructor().newInstance()
                as? MultiuserWidgetReceiver
        if (receiverObj == null) {
            return ListenableWorker.Result.Success(Data.EMPTY)
        }
        // Options are decoded the same way as the callback parameters: unmarshall, rewind, read
        // the Bundle, then recycle.
        val bundleBytes = optionsChanged.bundle.toByteArray()
        val parcel = Parcel.obtain()
        parcel.unmarshall(bundleBytes, 0, bundleBytes.size)
        parcel.setDataPosition(0)
        val options = Bundle.CREATOR.createFromParcel(parcel)
        parcel.recycle()
        receiverObj.doOptionsChanged(
            scope,
            applicationContext,
            optionsChanged.appWidgetId,
            options,
        )
    }
    // Every path that does not throw ends here, including a wrong-type receiver's early return,
    // which gives the same empty result.
    return ListenableWorker.Result.Success(Data.EMPTY)
}
