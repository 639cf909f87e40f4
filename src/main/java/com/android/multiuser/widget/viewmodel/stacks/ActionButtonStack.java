/*
 * Builds one action button as a vertical stack of spacer, inner button row and spacer, so that a
 * button shorter than the minimum clickable size is padded out to it. The inner
 * InternalButtonStack holds an icon, an optional text label and the given padding measurable;
 * cover() returns it. The main constructor builds the children and then calls recalculateVertical,
 * which resizes the spacers before the base stack recalculates.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import androidx.glance.layout.Alignment;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;

import com.android.multiuser.widget.viewmodel.ActionViewModel;
import com.android.multiuser.widget.viewmodel.measurables.IconMeasurable;
import com.android.multiuser.widget.viewmodel.measurables.SpacerMeasurable;
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActionButtonStack extends Stack.Vertical {
    /**
     * Minimum clickable height read from resources; it must be set before recalculateVertical
     * runs.
     */
    public float minSize;

    public ActionButtonStack(Resources resources, ActionViewModel actionViewModel, Measurable measurable, boolean isPrimary, int defaultsMask) {
        // Always builds an icon-only button. Bit 16 of defaultsMask forces the button to be
        // non-primary: a mask of 8 keeps isPrimary, while a mask of 24 clears it.
        this(resources, actionViewModel, measurable, true, (defaultsMask & 16) != 0 ? false : isPrimary);
    }

    @Override
    public final Measurable cover() {
        return getStack();
    }

    public final InternalButtonStack getStack() {
        // Depends on the child order spacer, row, spacer that the main constructor sets up; index
        // 1 is the button row.
        return (InternalButtonStack) this.list.get(1);
    }

    @Override
    public final void recalculateVertical() {
        // Pads only when even the largest height is under minSize; for example, minSize 48 with a
        // min height of 30 gives 9 above and 9 below. The spacers also copy the row's width
        // bounds.
        if (this.vertically.max < this.minSize) {
            // Pad above and below so the button reaches the minimum clickable height.
            float padding = (this.minSize - this.vertically.min) / 2;
            ((Measurable) this.list.get(0)).vertically.min = padding;
            ((Measurable) this.list.get(0)).vertically.max = padding;
            ((Measurable) this.list.get(2)).vertically.min = padding;
            ((Measurable) this.list.get(2)).vertically.max = padding;
            ((Measurable) this.list.get(0)).horizontally.min = ((Measurable) this.list.get(1)).horizontally.min;
            ((Measurable) this.list.get(0)).horizontally.max = ((Measurable) this.list.get(1)).horizontally.max;
            ((Measurable) this.list.get(2)).horizontally.min = ((Measurable) this.list.get(1)).horizontally.min;
            ((Measurable) this.list.get(2)).horizontally.max = ((Measurable) this.list.get(1)).horizontally.max;
        }
        // Runs after the spacer bounds change, so the base recalculation uses their new sizes.
        super.recalculateVertical();
    }

    public ActionButtonStack(Resources resources, ActionViewModel actionViewModel, Measurable measurable, boolean iconOnly, boolean isPrimary) {
        String contentDescription = actionViewModel.contentDescription;
        int resourceId = actionViewModel.resourceId;
        String title = actionViewModel.title;
        float gutter = resources.getDimension(R.dimen.action_button_gutter);
        // The icon's description falls back to the title when none is set; the text label is added
        // only when the button is not icon-only.
        List contents = iconOnly ? CollectionsKt.listOf(new IconMeasurable(resourceId, contentDescription == null ? title : contentDescription, resources.getDimension(R.dimen.action_icon_size))) : CollectionsKt.listOf(new IconMeasurable(resourceId, contentDescription == null ? title : contentDescription, resources.getDimension(R.dimen.action_icon_size)), new TextMeasurable(resources, R.dimen.user_text_min_size, title));
        InternalButtonStack internalButtonStack = new InternalButtonStack(gutter, measurable, contents);
        internalButtonStack.action = actionViewModel;
        internalButtonStack.isPrimary = isPrimary;
        internalButtonStack.alignment = Alignment.Center;
        // This child order is what getStack and recalculateVertical rely on when they index into
        // the list.
        super(0.0f, CollectionsKt.listOf(new SpacerMeasurable(), internalButtonStack, new SpacerMeasurable()), 3);
        // Assigned after super and before recalculateVertical, which compares the stack's height
        // against it.
        this.minSize = resources.getDimension(R.dimen.action_min_clickable_size);
        recalculateVertical();
    }
}
