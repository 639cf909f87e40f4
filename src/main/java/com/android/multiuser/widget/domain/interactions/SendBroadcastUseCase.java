/*
 * Interaction that sends its caller-set intent as a broadcast addressed to the system user.
 */
package com.android.multiuser.widget.domain.interactions;

import android.content.Context;
import android.content.Intent;
import android.os.UserHandle;

import androidx.annotation.NonNull;

public final class SendBroadcastUseCase implements InteractionUseCase {
    public Intent intent;

    @Override
    public final void invoke(@NonNull Context context) {
        // The intent field is public and mutable, so it must be assigned before invoke is called.
        context.sendBroadcastAsUser(intent, UserHandle.SYSTEM);
    }
}
