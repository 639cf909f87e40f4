/*
 * Turns the actions list into button layouts using dimensions from res; both fields must be set
 * before any method is called. horizontal() lays out icon-only buttons in a padded row, with the
 * first button primary. largeVertical() builds icon-and-text buttons capped to a shared width
 * inside a VerticalActionStack. tallButtonsNoText() returns icon-only buttons as a plain list.
 * Every call builds new button stacks from the current list.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;
import com.android.multiuser.stacks.Resizable;
import com.android.multiuser.widget.viewmodel.ActionViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.collections.CollectionsKt;

public final class ActionStacks {
    /**
     * Each element is cast to ActionViewModel without any check, so any other type fails with
     * ClassCastException.
     */
    public List actions;
    public Resources res;

    /**
     * Each button's padding may grow between the min and max padding resources in both directions.
     * The boolean-and-mask constructor makes every button icon-only, and mask 8 leaves index 0 as
     * the only primary.
     */
    public final HorizontalActionStack horizontal() {
        Resources resources = this.res;
        Iterable iterable = this.actions;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (Object obj : iterable) {
            int nextIndex = index + 1;
            // Catches the index wrapping negative, which would happen only past Integer.MAX_VALUE
            // elements.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Resizable vertical = new Resizable(this.res.getDimension(R.dimen.action_vertical_padding_min), this.res.getDimension(R.dimen.action_vertical_padding_max));
            Resizable horizontal = new Resizable(this.res.getDimension(R.dimen.action_horizontal_padding_min), this.res.getDimension(R.dimen.action_horizontal_padding_max));
            Measurable padding = new Measurable();
            padding.horizontally = horizontal;
            padding.vertically = vertical;
            arrayList.add(new ActionButtonStack(this.res, (ActionViewModel) obj, padding, index == 0, 8));
            index = nextIndex;
        }
        // An empty actions list still yields a stack, just one with no buttons.
        HorizontalActionStack horizontalActionStack = new HorizontalActionStack(resources.getDimension(R.dimen.action_stack_horizontal_gutter), arrayList);
        horizontalActionStack.TAG = "ACTION Horizontal";
        return horizontalActionStack;
    }

    /**
     * Vertical padding is pinned to the min resource, while horizontal padding can widen up to the
     * large side padding; buttons show both icon and text. Throws NoSuchElementException when
     * actions is empty.
     */
    public final VerticalActionStack largeVertical() {
        Resources resources = this.res;
        Iterable iterable = this.actions;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int position = 0;
        int index = 0;
        for (Object obj : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            Resizable vertical = new Resizable(this.res.getDimension(R.dimen.action_vertical_padding_min), this.res.getDimension(R.dimen.action_vertical_padding_min));
            Resizable horizontal = new Resizable(this.res.getDimension(R.dimen.action_horizontal_padding_min), this.res.getDimension(R.dimen.large_action_button_side_padding));
            Measurable padding = new Measurable();
            padding.horizontally = horizontal;
            padding.vertically = vertical;
            // Passes iconOnly false, so each button gets a text label; index 0 is primary.
            arrayList.add(new ActionButtonStack(this.res, (ActionViewModel) obj, padding, false, index == 0));
            index = nextIndex;
        }
        // Give every button the smallest maximum width found among them, but no less than its own
        // minimum.
        Iterator it = arrayList.iterator();
        // An empty list fails here, before the first() call further down.
        if (!it.hasNext()) {
            throw new NoSuchElementException();
        }
        Object narrowest = it.next();
        if (it.hasNext()) {
            float smallestMax = ((ActionButtonStack) narrowest).horizontally.max;
            do {
                Object candidate = it.next();
                float candidateMax = ((ActionButtonStack) candidate).horizontally.max;
                // Uses a strict comparison, so on a tie the earlier button stays the narrowest.
                if (Float.compare(smallestMax, candidateMax) > 0) {
                    narrowest = candidate;
                    smallestMax = candidateMax;
                }
            } while (it.hasNext());
        }
        // Maximum widths of 200, 150 and 180 all become 150; a button whose min is wider keeps its
        // min as its max.
        float sharedMax = ((ActionButtonStack) narrowest).horizontally.max;
        int size = arrayList.size();
        while (position < size) {
            Object button = arrayList.get(position);
            position++;
            ((ActionButtonStack) button).horizontally.max = Math.max(sharedMax, ((ActionButtonStack) button).horizontally.min);
        }
        ((ActionButtonStack) CollectionsKt.first(arrayList)).getStack().isPrimary = true;
        // Wraps the buttons only after their widths are capped and the first inner row is marked
        // primary.
        VerticalActionStack verticalActionStack = new VerticalActionStack(resources, arrayList);
        verticalActionStack.TAG = "ACTION Large Vertical";
        return verticalActionStack;
    }

    /**
     * Returns the buttons without a wrapping stack. Horizontal padding is fixed at the min
     * resource while vertical padding ranges from min to max; every button is icon-only and index
     * 0 is primary.
     */
    public final List tallButtonsNoText() {
        Iterable iterable = this.actions;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        int index = 0;
        for (Object obj : iterable) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ActionViewModel actionViewModel = (ActionViewModel) obj;
            Resources resources = this.res;
            Resizable vertical = new Resizable(resources.getDimension(R.dimen.action_vertical_padding_min), resources.getDimension(R.dimen.action_vertical_padding_max));
            Resizable horizontal = new Resizable(resources.getDimension(R.dimen.action_horizontal_padding_min), resources.getDimension(R.dimen.action_horizontal_padding_min));
            Measurable measurable = new Measurable();
            measurable.horizontally = horizontal;
            measurable.vertically = vertical;
            arrayList.add(new ActionButtonStack(resources, actionViewModel, measurable, index == 0, 8));
            index = nextIndex;
        }
        return arrayList;
    }
}
