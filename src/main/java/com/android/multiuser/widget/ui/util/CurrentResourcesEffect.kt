/*
 * Connects a configuration listener to a Compose DisposableEffect. Invoking it registers a fresh
 * CurrentResourcesCallback on the delegate's context and returns a CurrentResourcesDisposable that
 * holds that same callback instance. The same instance is needed because unregistering must target
 * the exact object that was registered.
 */
package com.android.multiuser.widget.ui.util

import android.content.Context
import android.content.res.Resources
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

// Keeps the resources state in sync with configuration changes while the effect is active.
internal class CurrentResourcesEffect(
  private val resources: MutableState<Resources>,
  private val contextDelegate: MutableState<Context>,
) : (DisposableEffectScope) -> DisposableEffectResult {
  override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult {
    val callbacks: CurrentResourcesCallback = CurrentResourcesCallback(resources, contextDelegate)
    contextDelegate.value.registerComponentCallbacks(callbacks)
    return CurrentResourcesDisposable(callbacks, contextDelegate)
  }
}
