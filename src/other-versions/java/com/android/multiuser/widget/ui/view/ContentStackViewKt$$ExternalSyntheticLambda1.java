/*
 * Compose callback that renders ActionsStackView for the stored vertical stack, letting the
 * composer skip when the changed flags allow. vertical must be assigned before invoke.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.GapComposer;

import com.android.multiuser.stacks.Stack$Vertical;
import com.android.multiuser.widget.ui.actions.ActionsStackViewKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentStackViewKt$$ExternalSyntheticLambda1 implements Function2 {
    public Stack$Vertical vertical;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Stack$Vertical vertical = this.vertical;
        GapComposer composer = (GapComposer) obj;
        // Unboxing throws if the flags argument is null.
        int intValue = (Integer) obj2;
        if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
            ActionsStackViewKt.ActionsStackView(vertical, composer, 70);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
