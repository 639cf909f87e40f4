/*
 * Interaction that starts an activity from its public, caller-set intent through the Context it is
 * given.
 */
package com.android.multiuser.widget.domain.interactions;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

public final class StartActivityUseCase implements InteractionUseCase {
    public Intent intent;

    @Override
    public final void invoke(@NonNull Context context) {
        context.startActivity(intent);
    }
}
