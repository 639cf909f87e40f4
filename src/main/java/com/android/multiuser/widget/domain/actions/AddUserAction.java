/*
 * Handles a tap on the widget's add-user control: it works out which restriction, if any, blocks
 * adding a user, then starts one activity. When something blocks it, that activity is this
 * package's DialogActivity, given title, message and optional Settings-button extras under the
 * same keys DialogUseCase.invoke reads. Otherwise it is SystemUI's CreateUserActivity. The
 * UserManager and ActivityManager are looked up once and kept in MultiuserWidgetUtil's static
 * fields, which SwitchUserAction and UserSwitcherAction fill and reuse the same way.
 */
package com.android.multiuser.widget.domain.actions;

import android.app.ActivityManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;

import androidx.glance.action.ActionParameters;
import androidx.glance.action.MutableActionParameters;
import androidx.glance.appwidget.action.ActionCallback;

import com.android.multiuser.R;
import com.android.multiuser.widget.MultiuserWidgetUtil;
import com.android.multiuser.widget.data.model.UserAddRestriction;
import com.android.multiuser.widget.domain.interactions.StartActivityUseCase;

public final class AddUserAction implements ActionCallback {
    /**
     * Key for the widget's AppWidgetProviderInfo category, read in onAction to decide whether the
     * lock-screen rule in restrictionOf applies.
     */
    public static final ActionParameters.Key<Integer> widgetCategory
            = new ActionParameters.Key<>("appWidgetCategory");

    /**
     * What stops adding a user, or NONE. The add button's state uses it too.
     */
    public static UserAddRestriction restrictionOf(UserManager userManager, ContentResolver resolver,
            int userId, boolean onKeyguard) {
        // The checks run in a fixed order and the first that fails wins. An admin on a device at
        // its user limit that also has DISALLOW_ADD_USER gets WORK_POLICY, not MAX_USER_LIMIT. A
        // null UserManager gives UNKNOWN without reading the resolver.
        UserAddRestriction restriction;
        if (userManager == null) {
            restriction = UserAddRestriction.UNKNOWN;
        } else if (!userManager.isUserAdmin(userId)) {
            restriction = UserAddRestriction.NOT_ADMIN_OR_SYSTEM;
        } else if (userManager.getUserSwitchability() != UserManager.SWITCHABILITY_STATUS_OK) {
            restriction = UserAddRestriction.ONCALL_OR_LOCKED;
        } else if (userManager.hasUserRestriction(UserManager.DISALLOW_ADD_USER)) {
            restriction = UserAddRestriction.WORK_POLICY;
        } else if (!userManager.isUserSwitcherEnabled(true)) {
            restriction = UserAddRestriction.SWITCH_DISABLED;
        } else if (!userManager.canAddMoreUsers(UserManager.USER_TYPE_FULL_SECONDARY)) {
            restriction = UserAddRestriction.MAX_USER_LIMIT;
        } else if (onKeyguard && Settings.Global.getInt(resolver, "add_users_when_locked", 0) == 0) {
            // Only reached on the keyguard: the global add_users_when_locked setting counts as off
            // when it is 0 or missing, since getInt falls back to 0.
            restriction = UserAddRestriction.DISABLED_ON_LOCKSCREEN;
        } else {
            restriction = UserAddRestriction.NONE;
        }
        return restriction;
    }

