package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Resizable;
import com.android.multiuser.stacks.Stack;
import com.android.multiuser.stacks.Stack$Horizontal;

import java.lang.invoke.VarHandle;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LayoutStacks$HorizontalLayoutStack extends Stack$Horizontal {
    public LayoutStacks$HorizontalLayoutStack(Resources resources, List list) {
        list.getClass();
        float dimension = resources.getDimension(R.dimen.content_horizontal_gutter);
        float padding = resources.getDimension(R.dimen.content_padding);
        // Content padding is the same on both axes, and each axis has min equal to max.
        Fixed fixed = new Fixed(padding, padding);
        Fixed fixed2 = new Fixed(padding, padding);
        Measurable measurable = new Measurable();
        measurable.horizontally = fixed;
        measurable.vertically = fixed2;
        VarHandle.storeStoreFence();
        super(dimension, measurable, list);
        // Stretch the other children to the first child's height where they can reach it.
        float maxHeight = ((Stack) CollectionsKt.first(list)).vertically.max;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Resizable resizable = ((Stack) it.next()).vertically;
            if (maxHeight > resizable.min) {
                resizable.max = maxHeight;
            }
        }
        // Both axes stretch to fill the space they are given.
        this.horizontally.stretchToFill = true;
        this.vertically.stretchToFill = true;
    }
}
