package com.android.multiuser.widget.domain.restrictions

import android.appwidget.AppWidgetProviderInfo
import android.os.UserHandle
import android.os.UserManager
import android.provider.Settings
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.data.model.UserAddRestriction
import com.android.multiuser.widget.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The add-user button's state, from the same checks in the same order as AddUserAction. It is
 * enabled only when the action would find no restriction. It stays visible, because the action
 * explains every restriction in a dialog when tapped.
 */
class AddUserStateUseCase(
    private val userRepository: UsersRepository,
    private val widgetCategory: Int,
    private val dispatcher: CoroutineDispatcher
) : IStateUseCase {
    override suspend fun invoke(): ButtonState = withContext(dispatcher) {
        val userManager = userRepository.userManager
        val userId = UserHandle.myUserId()
        val onKeyguard = widgetCategory == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD
        val restriction = when {
            userManager == null -> UserAddRestriction.UNKNOWN
            !userManager.isUserAdmin(userId) -> UserAddRestriction.NOT_ADMIN_OR_SYSTEM
            userManager.userSwitchability != UserManager.SWITCHABILITY_STATUS_OK ->
                UserAddRestriction.ONCALL_OR_LOCKED
            userManager.hasUserRestriction(UserManager.DISALLOW_ADD_USER) ->
                UserAddRestriction.WORK_POLICY
            !userManager.isUserSwitcherEnabled(true) -> UserAddRestriction.SWITCH_DISABLED
            !userManager.canAddMoreUsers(UserManager.USER_TYPE_FULL_SECONDARY) ->
                UserAddRestriction.MAX_USER_LIMIT
            onKeyguard && Settings.Global.getInt(
                userRepository.contentResolver, "add_users_when_locked", 0) == 0 ->
                UserAddRestriction.DISABLED_ON_LOCKSCREEN
            else -> UserAddRestriction.NONE
        }
        ButtonState(restriction == UserAddRestriction.NONE, true)
    }
}