    @Override
    public void onAction(Context ctx, MutableActionParameters params) {
        final var widgetCat = params.get(widgetCategory);
        // Without a category the widget is treated as shown on the keyguard.
        final var category = widgetCat != null ? widgetCat : AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;

        // Reuses the UserManager cached in MultiuserWidgetUtil, and looks it up from the
        // application context and stores it only when the cache is empty.
        UserManager userManager = MultiuserWidgetUtil.userManager;
        if (userManager == null) {
            userManager = ctx.getApplicationContext().getSystemService(UserManager.class);
            MultiuserWidgetUtil.userManager = userManager;
        }
        // Fills the shared ActivityManager cache for the other actions; a service that is not an
        // ActivityManager leaves it null, so the lookup repeats on a later tap.
        if (MultiuserWidgetUtil.activityManager == null) {
            final Object service = ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            MultiuserWidgetUtil.activityManager = service instanceof ActivityManager
                    ? (ActivityManager) service : null;
        }
        ContentResolver resolver = ctx.getContentResolver();
        // The calling process's user, whose admin status restrictionOf checks.
        int userId = UserHandle.myUserId();
        Resources resources = ctx.getResources();

        // Only the keyguard category, including the missing-category default, turns on the
        // lock-screen check; any other category skips it.
        final boolean onKeyguard = category == AppWidgetProviderInfo.WIDGET_CATEGORY_KEYGUARD;
        final UserAddRestriction restriction = restrictionOf(userManager, resolver, userId, onKeyguard);

        StartActivityUseCase startActivityUseCase;
        if (restriction != UserAddRestriction.NONE) {
            // The ACTION_USER_SETTINGS action is set, but the explicit component routes the intent
            // to this package's DialogActivity; NEW_TASK lets it start from a context that is not
            // an activity.
            final var intent = new Intent(Settings.ACTION_USER_SETTINGS)
                    .setComponent(new ComponentName("com.android.multiuser",
                    "com.android.multiuser.widget.ui.DialogActivity"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            String title = "";
            // Every restriction except WORK_POLICY shares the generic add-failed title;
            // WORK_POLICY gets the work-restriction title.
            switch(restriction){
                case NONE -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case UNKNOWN -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case DISABLED_ON_LOCKSCREEN -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case MAX_USER_LIMIT -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case SWITCH_DISABLED -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case NOT_ADMIN_OR_SYSTEM -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case ONCALL_OR_LOCKED -> title = resources.getString(R.string.widget_add_failed_dialog_title);
                case WORK_POLICY -> title = resources.getString(R.string.widget_switch_work_restriction_dialog_title);
            }
            intent.putExtra("title", title);

            String message = "";
            // Each restriction picks its own message, except NONE and UNKNOWN, which share the
            // generic switch-failed message.
            switch(restriction){
                case NONE ->  message = resources.getString(R.string.widget_switch_failed_dialog_message);
                case UNKNOWN ->  message = resources.getString(R.string.widget_switch_failed_dialog_message);
                case DISABLED_ON_LOCKSCREEN ->  message = resources.getString(R.string.widget_add_from_hub_dialog_message);
                case MAX_USER_LIMIT ->  message = resources.getString(R.string.widget_add_max_limit_dialog_message);
                case SWITCH_DISABLED ->  message = resources.getString(R.string.widget_switch_disabled_dialog_message);
                case NOT_ADMIN_OR_SYSTEM -> message = resources.getString(R.string.widget_add_not_admin_dialog_message);
                case ONCALL_OR_LOCKED -> message = resources.getString(R.string.widget_add_not_allowed_dialog_message);
                case WORK_POLICY -> message = resources.getString(R.string.widget_add_work_restriction_dialog_message);
            }
            intent.putExtra("message", message);

            // These restrictions can be lifted by the user, so the dialog offers a way to Settings.
            if (restriction == UserAddRestriction.SWITCH_DISABLED || restriction == UserAddRestriction.DISABLED_ON_LOCKSCREEN) {
                final String pkg = "com.android.settings";
                final String className = pkg + ".Settings$UserSettingsActivity";
                // These intent_* extras and action_text are what DialogUseCase.invoke turns into
                // the confirm button's target. It builds that target only when action_text is
                // present, so action_text must be set together with them.
                intent.putExtra("intent_action", Settings.ACTION_USER_SETTINGS);
                intent.putExtra("intent_package", pkg);
                intent.putExtra("intent_class", className);
                // CLEAR_TASK combined with NEW_TASK starts the Settings user screen in a fresh
                // task.
                int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
                intent.putExtra("intent_flags", flags);
                intent.putExtra("action_text", resources.getString(R.string.widget_dialog_open_settings_button));
            }

            startActivityUseCase = new StartActivityUseCase();
            startActivityUseCase.intent = intent;
        } else {
            // With nothing blocking, the tap goes straight to SystemUI's user-creation activity in
            // a new, cleared task, with no extras.
            final Intent intent = new Intent()
                    .setComponent(new ComponentName("com.android.systemui",
                            "com.android.systemui.user.CreateUserActivity"))
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivityUseCase = new StartActivityUseCase();
            startActivityUseCase.intent = intent;
        }

        // Both branches end here with one activity start, using the intent held in
        // startActivityUseCase.
        ctx.startActivity(startActivityUseCase.intent);
    }
}
