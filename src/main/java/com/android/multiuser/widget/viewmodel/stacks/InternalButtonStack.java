/*
 * Horizontal row holding an action button's icon and optional text, tagged with its
 * ActionViewModel and primary flag; cover() returns the row itself.
 */
package com.android.multiuser.widget.viewmodel.stacks;

import com.android.multiuser.stacks.Measurable;
import com.android.multiuser.stacks.Stack;

import com.android.multiuser.widget.viewmodel.ActionViewModel;

import java.util.List;

public final class InternalButtonStack extends Stack.Horizontal {
    public ActionViewModel action;
    public boolean isPrimary;

    @Override
    public final Measurable cover() {
        return this;
    }

    public InternalButtonStack(float gutter, Measurable measurable, List list) {
        super(gutter, measurable, list);
    }
}
