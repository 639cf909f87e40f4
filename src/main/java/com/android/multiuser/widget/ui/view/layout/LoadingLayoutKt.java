/*
 * Draws the loading state inside a Glance Scaffold painted with the theme's widgetBackground
 * color, with the loading composable as its body, then registers a restart callback that redraws
 * it. One dimension resource, widget_grid_content_padding, is used twice: once on the modifier and
 * once as the scaffold's padding value.
 */
package com.android.multiuser.widget.ui.view.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function2;
import androidx.glance.CompositionLocalsKt;
import androidx.glance.appwidget.components.ScaffoldKt;
import androidx.glance.color.ColorProviders;
import androidx.glance.layout.PaddingKt;
import androidx.glance.layout.PaddingModifier;

import com.android.multiuser.R;
import com.android.multiuser.widget.ui.util.MultiuserWidgetLayoutHelperKt;

public abstract class LoadingLayoutKt {

    public static final void LoadingLayout(final int $changed, Composer composer) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(738239053);
        int $dirty = $changed;
        // As in the other layouts, a zero flag value is the only case the composer may skip.
        if ($composer.shouldExecute($dirty != 0, $dirty & 1)) {
            // Only the fourth padding argument takes the resource; the first three are zero.
            PaddingModifier modifier = new PaddingModifier(PaddingKt.toPadding(0), PaddingKt.toPadding(0), PaddingKt.toPadding(0), PaddingKt.toPadding(R.dimen.widget_grid_content_padding));
            Function2 content = ComposableSingletonsErrorLayoutKt.getLoadingLayout();
            // The background color is read from LocalColors on each run, so the scaffold follows
            // the theme colors in effect when it composes.
            ScaffoldKt.Scaffold_hGBTI10(modifier, content, ((ColorProviders) $composer.consume(CompositionLocalsKt.LocalColors)).widgetBackground, MultiuserWidgetLayoutHelperKt.ResourceDp(R.dimen.widget_grid_content_padding, $composer, 0), $composer, 24624);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new LoadingLayoutUpdater());
    }
}
