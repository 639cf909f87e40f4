package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import androidx.glance.layout.Alignment;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.FixedRect;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack$Vertical;

import java.lang.invoke.VarHandle;
import java.util.List;

import kotlin.collections.CollectionsKt__CollectionsKt;

public final class LayoutStacks$VerticalLayoutStack extends Stack$Vertical {
    /**
     * Types 1 to 3 put a large title bar above the content. Type 1 lays the content out in a row;
     * types 2 and 3 nest a type-0 column. Any other value gives a padded column.
     */
    public LayoutStacks$VerticalLayoutStack(Resources resources, List list, int layoutType) {
        list.getClass();
        float gutter;
        Measurable frame;
        List children;
        switch (layoutType) {
            case 1:
                FixedRect rect = new FixedRect(0.0f, 0.0f);
                TitleBarStack$Large titleBar = new TitleBarStack$Large(resources);
                LayoutStacks$HorizontalLayoutStack content = new LayoutStacks$HorizontalLayoutStack(resources, list);
                content.alignment = Alignment.Center;
                // Lets the row take the height left under the title bar.
                content.vertically.stretchToFill = true;
                gutter = 0.0f;
                frame = rect;
                children = CollectionsKt__CollectionsKt.listOf(titleBar, content);
                break;
            case 2:
                gutter = 0.0f;
                frame = new FixedRect(0.0f, 0.0f);
                // Type 0 falls to the default branch, so the nested column carries the content
                // padding and gutter.
                children = CollectionsKt__CollectionsKt.listOf(new TitleBarStack$Large(resources), new LayoutStacks$VerticalLayoutStack(resources, list, 0));
                break;
            case 3:
                gutter = 0.0f;
                frame = new FixedRect(0.0f, 0.0f);
                // Same as type 2, but the title bar gets an empty string.
                children = CollectionsKt__CollectionsKt.listOf(new TitleBarStack$Large(resources, ""), new LayoutStacks$VerticalLayoutStack(resources, list, 0));
                break;
            default:
                float dimension = resources.getDimension(R.dimen.content_vertical_gutter);
                float padding = resources.getDimension(R.dimen.content_padding);
                Fixed fixed = new Fixed(padding, padding);
                Fixed fixed2 = new Fixed(padding, padding);
                Measurable measurable = new Measurable();
                measurable.horizontally = fixed;
                measurable.vertically = fixed2;
                VarHandle.storeStoreFence();
                gutter = dimension;
                frame = measurable;
                children = list;
                break;
        }
        super(gutter, frame, children);
        // Type 3 leaves stretchToFill unset on both axes.
        if (layoutType != 3) {
            this.horizontally.stretchToFill = true;
            this.vertically.stretchToFill = true;
        }
    }
}
