/*
 * Draws the widget's title bar from an account-circle icon, the widget title and the shared
 * settings-button composable, colored with the theme's primary and onSurface colors. The title is
 * read from resources and then blanked when the current width is below a breakpoint resource. At
 * the end, a restart callback is registered that redraws the bar with no arguments.
 */
package com.android.multiuser.widget.ui.view.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.glance.CompositionLocalsKt;
import androidx.glance.ImageKt;
import androidx.glance.appwidget.components.TitleBarKt;
import androidx.glance.color.ColorProviders;

import com.android.multiuser.R;
import com.android.multiuser.widget.ui.util.MultiuserWidgetLayoutHelperKt;

public abstract class WidgetTitleBarKt {

    public static final void WidgetTitleBar(final int $changed, Composer composer) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(319939911);
        int $dirty = $changed;
        if ($composer.shouldExecute($dirty != 0, $dirty & 1)) {
            // The replace group wraps the title lookup and the width check, so these reads stay in
            // one group on every run.
            $composer.startReplaceGroup(-1775387306);
            String pageTitle = MultiuserWidgetLayoutHelperKt.ResourceString(R.string.multiuser_widget_title, $composer, 0);
            // The title text is hidden when the widget is narrower than the text breakpoint.
            if (Float.compare(MultiuserWidgetLayoutHelperKt.LocalWidth($composer, 0), MultiuserWidgetLayoutHelperKt.ResourceDp(R.dimen.widget_text_breakpoint, $composer, 0)) < 0) {
                pageTitle = null;
            }
            $composer.endReplaceGroup();
            // A blanked title becomes the empty string; for example, a width of 100 dp against a
            // breakpoint of 120 dp makes Float.compare return -1, so the bar shows no text.
            String str = pageTitle == null ? "" : pageTitle;
            // Both colors are read through LocalColors on each run, and the null argument leaves
            // that slot of TitleBar empty.
            TitleBarKt.TitleBar(ImageKt.ImageProvider(R.drawable.account_circle), str, ((ColorProviders) $composer.consume(CompositionLocalsKt.LocalColors)).primary, ((ColorProviders) $composer.consume(CompositionLocalsKt.LocalColors)).onSurface, null, ComposableSingletonsErrorLayoutKt.getSettingsButton(), $composer, 1572864);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new WidgetTitleBarUpdater());
    }
}
