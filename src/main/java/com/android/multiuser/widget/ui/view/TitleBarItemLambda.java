/*
 * Composable lambda that either draws one title bar item or reruns the whole title bar, chosen by
 * kind. TitleBarStackView creates kinds 0 to 2 for its icon, text and action button items, and
 * kind 3 for its restart scope, which the default branch handles. The item branches size their
 * output from the measurable's minimum horizontal and vertical measures. They take their colours
 * from the LocalColors composition local.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.glance.AndroidResourceImageProvider;
import androidx.glance.ColorFilter;
import androidx.glance.CompositionLocalsKt;
import androidx.glance.GlanceModifier;
import androidx.glance.ImageKt;
import androidx.glance.TintColorFilterParams;
import androidx.glance.color.ColorProviders;
import androidx.glance.semantics.SemanticsModifierKt;
import androidx.glance.text.TextKt;
import androidx.glance.text.TextStyle;
import androidx.glance.unit.ResourceColorProvider;

import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.ui.UtilsKt;
import com.android.multiuser.widget.viewmodel.measurables.IconMeasurable;
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable;
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack;
import com.android.multiuser.widget.viewmodel.stacks.TitleBarStack;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 draws an icon, 1 a text, 2 an action button; any other kind recomposes the whole title
 * bar.
 */
public final class TitleBarItemLambda implements Function2 {
    public final int kind;
    public final Measurable measurable;

    /**
     * The kind must match the measurable's type: 0 needs an IconMeasurable, 1 a TextMeasurable, 2
     * an ActionButtonStack, and any other kind a TitleBarStack.Large. A mismatch throws
     * ClassCastException on invoke.
     */
    public TitleBarItemLambda(Measurable measurable, int kind) {
        this.kind = kind;
        this.measurable = measurable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GlanceModifier.Companion companion = GlanceModifier.Companion;
        Unit unit = Unit.INSTANCE;
        Measurable measurable = this.measurable;
        switch (kind) {
            case 0:
                {
                    IconMeasurable iconMeasurable = (IconMeasurable) measurable;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    // As in the other item branches, drawing is skipped only when the low change
                    // bits equal 2 and the composer allows it.
                    if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // The image comes from the Android resource id held by the measurable.
                        AndroidResourceImageProvider imageProvider = ImageKt.ImageProvider(iconMeasurable.resourceId);
                        ResourceColorProvider primary = ((ColorProviders) composerImpl.consume(CompositionLocalsKt.LocalColors)).primary;
                        // The icon is tinted with the theme's primary colour: the tint params
                        // carry the colour provider, and the ColorFilter wraps those params.
                        TintColorFilterParams colorFilterParams = new TintColorFilterParams();
                        colorFilterParams.colorProvider = primary;
                        ColorFilter colorFilter = new ColorFilter();
                        colorFilter.colorFilterParams = colorFilterParams;
                        // Width is set to the horizontal minimum first, then height to the
                        // vertical minimum on that modifier, so the icon fills exactly the space
                        // measured for it.
                        ImageKt.Image_GCr5PR4(imageProvider, "",
                                UtilsKt.height(UtilsKt.width(companion, iconMeasurable.horizontally.min, composerImpl, 0),
                                iconMeasurable.vertically.min, composerImpl, 0), 0, colorFilter, composerImpl, 32816, 8);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    TextMeasurable textMeasurable = (TextMeasurable) measurable;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        // The text box is sized the same way as the icon, to the measurable's
                        // minimum width and height.
                        GlanceModifier height = UtilsKt.height(UtilsKt.width(companion, textMeasurable.horizontally.min,
                                composerImpl, 0), textMeasurable.vertically.min, composerImpl, 0);
                        // The semantics callback is created only on first composition, when the
                        // remembered slot holds the empty marker, so later recompositions reuse
                        // the same instance.
                        Object rememberedValue = composerImpl.rememberedValue();
                        if (rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new ContentDescriptionLambda(1);
                            composerImpl.updateRememberedValue(rememberedValue);
                        }
                        GlanceModifier semantics = SemanticsModifierKt.semantics(height, (Function1) rememberedValue);
                        String str = textMeasurable.text;
                        long fontSize = textMeasurable.fontSize;
                        ResourceColorProvider onSurface = ((ColorProviders) composerImpl.consume(CompositionLocalsKt.LocalColors)).onSurface;
                        // The text is drawn with the on-surface colour and the measured font size;
                        // the 1 after the style is the maxLines argument, so the text stays on one
                        // line.
                        TextKt.Text(str, semantics, new TextStyle(onSurface, fontSize), 1, composerImpl, 3072, 0);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    ActionButtonStack actionButtonStack = (ActionButtonStack) measurable;
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                        ProvidableCompositionLocal staticProvidableCompositionLocal = CompositionLocalsKt.LocalColors;
                        // LocalColors is read twice, once for the secondary-container colour and
                        // once for the on-secondary-container colour, and both go to StackButton
                        // with the button stack.
                        StackButtonKt.StackButton(actionButtonStack, ((ColorProviders) composerImpl.consume(staticProvidableCompositionLocal)).secondaryContainer,
                                ((ColorProviders) composerImpl.consume(staticProvidableCompositionLocal)).onSecondaryContainer, composerImpl, 56);
                    } else {
                        composerImpl.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    // This branch is reached for kind 3, the restart callback of
                    // TitleBarStackView; it reruns that composable for the same bar and ignores
                    // the incoming change flags.
                    TitleBarStack.Large large = (TitleBarStack.Large) measurable;
                    Composer composer = (Composer) obj;
                    TitleBarStackViewKt.TitleBarStackView(large, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    return unit;
                }
        }
    }
}
