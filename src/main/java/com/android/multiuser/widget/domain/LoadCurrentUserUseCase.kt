/*
 * Builds the items shown in the multiuser widget's grid: a switch-user button, an add-user button
 * and one entry per user. Each item pairs text from resources with a Glance callback action and a
 * state use case. Its fields are set before it is refreshed once with null. invoke runs everything
 * on the IO dispatcher and returns the actions ahead of the users, dropping any item whose state
 * lacks the Visible flag.
 */
package com.android.multiuser.widget.domain

import androidx.glance.action.actionParametersOf
import androidx.glance.appwidget.action.actionRunCallback

import com.android.multiuser.R
import com.android.multiuser.widget.data.ActionsRepository
import com.android.multiuser.widget.data.ImageRepository
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.domain.actions.AddUserAction
import com.android.multiuser.widget.domain.actions.SwitchUserAction
import com.android.multiuser.widget.domain.actions.UserSwitcherAction
import com.android.multiuser.widget.domain.restrictions.AddUserStateUseCase
import com.android.multiuser.widget.domain.restrictions.CurrentUserStateUseCase
import com.android.multiuser.widget.domain.restrictions.SwitchUserStateUseCase
import com.android.multiuser.widget.viewmodel.ActionViewModel
import com.android.multiuser.widget.viewmodel.ButtonState
import com.android.multiuser.widget.viewmodel.GridItemViewModel
import com.android.multiuser.widget.viewmodel.UserViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * widgetCategory is passed both to the add-user callback parameters and to AddUserStateUseCase, so
 * both see the same category.
 */
class LoadCurrentUserUseCase(
    private val usersRepository: UsersRepository,
    private val actionsRepository: ActionsRepository,
    private val imageRepository: ImageRepository,
    private val widgetCategory: Int
) {

    /**
     * The same IO dispatcher is used by invoke and handed to every state use case and avatar
     * loader created here.
     */
    private val dispatcher = Dispatchers.IO

    // Loads the action and user items and keeps only the visible ones.
    suspend operator fun invoke(): List<GridItemViewModel> = withContext(dispatcher) {
        val usersViewModel = getUserViewModels()
        // Users are loaded first, but the concatenation below places the two actions ahead of
        // them. An item survives the filter only if ANDing its flag word with the Visible bit
        // gives a nonzero result.
        val actionsViewModel = getActionViewModels()
        (actionsViewModel + usersViewModel).filter { viewModel ->
            (viewModel.state.value.flag and ButtonState.Flag.Visible.value) > 0
        }
    }

    /**
     * Always returns exactly two actions, switch user then add user, each already refreshed once.
     */
    suspend fun getActionViewModels(): List<ActionViewModel> {

        val switchUserViewModel =
            actionsRepository.resources.getString(R.string.switch_user_button_title)
        val switchUserViewModelContentDescription =
            actionsRepository.resources.getString(R.string.switch_user_button_content_description)
        // The switch-user callback takes an empty parameter set.
        val switchUserViewModelAction = actionParametersOf().run {
            actionRunCallback<UserSwitcherAction>(this)
        }
        val takenAction = ActionViewModel(
            "switch_user_key", //TODO hardcoded
            switchUserViewModel,
            switchUserViewModelContentDescription,
            switchUserViewModelAction,
            SwitchUserStateUseCase(userRepository = usersRepository, dispatcher = dispatcher)
        )
        // The icon is assigned before refresh so the item is complete when refreshed.
        takenAction.resourceId = R.drawable.switch_arrows_24
        takenAction.refresh(null)

        val addUserViewModel = actionsRepository.resources.getString(R.string.add_user_button_title)
        val addUserViewModelContentDescription =
            actionsRepository.resources.getString(R.string.add_user_button_content_description)
        // Unlike the switch action, this callback carries the widget category under
        // AddUserAction's key.
        val addUserViewModelAction = actionParametersOf(
            AddUserAction.widgetCategory to widgetCategory
        ).run {
            actionRunCallback<AddUserAction>(this)
        }
        val addUserAction = ActionViewModel(
            "add_user_key", //TODO hardcoded
            addUserViewModel,
            addUserViewModelContentDescription,
            addUserViewModelAction,
            AddUserStateUseCase(
                userRepository = usersRepository,
                widgetCategory = widgetCategory,
                dispatcher = dispatcher
            )
        )
        addUserAction.resourceId = R.drawable.add_24
        addUserAction.refresh(null)

        return listOf(
            takenAction,
            addUserAction
        )

    }

    /**
     * Produces one view model per repository user, in the order getUsers returns them.
     */
    suspend fun getUserViewModels(): List<UserViewModel> = usersRepository.getUsers().map { user ->

        val id = user.id
        val name = user.name
        // The content description defaults to the plain name; only the current user gets the
        // formatted current-user string built around the name.
        var contentDescription = name
        if (user.isCurrentUser) {
            contentDescription = imageRepository.resources.getString(
                R.string.current_user_content_description, name
            )
        }
        // The key is built from the user id, so id 10 gives "user_10". Tapping runs
        // SwitchUserAction with that id.
        UserViewModel(
            key = "user_$id",
            title = name,
            contentDescription = contentDescription,
            stateUseCase = CurrentUserStateUseCase(
                user = user,
                dispatcher = dispatcher
            ),
            action = actionRunCallback<SwitchUserAction>(
                actionParametersOf(SwitchUserAction.userIdKey to id)
            ),
        ).apply {
            // The avatar loader and the remaining fields are set inside apply, before the final
            // refresh(null).
            loadAvatarUseCase = LoadUserAvatarUseCase(
                userId = id,
                imageRepository = imageRepository,
                dispatcher = dispatcher
            )
            this.id = id
            this.name = name
            // Selection marks the current user.
            isSelected = user.isCurrentUser
            refresh(null)
        }
    }

}
