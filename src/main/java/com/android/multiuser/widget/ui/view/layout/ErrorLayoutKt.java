/*
 * Fills the whole widget with a box that centers the shared error-message composable, then
 * registers a restart callback that draws it again with no arguments.
 */
package com.android.multiuser.widget.ui.view.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.jvm.functions.Function2;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.BoxKt;
import androidx.glance.layout.SizeModifiersKt;

public abstract class ErrorLayoutKt {

    public static final void ErrorLayout(final int $changed, Composer composer) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(347192141);
        int $dirty = $changed;
        // With no parameters, the only input is the caller's flags: any nonzero value passes true
        // to shouldExecute, and zero leaves the skip decision to the composer.
        if ($composer.shouldExecute($dirty != 0, $dirty & 1)) {
            GlanceModifier modifier = SizeModifiersKt.fillMaxSize(GlanceModifier.Companion);
            Alignment contentAlignment = Alignment.Center;
            Function2 content = ComposableSingletonsErrorLayoutKt.getErrorMessage();
            // 0x180 is passed as the flag value for Box as it stands.
            BoxKt.Box(modifier, contentAlignment, content, $composer, 0x180, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.updateScope(new ErrorLayoutUpdater());
    }
}
