/*
 * Restart callback that reruns WidgetTitleBar with flags derived from 1, so the title lookup and
 * width check run again.
 */
package com.android.multiuser.widget.ui.view.layout;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

final class WidgetTitleBarUpdater implements Function2 {

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        WidgetTitleBarKt.WidgetTitleBar(RecomposeScopeImplKt.updateChangedFlags(1), composer);
        return Unit.INSTANCE;
    }
}
