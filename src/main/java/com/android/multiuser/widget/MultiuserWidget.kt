/*
 * Renders the multi-user home-screen widget with Glance. provideGlance looks up the UserManager
 * and ActivityManager into shared MultiuserWidgetUtil fields, builds the user, action and image
 * repositories from them, and joins these in a LoadCurrentUserUseCase held by a remembered
 * UsersViewModel. Content follows the model's UiState: Invalid starts a reload, Loading and
 * unmatched states show fixed layouts, and Success draws the user layout and schedules
 * SettingsGlobalJob.
 */
package com.android.multiuser.widget

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.os.UserManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.LocalContext
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.LocalAppWidgetOptions
import androidx.glance.appwidget.provideContent
import androidx.glance.currentState
import com.android.multiuser.R
import com.android.multiuser.widget.data.ActionsRepository
import com.android.multiuser.widget.data.ImageRepository
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.domain.LoadCurrentUserUseCase
import com.android.multiuser.widget.ui.SystemUiColorProvidersKt.SystemUiColorProviders
import com.android.multiuser.widget.ui.view.LayoutView
import com.android.multiuser.widget.ui.view.layout.ErrorLayoutKt.ErrorLayout
import com.android.multiuser.widget.ui.view.layout.LoadingLayoutKt.LoadingLayout
import com.android.multiuser.widget.viewmodel.UiState
import com.android.multiuser.widget.viewmodel.UsersViewModel
import kotlinx.coroutines.launch

class MultiuserWidget : GlanceAppWidget() {

    init {
        // Glance shows this XML layout in place of the widget when composing it throws.
        errorUiLayout = R.layout.glance_error_layout
    }

    @Composable
    fun Content(model: UsersViewModel) {
        // Collecting the flow as state makes Content recompose each time the model emits a new
        // UiState.
        val uiState = model.uiState.collectAsState()
        val scope = rememberCoroutineScope()
        val state = currentState<Preferences>()

        // Invalid launches reload in the remembered scope; once reload emits a new state, this
        // when runs again and picks another branch.
        when (uiState.value) {
            is UiState.Invalid -> scope.launch { model.reload() }
            is UiState.Loading -> LoadingLayout(0, currentComposer)
            is UiState.Success -> {
                LayoutView(model)
                // This runs on every composition that sees Success, not only the first.
                SettingsGlobalJob.scheduleJob(context = LocalContext.current)
            }
            else -> ErrorLayout(0, currentComposer)
        }
    }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // The shared fields are filled only while null, so later calls for any widget instance
        // reuse the first lookup.
        if (MultiuserWidgetUtil.userManager == null)
            MultiuserWidgetUtil.userManager =
                context.applicationContext.getSystemService(UserManager::class.java)
        val userManager: UserManager? = MultiuserWidgetUtil.userManager
        if (MultiuserWidgetUtil.activityManager == null)
            // The safe cast leaves null if the service has another type; the repositories take the
            // nullable value as is.
            MultiuserWidgetUtil.activityManager =
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        val activityManager: ActivityManager? = MultiuserWidgetUtil.activityManager

        provideContent {
            // Bundle.getInt gives 0 when the host set no category; the value goes to the use case
            // as widgetCategory.
            val category = LocalAppWidgetOptions.current.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY)

            val repository =
                UsersRepository(
                    userManager = userManager,
                    activityManager = activityManager,
                    contentResolver = context.contentResolver
                )
            val actionsRepository =
                ActionsRepository(resources = context.resources)
            val imageRepository = ImageRepository(
                userManager = userManager,
                resources = context.resources
            )

            // remember keeps the first model, so a use case built here on a later recomposition is
            // never attached to it.
            val loadCurrentUserUseCase = LoadCurrentUserUseCase(
                usersRepository = repository,
                actionsRepository = actionsRepository,
                imageRepository = imageRepository,
                widgetCategory = category
            )

            GlanceTheme(SystemUiColorProviders) {
                // Remembered, so the model and its state outlive each recomposition.
                val model = remember { UsersViewModel().apply { useCase = loadCurrentUserUseCase } }

                Content(model)
            }
        }
    }

}
