/*
 * Base for widget grid items. Each item has a label, a click action and a use case that computes
 * its ButtonState, and it publishes that state through a read-only StateFlow. refresh() matches
 * the preference stored under key against the computed state.
 */
package com.android.multiuser.widget.viewmodel

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.glance.action.Action
import com.android.multiuser.widget.domain.restrictions.IStateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

abstract class GridItemViewModel(
    val key: String,
    @JvmField val title: String,
    @JvmField val contentDescription: String?,
    val action: Action,
    val stateUseCase: IStateUseCase
) {
    private val _state = MutableStateFlow(ButtonState(true, true))
    val state = _state.asStateFlow()

    open suspend fun refresh(prefs: Preferences?) {
        // A null prefs and a missing key both give a null stored state.
        val stateOnDisk = prefs?.let { ButtonState(it[intPreferencesKey(key)] ?: return@let null) }
        val calculatedState = stateUseCase()
        // The stored state is used only while it agrees with the freshly calculated one.
        val state = stateOnDisk?.takeIf { it == calculatedState } ?: calculatedState
        // Only flag is compared, so a new state with the same flag leaves the flow unchanged.
        state.takeIf { it.flag != this._state.value.flag }?.let {
            _state.value = it
        }
    }
}
