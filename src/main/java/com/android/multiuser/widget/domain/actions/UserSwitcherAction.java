/*
 * Handles a tap on the widget's user-switcher button. When switching is allowed it broadcasts to
 * SystemUI's UserDialogReceiver to open the user switcher dialog; otherwise it starts the
 * restriction intent from IntentRepository. restrictionOf is the shared rule set, also called by
 * SwitchUserAction. Both system managers are cached in MultiuserWidgetUtil's static fields on
 * first use, the same way the other actions do.
 */
package com.android.multiuser.widget.domain.actions;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.UserManager;

import androidx.glance.action.MutableActionParameters;
import androidx.glance.appwidget.action.ActionCallback;

import com.android.multiuser.widget.MultiuserWidgetUtil;
import com.android.multiuser.widget.data.IntentRepository;
import com.android.multiuser.widget.data.model.UserSwitchRestrictions;
import com.android.multiuser.widget.domain.interactions.InteractionUseCase;
import com.android.multiuser.widget.domain.interactions.SendBroadcastUseCase;
import com.android.multiuser.widget.domain.interactions.StartActivityUseCase;

public final class UserSwitcherAction implements ActionCallback {
    /**
     * What stops switching users, or NONE. SwitchUserAction and the switch button's state use it
     * too.
     */
    public static UserSwitchRestrictions restrictionOf(UserManager userManager) {
        // Checks run in order and the first failing one wins, so a work policy that bans switching
        // is reported as WORK_POLICY even if the switcher is also disabled. A null UserManager
        // gives UNKNOWN.
        UserSwitchRestrictions restriction;
        if (userManager == null) {
            restriction = UserSwitchRestrictions.UNKNOWN;
        } else if (userManager.hasUserRestriction(UserManager.DISALLOW_USER_SWITCH)) {
            restriction = UserSwitchRestrictions.WORK_POLICY;
        } else if (userManager.getUserSwitchability() != UserManager.SWITCHABILITY_STATUS_OK) {
            restriction = UserSwitchRestrictions.ONCALL_OR_LOCKED;
        } else if (!userManager.isUserSwitcherEnabled(true)) {
            restriction = UserSwitchRestrictions.DISABLED;
        } else {
            restriction = UserSwitchRestrictions.NONE;
        }
        return restriction;
    }

    @Override
    public void onAction(Context ctx, MutableActionParameters params) {
        UserManager userManager = MultiuserWidgetUtil.userManager;
        if (userManager == null) {
            userManager = ctx.getApplicationContext().getSystemService(UserManager.class);
            MultiuserWidgetUtil.userManager = userManager;
        }
        // Only fills the shared ActivityManager cache for SwitchUserAction; this action itself
        // does not use an ActivityManager.
        if (MultiuserWidgetUtil.activityManager == null) {
            final Object service = ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            MultiuserWidgetUtil.activityManager = service instanceof ActivityManager
                    ? (ActivityManager) service : null;
        }
        Resources resources = ctx.getResources();

        final IntentRepository repository = new IntentRepository();
        repository.res = resources;

        final InteractionUseCase interactionUseCase;
        final UserSwitchRestrictions restriction = restrictionOf(userManager);
        // Any restriction, UNKNOWN included, opens the restriction intent instead of the switcher
        // dialog.
        if (restriction != UserSwitchRestrictions.NONE) {
            final var intent = repository.getUserSwitchRestrictedIntent(restriction);
            final StartActivityUseCase startActivityUseCase = new StartActivityUseCase();
            startActivityUseCase.intent = intent;
            interactionUseCase = startActivityUseCase;
        } else {
            // The explicit component makes this broadcast go only to SystemUI's
            // UserDialogReceiver.
            final var intent = new Intent("com.android.systemui.action.LAUNCH_USER_SWITCHER_DIALOG")
                    .setComponent(new ComponentName("com.android.systemui",
                            "com.android.systemui.user.UserDialogReceiver"));
            final SendBroadcastUseCase sendBroadcastUseCase = new SendBroadcastUseCase();
            sendBroadcastUseCase.intent = intent;
            interactionUseCase = sendBroadcastUseCase;
        }
        // Either starts the restriction activity or sends the broadcast, depending on which use
        // case was chosen above.
        interactionUseCase.invoke(ctx);
    }
}
