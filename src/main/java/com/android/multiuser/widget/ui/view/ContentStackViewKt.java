/*
 * Builds the body of a content stack. Each child becomes a remembered composable lambda, and the
 * list goes with the parent stack to the shared StackView, which draws them. A restart scope lets
 * this composable recompose alone with the same model and stack.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import com.android.multiuser.stacks.Stack;
import com.android.multiuser.stacks.ui.StackViewKt;
import com.android.multiuser.widget.viewmodel.UserViewModel;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class ContentStackViewKt {
    /**
     * Lays out the content portion of a stack: the first child shows the user stack when there
     * is more than one child, every other child shows an actions stack.
     */
    public static final void ContentStackView(UserViewModel model, Stack stack, Composer composer, int changed) {
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(1613776036);
        // Change state is packed in 3-bit slots: model in bits 1-3 (4 changed, 2 same) and stack
        // in bits 4-6 (32 changed, 16 same). With both unchanged and bit 0 clear, dirty & 0x13 is
        // 2 | 16 = 18 and the body may skip; a changed model gives 4 | 16 = 20, so it runs.
        int dirty = changed | (composerImpl.changedInstance(model) ? 4 : 2) | (composerImpl.changedInstance(stack) ? 32 : 16);
        if (composerImpl.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            composerImpl.startReplaceGroup(355580821);
            Iterable children = stack.list;
            ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(children, 10));
            int index = 0;
            for (Object item : children) {
                int nextIndex = index + 1;
                // This is true only after the index wraps past Integer.MAX_VALUE;
                // throwIndexOverflow throws, so the throw after it is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                Stack childStack = (Stack) item;
                ComposableLambda content;
                // For example, with three children, child 0 gets a user stack and children 1 and 2
                // get actions stacks; with one child, that child gets an actions stack.
                if (stack.list.size() > 1 && index == 0) {
                    composerImpl.startReplaceGroup(1657437558);
                    content = ComposableLambdaKt.rememberComposableLambda(1388155260, true, new ContentStackLambda(model, childStack, 0), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(1657520793);
                    content = ComposableLambdaKt.rememberComposableLambda(1335744389, true, new ActionsStackLambda(childStack), composerImpl, 0);
                    composerImpl.endReplaceGroup();
                }
                destination.add(content);
                index = nextIndex;
            }
            composerImpl.endReplaceGroup();
            // dirty & 0x70 forwards the stack's change bits as they are, since stack is also
            // StackView's second argument.
            StackViewKt.StackView(destination, stack, GlanceModifier.Companion, composerImpl, dirty & 0x70 | 0x1c0);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ContentStackLambda(model, stack, 1));
        }
    }
}
