/*
 * Zero-size measurable with fixed bounds; ActionButtonStack later overwrites these bounds in place
 * to use the spacer as padding.
 */
package com.android.multiuser.widget.viewmodel.measurables;

import com.android.multiuser.stacks.Fixed;
import com.android.multiuser.stacks.Measurable;

public final class SpacerMeasurable extends Measurable {
    public SpacerMeasurable() {
        Fixed fixed = new Fixed(0.0f, 0.0f);
        Fixed fixed2 = new Fixed(0.0f, 0.0f);
        super();
        this.horizontally = fixed;
        this.vertically = fixed2;
    }
}
