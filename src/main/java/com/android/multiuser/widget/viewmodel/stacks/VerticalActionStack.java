/*
 * Builds a vertical stack of actions spaced by the action_stack_vertical_gutter dimension, and
 * hands the superclass an extra measurable whose two axes are both fixed at zero.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import android.content.res.Resources;

import com.android.multiuser.R;
import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;

import java.util.List;

/**
 * A vertical stack, to group actions, with a zero-sized fixed measurable.
 */
public final class VerticalActionStack extends Stack.Vertical {
    public VerticalActionStack(Resources res, List actions) {
        super(res.getDimension(R.dimen.action_stack_vertical_gutter),
                createMeasurable(),
                actions);
    }

    /**
     * Creates a new Measurable on each call and replaces both axis settings with Fixed(0, 0)
     * instead of keeping the constructor's defaults.
     */
    private static Measurable createMeasurable() {
        Measurable measurable = new Measurable();
        measurable.horizontally = new Fixed(0.0F, 0.0F);
        measurable.vertically = new Fixed(0.0F, 0.0F);
        return measurable;
    }
}
