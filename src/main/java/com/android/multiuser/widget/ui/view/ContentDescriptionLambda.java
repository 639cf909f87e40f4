/*
 * Semantics callback applied through a modifier. TitleBarStackView builds kind 0 for the whole
 * bar, and the text branch of TitleBarItemLambda builds kind 1. Each is stored as a remembered
 * value, so one instance survives recomposition.
 */
package com.android.multiuser.widget.ui.view;

import androidx.glance.semantics.SemanticsConfiguration;
import androidx.glance.semantics.SemanticsPropertiesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Clears the content description; kind 0 is used for the title bar, any other kind for its text.
 */
public final class ContentDescriptionLambda implements Function1 {
    /**
     * Picks the switch branch in invoke and is never reassigned.
     */
    public final int kind;

    public ContentDescriptionLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SemanticsConfiguration semanticsConfiguration = (SemanticsConfiguration) obj;
        switch (kind) {
            case 0:
                SemanticsPropertiesKt.setContentDescription(semanticsConfiguration, "");
                break;
            default:
                SemanticsPropertiesKt.setContentDescription(semanticsConfiguration, "");
                break;
        }
        return Unit.INSTANCE;
    }
}
