/*
 * Four singleton states that a UiState value can take, none carrying data.
 */
package com.android.multiuser.widget.viewmodel

sealed interface UiState {
    object Error : UiState

    object Invalid : UiState

    object Loading : UiState

    object Success : UiState
}
