/*
 * Handles a tap on one user in the widget by switching to that user when nothing forbids it. It
 * reuses UserSwitcherAction.restrictionOf, so the same rules guard the switcher button and each
 * user entry. When one applies, IntentRepository builds the explanatory intent and a
 * StartActivityUseCase launches it. Managers come from MultiuserWidgetUtil's shared static cache,
 * which this method fills on first use.
 */
package com.android.multiuser.widget.domain.actions;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.UserHandle;
import android.os.UserManager;

import androidx.glance.action.ActionParameters;
import androidx.glance.action.MutableActionParameters;
import androidx.glance.appwidget.action.ActionCallback;

import com.android.multiuser.widget.MultiuserWidgetUtil;
import com.android.multiuser.widget.data.IntentRepository;
import com.android.multiuser.widget.data.model.UserSwitchRestrictions;
import com.android.multiuser.widget.domain.interactions.InteractionUseCase;
import com.android.multiuser.widget.domain.interactions.NoInteractionUseCase;
import com.android.multiuser.widget.domain.interactions.StartActivityUseCase;

public final class SwitchUserAction implements ActionCallback {
    /**
     * Key for the id of the user to switch to; onAction does nothing when it is absent.
     */
    public static final ActionParameters.Key<Integer> userIdKey
            = new ActionParameters.Key<>("user_id");

    @Override
    public void onAction(Context ctx, MutableActionParameters params) {
        InteractionUseCase interactionUseCase = null;
        final var userId = params.get(userIdKey);
        // With no user id there is nothing to switch to, so the tap is ignored before any service
        // lookup.
        if (userId == null) return;

        UserManager userManager = MultiuserWidgetUtil.userManager;
        if (userManager == null) {
            userManager = ctx.getApplicationContext().getSystemService(UserManager.class);
            MultiuserWidgetUtil.userManager = userManager;
        }
        // The local copy is used below, so a null result here makes the switch be reported as
        // failed.
        ActivityManager activityManager = MultiuserWidgetUtil.activityManager;
        if (activityManager == null) {
            final Object service = ctx.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            activityManager = service instanceof ActivityManager ? (ActivityManager) service : null;
            MultiuserWidgetUtil.activityManager = activityManager;
        }
        Resources resources = ctx.getResources();

        final IntentRepository repository = new IntentRepository();
        repository.res = resources;

        // switchUser is only attempted when this is NONE.
        final UserSwitchRestrictions restriction = UserSwitcherAction.restrictionOf(userManager);

        if (restriction != UserSwitchRestrictions.NONE) {
            final var intent = repository.getUserSwitchRestrictedIntent(restriction);
            final StartActivityUseCase startActivityUseCase = new StartActivityUseCase();
            startActivityUseCase.intent = intent;
            interactionUseCase = startActivityUseCase;
        } else {
            // A missing ActivityManager or a refused switch is reported as an unknown failure.
            var switchFailed = activityManager == null || !activityManager.switchUser(new UserHandle(userId));
            if (switchFailed) {
                final Intent intent = repository
                        .getUserSwitchRestrictedIntent(UserSwitchRestrictions.UNKNOWN);
                final StartActivityUseCase startActivityUseCase = new StartActivityUseCase();
                startActivityUseCase.intent = intent;
                interactionUseCase = startActivityUseCase;
            } else {
                interactionUseCase = new NoInteractionUseCase();
            }
        }
        // Every path after the early return assigns a use case; on a successful switch it is
        // NoInteractionUseCase.
        interactionUseCase.invoke(ctx);
    }
}
