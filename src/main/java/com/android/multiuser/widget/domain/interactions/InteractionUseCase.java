/*
 * Single-method contract for an action that runs against a caller-supplied Android Context.
 */
package com.android.multiuser.widget.domain.interactions;

import android.content.Context;

public interface InteractionUseCase {
    void invoke(Context context);
}
