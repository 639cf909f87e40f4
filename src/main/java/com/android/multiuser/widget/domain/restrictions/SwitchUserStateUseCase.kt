package com.android.multiuser.widget.domain.restrictions

import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.data.model.UserSwitchRestrictions
import com.android.multiuser.widget.domain.actions.UserSwitcherAction
import com.android.multiuser.widget.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The switch-user button's state, from UserSwitcherAction's own checks. It is enabled only when
 * the action would find no restriction. It stays visible, because the action explains every
 * restriction in a dialog when tapped.
 */
class SwitchUserStateUseCase(
    private val userRepository: UsersRepository,
    private val dispatcher: CoroutineDispatcher
) : IStateUseCase {
    override suspend fun invoke(): ButtonState = withContext(dispatcher) {
        val restriction = UserSwitcherAction.restrictionOf(userRepository.userManager)
        ButtonState(restriction == UserSwitchRestrictions.NONE, true)
    }
}
