/*
 * Horizontal row of action buttons whose own padding measurable is fixed at zero in both
 * directions; the Resources constructor takes the gutter from action_stack_horizontal_gutter.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;

import java.util.List;

public final class HorizontalActionStack extends Stack.Horizontal {
    public HorizontalActionStack(Resources resources, List list) {
        this(resources.getDimension(R.dimen.action_stack_horizontal_gutter), list);
    }

    public HorizontalActionStack(float gutter, List list) {
        Fixed fixed = new Fixed(0.0f, 0.0f);
        Fixed fixed2 = new Fixed(0.0f, 0.0f);
        Measurable measurable = new Measurable();
        measurable.horizontally = fixed;
        measurable.vertically = fixed2;
        // The zero padding is built first because the base constructor takes it as an argument.
        super(gutter, measurable, list);
    }
}
