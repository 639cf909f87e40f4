package com.android.multiuser.widget.domain.restrictions

import com.android.multiuser.widget.viewmodel.ButtonState

/**
 * For items that are always shown and usable.
 */
class DefaultStateUseCase : IStateUseCase {
    override suspend fun invoke() = ButtonState(true, true)
}
