/*
 * Maps each item of an ActionButtonStack to the composable that draws it, then passes that list,
 * the stack and the modifier to StackView for layout. The list keeps the order and the length of
 * stack.list: spacer items get their own SpacerContent lambda, and every other item gets the one
 * content lambda passed in. At the end, the restart scope gets an updater that replays this call
 * with the same three arguments.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.glance.GlanceModifier;

import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.ui.StackViewKt;
import com.android.multiuser.widget.viewmodel.measurables.SpacerMeasurable;
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public abstract class VerticalPaddingWrapperStackViewKt {

    public static final void VerticalPaddingWrapperStackView(ActionButtonStack stack, ComposableLambda content, GlanceModifier modifier, Composer composer, final int $changed) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(-1090702725);
        // Adds change bits: 4 (changed) or 2 (same) for stack, and 256 or 128 for modifier;
        // content's bits come only from the caller's flags.
        int $dirty = $changed | ($composer.changedInstance(stack) ? 4 : 2) | ($composer.changed(modifier) ? 256 : 128);
        // Mask 0x93 keeps bits 0, 1, 4 and 7, and 146 sets bits 1, 4 and 7, so work is skipped
        // only when stack and modifier are both unchanged, bit 4 is set by the caller and bit 0 is
        // clear.
        if ($composer.shouldExecute(($dirty & 0x93) != 146, $dirty & 1)) {
            $composer.startReplaceGroup(-193290925);
            Iterable measurables = stack.list;
            ArrayList contents = new ArrayList(CollectionsKt.collectionSizeOrDefault(measurables, 10));
            // Spacers are drawn at their minimum size; every other item shows the shared content.
            for (Measurable measurable : (Iterable<Measurable>) measurables) {
                ComposableLambda itemContent;
                if (measurable instanceof SpacerMeasurable) {
                    // Each branch opens its own replace group, so an item that switches between
                    // spacer and non-spacer gets a fresh group.
                    $composer.startReplaceGroup(-1012750658);
                    itemContent = ComposableLambdaKt.rememberComposableLambda(308245590, true, new SpacerContent((SpacerMeasurable) measurable), $composer, 0);
                    $composer.endReplaceGroup();
                } else {
                    $composer.startReplaceGroup(-1012422988);
                    $composer.endReplaceGroup();
                    itemContent = content;
                }
                contents.add(itemContent);
            }
            $composer.endReplaceGroup();
            // Stack's bits shift left by 3 into StackView's second parameter slot (2 becomes 16),
            // while modifier's bits stay under mask 0x380, matching the order contents, stack,
            // modifier.
            StackViewKt.StackView(contents, stack, modifier, $composer, $dirty & 0x380 | ($dirty << 3 & 0x70 | 0x40));
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new VerticalPaddingWrapperStackViewUpdater(stack, content, modifier));
    }
}
