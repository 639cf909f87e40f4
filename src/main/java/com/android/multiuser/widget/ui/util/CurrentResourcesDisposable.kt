/*
 * Undoes the registration done by CurrentResourcesEffect: on dispose, the callback is unregistered
 * from whichever context the delegate state holds at that moment.
 */
package com.android.multiuser.widget.ui.util

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class CurrentResourcesDisposable(
  private val callback: CurrentResourcesCallback,
  private val contextDelegate: MutableState<Context>,
) : DisposableEffectResult {
  override fun dispose() {
    contextDelegate.value.unregisterComponentCallbacks(callback)
  }
}
