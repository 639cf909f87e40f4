/*
 * Re-reads resources from the context currently held in the delegate state on every configuration
 * change and writes them into the shared resources state, which recomposes any readers.
 */
package com.android.multiuser.widget.ui.util

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import androidx.compose.runtime.MutableState

internal class CurrentResourcesCallback(
  private val resources: MutableState<Resources>,
  private val contextDelegate: MutableState<Context>,
) : ComponentCallbacks {
  override fun onConfigurationChanged(configuration: Configuration) {
    // The delegate is read at call time, so a context swapped in after registration is the one
    // used.
    val context: Context = contextDelegate.value
    resources.value = context.resources
  }

  override fun onLowMemory() {}
}
