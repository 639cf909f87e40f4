/*
 * Restart callback that redraws VerticalPaddingWrapperStackView from the stack, content and
 * modifier it captured, without reading its second argument.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.glance.GlanceModifier;

import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class VerticalPaddingWrapperStackViewUpdater implements Function2 {
    /**
     * The values from the last call, kept so this scope can repeat that call by itself.
     */
    final ActionButtonStack stack;
    final ComposableLambda content;
    final GlanceModifier modifier;

    VerticalPaddingWrapperStackViewUpdater(ActionButtonStack stack, ComposableLambda content, GlanceModifier modifier) {
        this.stack = stack;
        this.content = content;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ActionButtonStack stack = this.stack;
        ComposableLambda content = this.content;
        GlanceModifier modifier = this.modifier;
        Composer composer = (Composer) p1;
        // The flags are rebuilt from a fixed value of 57, not taken from p2, so the caller's
        // earlier flags are not reused.
        VerticalPaddingWrapperStackViewKt.VerticalPaddingWrapperStackView(stack, content, modifier, composer, RecomposeScopeImplKt.updateChangedFlags(57));
        return Unit.INSTANCE;
    }
}
