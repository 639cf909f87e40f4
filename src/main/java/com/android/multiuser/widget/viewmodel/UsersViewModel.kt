/*
 * Loads the widget's grid items through useCase and tracks the load as a UiState. reload() sets
 * Loading and replaces data only when the loaded list differs. It finishes with Success, or with
 * Error for an empty list or any exception.
 */
package com.android.multiuser.widget.viewmodel

import android.util.Log
import com.android.multiuser.widget.domain.LoadCurrentUserUseCase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UsersViewModel {
    lateinit var useCase: LoadCurrentUserUseCase

    private val _data = MutableStateFlow(emptyList<GridItemViewModel>())
    val data: StateFlow<List<GridItemViewModel>> = _data.asStateFlow()

    // Invalid until the first reload, which the widget starts on seeing it.
    private val _uiState = MutableStateFlow<UiState>(UiState.Invalid)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    suspend fun reload() {
        // A call that finds a load already marked Loading returns at once, leaving data and state
        // untouched.
        if (uiState.value == UiState.Loading) return
        setUiState(UiState.Loading)
        try {
            val loadedUsers: List<GridItemViewModel> = useCase()
            if (loadedUsers != data.value) _data.value = loadedUsers
            // After the line above, data equals loadedUsers, so an empty result from the use case
            // ends in Error.
            if (data.value.isEmpty()) {
                setUiState(UiState.Error)
                return
            }
            setUiState(UiState.Success)
        } catch (e: Exception) {
            // Any failure is logged and turned into Error instead of reaching the widget.
            Log.e(this::class.java.name, "Unspecified exception", e)
            setUiState(UiState.Error)
            // A cancelled caller stays cancelled.
            if (e is CancellationException) throw e
        }
    }

    fun setUiState(state: UiState) {
        if (state != uiState.value) _uiState.value = state
    }


}
