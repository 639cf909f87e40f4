/*
 * Glance semantics callback that writes a content description into the SemanticsConfiguration it
 * is given and returns Unit, so it can serve as the Kotlin lambda for a semantics modifier.
 */
package com.android.multiuser.widget.ui.view;

import androidx.glance.semantics.SemanticsConfiguration;
import androidx.glance.semantics.SemanticsPropertiesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TitleBarStackViewSemanticsLambda implements Function1 {

    // Selects which semantics block this instance applies.
    public final byte kind;

    public TitleBarStackViewSemanticsLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // The argument is cast without a check, so anything other than a SemanticsConfiguration
        // throws ClassCastException.
        SemanticsConfiguration semantics = (SemanticsConfiguration) obj;
        // Kind 0 takes the first case, and every other byte value falls through to default.
        switch (kind) {
            case 0:
                SemanticsPropertiesKt.setContentDescription(semantics, "");
                break;
            default:
                SemanticsPropertiesKt.setContentDescription(semantics, "");
                break;
        }
        return unit;
    }
}
