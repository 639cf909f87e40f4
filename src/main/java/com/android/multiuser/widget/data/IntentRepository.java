package com.android.multiuser.widget.data;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;

import com.android.multiuser.R;
import com.android.multiuser.widget.data.model.UserSwitchRestrictions;

/**
 * Builds the dialog intents of the switch actions. res must be set before use.
 */
public final class IntentRepository {
    public Resources res;

    /**
     * The DialogActivity intent explaining why the switch is restricted or failed.
     */
    public Intent getUserSwitchRestrictedIntent(UserSwitchRestrictions restriction) {
        // NEW_TASK is needed because the caller's context is not necessarily an Activity.
        final var intent = new Intent(Settings.ACTION_USER_SETTINGS)
                .setComponent(new ComponentName("com.android.multiuser",
                "com.android.multiuser.widget.ui.DialogActivity"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Only WORK_POLICY has its own title.
        intent.putExtra("title", res.getString(restriction == UserSwitchRestrictions.WORK_POLICY
                ? R.string.widget_switch_work_restriction_dialog_title
                : R.string.widget_switch_failed_dialog_title));
        final int message = switch (restriction) {
            case WORK_POLICY -> R.string.widget_switch_work_restriction_dialog_message;
            case ONCALL_OR_LOCKED -> R.string.widget_switch_not_allowed_dialog_message;
            case DISABLED -> R.string.widget_switch_disabled_dialog_message;
            case NONE, UNKNOWN -> R.string.widget_switch_failed_dialog_message;
        };
        intent.putExtra("message", res.getString(message));

        // A disabled user switcher can be turned on by the user, so the dialog offers Settings.
        if (restriction == UserSwitchRestrictions.DISABLED) {
            final String pkg = "com.android.settings";
            intent.putExtra("intent_action", Settings.ACTION_USER_SETTINGS);
            intent.putExtra("intent_package", pkg);
            intent.putExtra("intent_class", pkg + ".Settings$UserSettingsActivity");
            intent.putExtra("intent_flags", Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("action_text", res.getString(R.string.widget_dialog_open_settings_button));
        }
        return intent;
    }
}
