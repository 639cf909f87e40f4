/*
 * Kotlin Function2 composable bodies for the title bar, each chosen by kind, and all reading their
 * input from the shared measurable field. Kind 0 draws an icon tinted with the theme's primary
 * color. Kind 1 draws text carrying a remembered semantics modifier. Kind 2 draws an action button
 * in the secondary container colors. Any other kind recomposes the whole large title bar. The
 * first three kinds skip their work when the composer flags show nothing changed, and every branch
 * returns Unit.
 */
package com.android.multiuser.widget.ui.view;

import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.ui.unit.TextUnit;
import androidx.glance.AndroidResourceImageProvider;
import androidx.glance.ColorFilter;
import androidx.glance.CompositionLocalsKt;
import androidx.glance.GlanceModifier;
import androidx.glance.GlanceModifier$Companion;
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
import com.android.multiuser.widget.viewmodel.stacks.TitleBarStack$Large;

import java.lang.invoke.VarHandle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class TitleBarStackViewLambda implements Function2 {

    /**
     * The runtime type must match the kind, namely IconMeasurable, TextMeasurable,
     * ActionButtonStack or TitleBarStack$Large, or the cast in that branch throws
     * ClassCastException.
     */
    public Measurable measurable;
    // Selects which composable body this instance runs.
    public final byte kind;

    public TitleBarStackViewLambda(byte b) {
        this.kind = b;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        GlanceModifier$Companion companion = GlanceModifier$Companion.$$INSTANCE;
        // This constant false is the fallback value of each branch's skip-check ternary.
        boolean z = false;
        Measurable measurable = this.measurable;
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                IconMeasurable measurable3 = (IconMeasurable) measurable;
                GapComposer gapComposer2 = (GapComposer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // The execute check works as in ContentStackViewLambda: flags whose low two bits
                // equal 2 let the composer skip, and any other value requests drawing.
                if (gapComposer2.shouldExecute(intValue2 & 1, ((intValue2 & 3) != 2 ? true : z))) {
                    AndroidResourceImageProvider imageProvider = ImageKt.ImageProvider(measurable3.resourceId);
                    ResourceColorProvider resourceColorProvider2 = ((ColorProviders) gapComposer2.consume(CompositionLocalsKt.LocalColors)).primary;
                    // The tint filter is built in two steps, by constructing it and then assigning
                    // its params field.
                    ColorFilter colorFilter = new ColorFilter();
                    colorFilter.colorFilterParams = new TintColorFilterParams(resourceColorProvider2);
                    // The store-store fence orders the params write before the filter is handed to
                    // Image.
                    VarHandle.storeStoreFence();
                    // The size comes from the measurable's minimum horizontal and vertical
                    // extents, applied as width and then height to an empty modifier.
                    ImageKt.Image_GCr5PR4(imageProvider, UtilsKt.height(UtilsKt.width(companion, measurable3.horizontally.min, gapComposer2), measurable3.vertically.min, gapComposer2), 0, colorFilter, gapComposer2, 32816, 8);
                } else {
                    gapComposer2.skipToGroupEnd();
                }
                return unit;
            case 1:
                TextMeasurable measurable2 = (TextMeasurable) measurable;
                GapComposer gapComposer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (gapComposer.shouldExecute(intValue & 1, ((intValue & 3) != 2 ? true : z))) {
                    GlanceModifier sizedModifier = UtilsKt.height(UtilsKt.width(companion, measurable2.horizontally.min, gapComposer), measurable2.vertically.min, gapComposer);
                    // The semantics lambda is allocated only on the first pass, when the slot
                    // still holds Empty, and is stored so recomposition reuses the same instance.
                    Object rememberedValue = gapComposer.rememberedValue();
                    if (rememberedValue == Composer$Companion.Empty) {
                        rememberedValue = new TitleBarStackViewSemanticsLambda((byte) 1);
                        gapComposer.updateRememberedValue(rememberedValue);
                    }
                    GlanceModifier semantics = SemanticsModifierKt.semantics(sizedModifier, (Function1) rememberedValue);
                    String str = measurable2.text;
                    long fontSize = measurable2.fontSize;
                    ResourceColorProvider resourceColorProvider = ((ColorProviders) gapComposer.consume(CompositionLocalsKt.LocalColors)).onSurface;
                    // The color comes from the theme's onSurface role, and the measurable's packed
                    // font size is boxed into a TextUnit.
                    TextStyle textStyle = new TextStyle(resourceColorProvider, TextUnit.box_impl(fontSize), null, 124);
                    // The fourth argument 1 is Glance Text's maxLines, so the title is kept to a
                    // single line.
                    TextKt.Text(str, semantics, textStyle, 1, gapComposer, 3072, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            case 2:
                ActionButtonStack measurable4 = (ActionButtonStack) measurable;
                GapComposer gapComposer3 = (GapComposer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if (gapComposer3.shouldExecute(intValue3 & 1, ((intValue3 & 3) != 2 ? true : z))) {
                    // LocalColors is read twice from the same composer, once for the container
                    // color and once for the content color.
                    StaticProvidableCompositionLocal providableCompositionLocal = CompositionLocalsKt.LocalColors;
                    StackButtonKt.StackButton(measurable4, ((ColorProviders) gapComposer3.consume(providableCompositionLocal)).secondaryContainer, ((ColorProviders) gapComposer3.consume(providableCompositionLocal)).onSecondaryContainer, gapComposer3, 56);
                } else {
                    gapComposer3.skipToGroupEnd();
                }
                return unit;
            // Any kind outside 0 to 2 lands here, with no skip check.
            default:
                TitleBarStack$Large large = (TitleBarStack$Large) measurable;
                GapComposer gapComposer4 = (GapComposer) obj;
                // The lambda passes updateChangedFlags(1) as the change flags when it calls
                // TitleBarStackView.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(1);
                TitleBarStackViewKt.TitleBarStackView(large, gapComposer4, updateChangedFlags);
                return unit;
        }
    }
}
