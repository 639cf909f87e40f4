/*
 * Builds whole-widget stack layouts from a list of child stacks. VerticalLayoutStack either pads
 * and spaces the children itself, or places a large title bar above them and nests them in a row
 * or in a default-type VerticalLayoutStack. HorizontalLayoutStack pads and spaces its children and
 * aligns their maximum heights with the first child's.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;
import androidx.glance.layout.Alignment;
import com.android.multiuser.R;
import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.FixedRect;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Resizable;

import com.android.multiuser.stacks.Stack;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;

/**
 * The whole-widget layouts: a title bar above content, or content alone.
 */
public final class LayoutStacks {
    public static final class VerticalLayoutStack extends Stack.Vertical {
        public VerticalLayoutStack(Resources resources, List list, int layoutType) {
            float gutter;
            Measurable frame;
            List children;
            // Types other than 1, 2 and 3, such as the 0 used for nesting, take the default
            // branch.
            switch (layoutType) {
                // A title bar sits above a horizontal row of the children, with a zero gutter and
                // a zero-size frame; the row is centered and stretches vertically to fill.
                case 1:
                    FixedRect rect = new FixedRect(0.0f, 0.0f);
                    TitleBarStack.Large titleBar = new TitleBarStack.Large(resources);
                    HorizontalLayoutStack content = new HorizontalLayoutStack(resources, list);
                    content.alignment = Alignment.Center;
                    content.vertically.stretchToFill = true;
                    gutter = 0.0f;
                    frame = rect;
                    children = CollectionsKt.listOf(titleBar, content);
                    break;
                case 2:
                    gutter = 0.0f;
                    frame = new FixedRect(0.0f, 0.0f);
                    children = CollectionsKt.listOf(new TitleBarStack.Large(resources), new VerticalLayoutStack(resources, list, 0));
                    break;
                case 3:
                    gutter = 0.0f;
                    frame = new FixedRect(0.0f, 0.0f);
                    // Like type 2, but the title bar gets an extra empty-string argument, and type
                    // 3 alone skips the stretching below.
                    children = CollectionsKt.listOf(new TitleBarStack.Large(resources, ""), new VerticalLayoutStack(resources, list, 0));
                    break;
                default:
                    // The children are the given list itself, padded by content_padding on both
                    // axes (min equals max) and spaced by content_vertical_gutter.
                    float dimension = resources.getDimension(R.dimen.content_vertical_gutter);
                    float padding = resources.getDimension(R.dimen.content_padding);
                    Fixed fixed = new Fixed(padding, padding);
                    Fixed fixed2 = new Fixed(padding, padding);
                    Measurable measurable = new Measurable();
                    measurable.horizontally = fixed;
                    measurable.vertically = fixed2;
                    gutter = dimension;
                    frame = measurable;
                    children = list;
                    break;
            }
            super(gutter, frame, children);
            // Every type but 3 stretches to fill; Java allows these inherited fields to be touched
            // only after super returns.
            if (layoutType != 3) {
                this.horizontally.stretchToFill = true;
                this.vertically.stretchToFill = true;
            }
        }
    }

    public static final class HorizontalLayoutStack extends Stack.Horizontal {
        /**
         * The list must be non-empty and hold only Stack elements, because first throws on an
         * empty list and each element is cast to Stack.
         */
        public HorizontalLayoutStack(Resources resources, List list) {
            float dimension = resources.getDimension(R.dimen.content_horizontal_gutter);
            float padding = resources.getDimension(R.dimen.content_padding);
            Fixed fixed = new Fixed(padding, padding);
            Fixed fixed2 = new Fixed(padding, padding);
            Measurable measurable = new Measurable();
            measurable.horizontally = fixed;
            measurable.vertically = fixed2;
            super(dimension, measurable, list);
            // Stretch the other children to the first child's height where they can reach it.
            float maxHeight = ((Stack) CollectionsKt.first(list)).vertically.max;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Resizable resizable = ((Stack) it.next()).vertically;
                // Only max changes, and it can go down as well as up: with a first-child max of
                // 120, a child with min 40 and max 200 gets max 120; one with min 80 and max 100
                // gets 120; one with min 150 is left alone.
                if (maxHeight > resizable.min) {
                    resizable.max = maxHeight;
                }
            }
            this.horizontally.stretchToFill = true;
            this.vertically.stretchToFill = true;
        }
    }
}
