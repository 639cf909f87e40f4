/*
 * Turns a large title bar stack into composable lambdas, one for each icon, text or action button
 * item. It passes them with the stack to the shared StackView, which draws them. The whole bar
 * gets a semantics modifier from a remembered ContentDescriptionLambda. A TitleBarItemLambda is
 * registered as the restart scope, so the bar can recompose alone for the same stack.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;
import androidx.glance.semantics.SemanticsModifierKt;

import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.ui.StackViewKt;
import com.android.multiuser.widget.viewmodel.measurables.IconMeasurable;
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable;
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack;
import com.android.multiuser.widget.viewmodel.stacks.TitleBarStack;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public abstract class TitleBarStackViewKt {
    /**
     * Lays out a title bar from its icon, text and action button items; other items are skipped.
     */
    public static final void TitleBarStackView(TitleBarStack.Large stack, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-66249634);
        // The stack's change state goes in bits 1-3: 4 when the instance changed, 2 when it is the
        // same. With the same stack and bit 0 clear, dirty & 3 equals 2 and the body may be
        // skipped.
        int dirty = changed | (composerImpl.changedInstance(stack) ? 4 : 2);
        if (composerImpl.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            composerImpl.startReplaceGroup(758615628);
            Iterable list = stack.list;
            ArrayList destination = new ArrayList<>();
            // Items are tested in the order icon, text, action button. Each type gets its own
            // replace group key, so the remembered lambdas of different item types never share
            // slots.
            for (Measurable it : (Iterable<Measurable>) list) {
                ComposableLambda target;
                if (it instanceof IconMeasurable) {
                    composerImpl.startReplaceGroup(-1231095688);
                    target = ComposableLambdaKt.rememberComposableLambda(-1053238201, true, new TitleBarItemLambda((IconMeasurable) it, 0), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else if (it instanceof TextMeasurable) {
                    composerImpl.startReplaceGroup(-1230519739);
                    target = ComposableLambdaKt.rememberComposableLambda(1830531184, true, new TitleBarItemLambda((TextMeasurable) it, 1), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else if (it instanceof ActionButtonStack) {
                    composerImpl.startReplaceGroup(-1229811327);
                    target = ComposableLambdaKt.rememberComposableLambda(1396567503, true, new TitleBarItemLambda((ActionButtonStack) it, 2), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else {
                    // An unsupported item still opens an empty group, keeping one group per item,
                    // and adds no lambda.
                    composerImpl.startReplaceGroup(-1229427951);
                    composerImpl.endReplaceGroup();
                    target = null;
                }
                if (target != null) {
                    destination.add(target);
                }
            }
            composerImpl.endReplaceGroup();
            Object rememberedValue = composerImpl.rememberedValue();
            // The callback is created only when the remembered slot holds the empty marker, so
            // later passes reuse the same callback.
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new ContentDescriptionLambda(0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // dirty << 3 & 0x70 moves the stack's change bits from bits 1-3 to bits 4-6, its slot
            // as StackView's second argument; for example, an unchanged stack (2) becomes 16.
            StackViewKt.StackView(destination, stack,
                    SemanticsModifierKt.semantics(GlanceModifier.Companion, (Function1) rememberedValue), composerImpl, dirty << 3 & 0x70);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // Kind 3 falls to the default branch of TitleBarItemLambda, which calls this function
            // again with the same stack.
            endRestartGroup.updateScope(new TitleBarItemLambda(stack, 3));
        }
    }
}
