/*
 * Interaction that does nothing when invoked, for callers that need an InteractionUseCase but no
 * action.
 */
package com.android.multiuser.widget.domain.interactions;

import android.content.Context;

import androidx.annotation.NonNull;

public final class NoInteractionUseCase implements InteractionUseCase {
    @Override
    public final void invoke(@NonNull Context context) {
        // This is a no-op operation
    }
}
