/*
 * Composable body that draws one Glance spacer, with its width taken from the SpacerMeasurable's
 * horizontal minimum and its height from its vertical minimum; the wrapper stack view creates one
 * of these for each spacer item.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.SpacerKt;

import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.ui.UtilsKt;
import com.android.multiuser.widget.viewmodel.measurables.SpacerMeasurable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class SpacerContent implements Function2 {
    private final SpacerMeasurable spacer;

    SpacerContent(SpacerMeasurable spacer) {
        this.spacer = spacer;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Measurable spacer = this.spacer;
        Composer composer = (Composer) p1;
        int $changed = ((Number) p2).intValue();
        ComposerImpl $composer = (ComposerImpl) composer;
        // The body runs unless the low two flag bits equal exactly 2, the one pattern that lets
        // the composer skip and keep the earlier output.
        if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
            // Width is applied first and height second on one modifier chain; only the min bounds
            // are read, so max bounds have no effect here.
            SpacerKt.Spacer(UtilsKt.height(UtilsKt.width(GlanceModifier.Companion, spacer.horizontally.min, $composer, 0), spacer.vertically.min, $composer, 0), $composer, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
