/*
 * Composable body exposed as a Kotlin Function2 that takes the composer and an integer of change
 * flags, and always returns Unit. A nonzero kind calls ContentStackView again with the stored
 * model and stack. Kind 0 renders UserStackView unless the composer allows the group to be
 * skipped. The model and stack fields must be set before the lambda is invoked.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.android.multiuser.stacks.Stack;
import com.android.multiuser.widget.viewmodel.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentStackViewLambda implements Function2 {

    /**
     * Shared by both branches and read on every invocation.
     */
    public UserViewModel model;
    public Stack stack;
    // Selects which composable body this instance runs.
    public final byte kind;

    public ContentStackViewLambda(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        UserViewModel userViewModel = this.model;
        Unit unit = Unit.INSTANCE;
        byte b = this.kind;
        Stack stack = this.stack;
        GapComposer gapComposer = (GapComposer) obj;
        // The second argument carries the caller's change flags, boxed as an Integer.
        int intValue = ((Integer) obj2).intValue();
        if (b != 0) {
            ContentStackViewKt.ContentStackView(userViewModel, stack, gapComposer, RecomposeScopeImplKt.updateChangedFlags(65));
        } else {
            // The low two bits decide whether skipping is allowed: flags 2 give (2 & 3) != 2 as
            // false, letting the composer skip, while flags 3 request execution.
            if (!gapComposer.shouldExecute(intValue & 1, ((intValue & 3) != 2))) {
                gapComposer.skipToGroupEnd();
            } else {
                UserStackViewKt.UserStackView(userViewModel, stack, gapComposer, 448);
            }
        }
        return unit;
    }
}
