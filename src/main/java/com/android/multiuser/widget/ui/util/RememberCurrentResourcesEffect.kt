/*
 * Keeps a Compose resources state current across configuration changes. When run as a disposable
 * effect, it registers callbacks on the current context that copy that context's resources into
 * the state on each change. The returned result unregisters them when the effect is disposed.
 */
package com.android.multiuser.widget.ui.util

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

private class RememberCurrentResourcesEffect(
    private val resourcesState: MutableState<Resources>,
    private val contextState: MutableState<Context>,
) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val callbacks = object : ComponentCallbacks {
            override fun onConfigurationChanged(newConfig: Configuration) {
                // The context state is read at change time, not at registration, so a newer
                // context's resources are stored.
                resourcesState.value = contextState.value.resources
            }

            // Low-memory events leave the state unchanged.
            override fun onLowMemory() {}
        }

        // Kept, so the callbacks are unregistered from the context they were registered on.
        val context = contextState.value
        context.registerComponentCallbacks(callbacks)

        return object : DisposableEffectResult {
            override fun dispose() {
                context.unregisterComponentCallbacks(callbacks)
            }
        }
    }
}
