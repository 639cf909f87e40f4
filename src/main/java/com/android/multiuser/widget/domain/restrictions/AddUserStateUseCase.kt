package com.android.multiuser.widget.domain.restrictions

import android.appwidget.AppWidgetProviderInfo
import android.os.UserHandle
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.data.model.UserAddRestriction
import com.android.multiuser.widget.domain.actions.AddUserAction
import com.android.multiuser.widget.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * The add-user button's state, from AddUserAction's own checks. It is enabled only when the action
 * would find no restriction. It stays visible, because the action explains every restriction in a
 * dialog when tapped.
 */
class AddUserStateUseCase(
    private val userRepository: UsersRepository,
    private val widgetCategory: Int,
    private val dispatcher: CoroutineDispatcher
) : IStateUseCase {
    override suspend fun invoke(): ButtonState = withContext(dispatcher) {
        val restriction = AddUserAction.restrictionOf(
            userRepository.userManager,
            userRepository.contentResolver,
            UserHandle.myUserId(),
            widgetCategory == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD,
        )
        ButtonState(restriction == UserAddRestriction.NONE, true)
    }
}
