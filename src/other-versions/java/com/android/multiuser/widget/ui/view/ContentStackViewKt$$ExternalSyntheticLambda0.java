/*
 * Compose callback taking a composer and an integer of changed flags, whose behavior is picked by
 * classId. A nonzero id re-invokes ContentStackView for the stored model and vertical stack. Zero
 * renders UserStackView when the composer says to execute, otherwise it skips the group. Both
 * model and vertical must be set before invoke runs.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.android.multiuser.stacks.Stack$Vertical;
import com.android.multiuser.widget.viewmodel.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentStackViewKt$$ExternalSyntheticLambda0 implements Function2 {
    public UserViewModel model;
    public Stack$Vertical vertical;
    public final byte classId;

    public ContentStackViewKt$$ExternalSyntheticLambda0(byte classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte classId = this.classId;
        UserViewModel model = this.model;
        Unit unit = Unit.INSTANCE;
        Stack$Vertical vertical = this.vertical;
        GapComposer composer = (GapComposer) obj;
        Integer integer = (Integer) obj2;
        if (classId != 0) {
            // Only forces a null check on the flags; this branch ignores their value and passes
            // flags from updateChangedFlags(65).
            integer.getClass();
            ContentStackViewKt.ContentStackView(model, vertical, composer, RecomposeScopeImplKt.updateChangedFlags(65));
        } else {
            int intValue = integer;
            // With flags 2, both arguments are falsy, so the composer may skip and skipToGroupEnd
            // runs instead.
            if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                UserStackViewKt.UserStackView(model, vertical, composer, 448);
            } else {
                composer.skipToGroupEnd();
            }
        }
        return unit;
    }
}
