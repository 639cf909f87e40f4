/*
 * Square measurable of a fixed size that carries an icon resource id and its content description;
 * both also appear in the debugging string.
 */
package com.android.multiuser.widget.viewmodel.measurables;

import com.android.multiuser.stacks.FixedSquare;

public final class IconMeasurable extends FixedSquare {
    public final String contentDescription;
    public final int resourceId;

    public IconMeasurable(int resourceId, String contentDescription, float size) {
        // Throws NullPointerException here when the description is null, before any size is
        // stored.
        contentDescription.getClass();
        super(size);
        this.resourceId = resourceId;
        this.contentDescription = contentDescription;
    }

    @Override
    public final String toString() {
        String base = super.toString();
        return "IconMetric " + this.contentDescription + " " + base;
    }
}
