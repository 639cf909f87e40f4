package com.android.multiuser.widget.domain.restrictions

import android.os.UserManager
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.data.model.UserSwitchRestrictions
import com.android.multiuser.widget.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The switch-user button's state, from the same checks in the same order as UserSwitcherAction.
 * It is enabled only when the action would find no restriction. It stays visible, because the
 * action explains every restriction in a dialog when tapped.
 */
class SwitchUserStateUseCase(
    private val userRepository: UsersRepository,
    private val dispatcher: CoroutineDispatcher
) : IStateUseCase {
    override suspend fun invoke(): ButtonState = withContext(dispatcher) {
        val userManager = userRepository.userManager
        val restriction = when {
            userManager == null -> UserSwitchRestrictions.UNKNOWN
            userManager.hasUserRestriction(UserManager.DISALLOW_USER_SWITCH) ->
                UserSwitchRestrictions.WORK_POLICY
            userManager.userSwitchability != UserManager.SWITCHABILITY_STATUS_OK ->
                UserSwitchRestrictions.ONCALL_OR_LOCKED
            !userManager.isUserSwitcherEnabled(true) -> UserSwitchRestrictions.DISABLED
            else -> UserSwitchRestrictions.NONE
        }
        ButtonState(restriction == UserSwitchRestrictions.NONE, true)
    }
}
