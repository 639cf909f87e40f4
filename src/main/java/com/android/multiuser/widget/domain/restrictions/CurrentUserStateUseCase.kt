package com.android.multiuser.widget.domain.restrictions

import com.android.multiuser.widget.data.model.User
import com.android.multiuser.widget.viewmodel.ButtonState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * A user tile's state: only the current user is shown, and it is enabled when it can be switched
 * to.
 */
class CurrentUserStateUseCase(
    private val user: User,
    private val dispatcher: CoroutineDispatcher
) : IStateUseCase {
    override suspend fun invoke(): ButtonState = withContext(dispatcher) {
        ButtonState(user.switchable, user.isCurrentUser)
    }
}
