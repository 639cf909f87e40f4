/*
 * Composable body that draws one actions stack; ContentStackView wraps it with
 * rememberComposableLambda and hands it to StackView, which calls it with a composer and change
 * flags.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;

import com.android.multiuser.stacks.Stack;
import com.android.multiuser.widget.ui.actions.ActionsStackViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionsStackLambda implements Function2 {
    public final Stack stack;

    public ActionsStackLambda(Stack stack) {
        this.stack = stack;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The body is skipped only when the low two change bits equal 2, meaning no inputs
        // changed, and the composer allows skipping; the previous output is then kept.
        if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
            ActionsStackViewKt.ActionsStackView(stack, composerImpl, 70);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
