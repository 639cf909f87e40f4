/*
 * Grid item for one user. It adds the user's id, name, selection flag and an avatar bitmap that is
 * loaded on demand. Callers must set id, name and loadAvatarUseCase before use, since two are
 * lateinit and id starts at -1. loadAvatar() brackets the load with Loading and Success on
 * uiState. equals and hashCode read the current values of the bitmap and state flows, so their
 * results follow those flows.
 */
package com.android.multiuser.widget.viewmodel

import android.graphics.Bitmap
import androidx.glance.action.Action
import com.android.multiuser.widget.domain.LoadUserAvatarUseCase
import com.android.multiuser.widget.domain.restrictions.IStateUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class UserViewModel(
    key: String,
    title: String,
    contentDescription: String?,
    action: Action,
    stateUseCase: IStateUseCase,
) : GridItemViewModel(key, title, contentDescription, action, stateUseCase) {
    // Invalid until the first avatar load starts, so the avatar loads once.
    private val _uiState = MutableStateFlow<UiState>(UiState.Invalid)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _bitmap = MutableStateFlow<Bitmap?>(null)
    val bitmap: StateFlow<Bitmap?> = _bitmap.asStateFlow()

    /**
     * Stays -1 until the caller assigns the real user id.
     */
    var id: Int = -1
    lateinit var name: String
    var isSelected: Boolean = false
    lateinit var loadAvatarUseCase: LoadUserAvatarUseCase

    /**
     * If loadAvatarUseCase throws, the exception propagates with uiState left at Loading and the
     * previous bitmap kept.
     */
    suspend fun loadAvatar() {
        _uiState.value = UiState.Loading
        _bitmap.value = loadAvatarUseCase()
        _uiState.value = UiState.Success
    }

    /**
     * Title, key and action are left out, so two items match when their avatar, id, name,
     * description, selection and current button state match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as UserViewModel
        return bitmap.value == other.bitmap.value &&
            id == other.id &&
            name == other.name &&
            contentDescription == other.contentDescription &&
            isSelected == other.isSelected &&
            state.value == other.state.value
    }

    /**
     * Folds exactly the fields used by equals with the usual 31 multiplier, so equal items hash
     * alike. Reading name before it is assigned throws.
     */
    override fun hashCode(): Int {
        var result = bitmap.value?.hashCode() ?: 0
        result = 31 * result + id
        result = 31 * result + name.hashCode()
        result = 31 * result + (contentDescription?.hashCode() ?: 0)
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + state.value.hashCode()
        return result
    }
}
