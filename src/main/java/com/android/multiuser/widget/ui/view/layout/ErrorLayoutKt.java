package com.android.multiuser.widget.ui.view.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImpl;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.glance.GlanceModifier;
import androidx.glance.GlanceModifier$Companion;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.BoxKt;
import androidx.glance.layout.SizeModifiersKt;

public abstract class ErrorLayoutKt {

    /**
     * Fills all available space and centers the shared error content in a Box. It takes no
     * parameters besides the changed flags.
     */
    public static final void ErrorLayout(final int $changed, Composer composer) {
        ComposerImpl $composer = (ComposerImpl) composer;
        $composer.startRestartGroup(347192141);
        int $dirty = $changed;
        // With no inputs to compare, any nonzero changed value runs the body. A value of 0 lets it
        // skip.
        if ($composer.shouldExecute($dirty & 1, $dirty != 0)) {
            GlanceModifier modifier = SizeModifiersKt.fillMaxSize(GlanceModifier$Companion.$$INSTANCE);
            Alignment contentAlignment = Alignment.Center;
            // The content is a shared singleton lambda, so the same instance is used on every
            // composition.
            ComposableLambdaImpl content = ComposableSingletons$ErrorLayoutKt._lambda$_1168138069;
            BoxKt.Box(modifier, contentAlignment, content, $composer, 0x180, 0);
        } else {
            $composer.skipToGroupEnd();
        }
        RecomposeScopeImpl endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup == null) {
            return;
        }
        endRestartGroup.block = new ErrorLayoutUpdater();
    }
}
