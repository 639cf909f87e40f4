/*
 * Composable lambda with two roles, chosen by kind. As a child body it draws a UserStackView for
 * the model and child stack. As a restart callback it reruns ContentStackView for the same model
 * and stack. ContentStackView creates kind 0 for its first child and kind 1 when it registers its
 * restart scope.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.android.multiuser.stacks.Stack;
import com.android.multiuser.widget.viewmodel.UserViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 draws the user stack of a content child; any other kind recomposes the whole content
 * stack.
 */
public final class ContentStackLambda implements Function2 {
    public final UserViewModel model;
    public final Stack stack;
    public final int kind;

    public ContentStackLambda(UserViewModel model, Stack stack, int kind) {
        this.model = model;
        this.stack = stack;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) p1;
                    int changed = (Integer) p2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // Drawing is skipped only when the low change bits equal 2 and the composer
                    // allows it.
                    if (composerImpl.shouldExecute((changed & 3) != 2, changed & 1)) {
                        UserStackViewKt.UserStackView(model, stack, composerImpl, 448);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // Here the incoming flags in p2 are ignored, and the restart always derives
                    // its flags from a fixed value through updateChangedFlags.
                    Composer composer = (Composer) p1;
                    ContentStackViewKt.ContentStackView(model, stack, composer,
                            RecomposeScopeImplKt.updateChangedFlags(65));
                    return unit;
                }
        }
    }
}
