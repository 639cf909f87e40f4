package com.android.multiuser.widget.domain.restrictions

import com.android.multiuser.widget.viewmodel.ButtonState

/**
 * Decides whether a grid item is shown (Visible) and can be used (Enabled).
 */
interface IStateUseCase {
    suspend operator fun invoke(): ButtonState
}
