/*
 * Refreshes the stored Glance state of each MultiuserWidget instance from system settings and user
 * data, then redraws that instance. updateAllInstances finds every glance id and passes each one
 * to updateWidgetStateFromSystem. That method fills the cached system services in
 * MultiuserWidgetUtil and builds a LoadCurrentUserUseCase from the repositories. It then writes
 * the language, the font scale, one int flag per grid item and a timestamp into the widget's
 * Preferences. glanceAppWidget must be assigned before either method runs, because the final
 * redraw reads it.
 */
package com.android.multiuser.widget.data.config

import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.provider.Settings
import android.os.UserManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.android.multiuser.widget.MultiuserWidget
import com.android.multiuser.widget.MultiuserWidgetUtil
import com.android.multiuser.widget.data.ActionsRepository
import com.android.multiuser.widget.data.ImageRepository
import com.android.multiuser.widget.data.UsersRepository
import com.android.multiuser.widget.domain.LoadCurrentUserUseCase
import com.android.multiuser.widget.viewmodel.GridItemViewModel
import com.android.multiuser.widget.viewmodel.UserViewModel
import java.util.Locale

internal class PersistentState {

    /**
     * Fixed keys only; the per-item flags are stored under keys built at runtime from each grid
     * item's key.
     */
    object PrefKeys {
        val FONT_SCALE = floatPreferencesKey("font_scale")
        val LANG = stringPreferencesKey("language")
        val LAST_UPDATE = longPreferencesKey("last_update")
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var glanceAppWidget: MultiuserWidget

    suspend fun updateAllInstances(context: Context) {
        val glanceManager = GlanceAppWidgetManager(context)
        val glanceIds = glanceManager.getGlanceIds(MultiuserWidget::class.java)

        // Instances are handled one after another, and each state write and redraw finishes before
        // the next instance starts.
        glanceIds.forEach { glanceId ->
            updateWidgetStateFromSystem(context, glanceId)
        }
    }

    suspend fun updateWidgetStateFromSystem(context: Context, glanceId: GlanceId) {
        val contentResolver = context.contentResolver

        // System services are cached in MultiuserWidgetUtil after the first lookup.
        if (MultiuserWidgetUtil.userManager == null) {
            MultiuserWidgetUtil.userManager =
                context.applicationContext.getSystemService(UserManager::class.java)
        }
        if (MultiuserWidgetUtil.activityManager == null) {
            MultiuserWidgetUtil.activityManager =
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE)
                    as? ActivityManager
        }
        val userManager = MultiuserWidgetUtil.userManager

        val glanceManager = GlanceAppWidgetManager(context)

        val appWidgetId = glanceManager.getAppWidgetId(glanceId)
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetOptions = appWidgetManager.getAppWidgetOptions(appWidgetId)
        // Falls back to the keyguard category when the host gave no category option; the value
        // reaches the use case as widgetCategory.
        val type = appWidgetOptions.getInt(
            AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY,
            AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD)
        // Uses the first locale the app has selected, or the JVM default when none is set.
        val locale = AppCompatDelegate.getApplicationLocales().get(0) ?: Locale.getDefault()

        val userRepo = UsersRepository(userManager, MultiuserWidgetUtil.activityManager, contentResolver)

        val resources = context.resources

        val useCase = LoadCurrentUserUseCase(
            usersRepository = userRepo,
            actionsRepository = ActionsRepository().also {
                it.resources = resources
            },
            imageRepository = ImageRepository().also {
                it.userManager = userManager
                it.resources = context.resources
            },
            widgetCategory = type
        )

        // The foreground user's id, compared below with rootUser's id to decide whether to store
        // the language.
        val currentUserId = ActivityManager.getCurrentUser()
        val items = useCase()
        // The first UserViewModel in the list is treated as the root user; if there is none,
        // rootUser is null and the language is not written.
        val rootUser = items.filterIsInstance<UserViewModel>().firstOrNull()

        updateAppWidgetState(
            context,
            definition = PreferencesGlanceStateDefinition,
            glanceId = glanceId,
            updateState = { current: Preferences ->
                current.toMutablePreferences().apply {
                    // The language is only stored when the widget's user is the foreground user.
                    if (rootUser?.id == currentUserId) {
                        this[PrefKeys.LANG] = locale.language
                    }
                    // Falls back to 1f when the system has no font scale value.
                    this[PrefKeys.FONT_SCALE] = Settings.System.getFloat(contentResolver,
                        Settings.System.FONT_SCALE, 1f)
                    // Each item's key becomes an int preference key, so two items with the same
                    // key overwrite each other and the last one wins.
                    items.forEach { item: GridItemViewModel ->
                        this[intPreferencesKey(item.key)] =
                            item.stateUseCase.invoke().flag
                    }
                    // Records the wall-clock time of this state write in milliseconds.
                    this[PrefKeys.LAST_UPDATE] = System.currentTimeMillis()
                }
            }
        )
        // Runs after the state write so that the redraw reads the freshly stored preferences.
        glanceAppWidget.update(context, glanceId)
    }
}
