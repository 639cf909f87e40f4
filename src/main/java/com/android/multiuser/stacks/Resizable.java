package com.android.multiuser.stacks;

public class Resizable {
    /**
     * Whether this resizable should stretch to fill any remaining bounds within its container
     * (aka flex:1).
     */
    public boolean stretchToFill;
    /** The minimum desired bounds of this resizable. */
    public float min;
    /** The maximum desired bounds of this resizable. */
    public float max;

    /**
     * New instances start non-stretchable. plus, max and times all build their results through
     * here, so those results never carry stretchToFill over.
     */
    public Resizable(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public final Resizable plus(float amount) {
        return new Resizable(this.min + amount, this.max + amount);
    }

    public final Resizable plus(Resizable resizable) {
        return new Resizable(this.min + resizable.min, this.max + resizable.max);
    }

    /**
     * Raises min to the given value, capped by max. When max is at least the given value and the
     * value is above min, max is lowered to it; a value at or below min changes nothing. Returns
     * the resulting min.
     */
    public final float increaseMin(float newMin) {
        float clampedMin;
        float currentMax = this.max;
        if (currentMax >= newMin && newMin > this.min) {
            this.max = newMin;
            clampedMin = newMin;
        } else {
            clampedMin = currentMax;
        }
        float currentMin = this.min;
        float result = currentMin;
        // For example, <2, 10> with newMin 5 becomes <5, 5> and returns 5, and <2, 4> with newMin
        // 5 becomes <4, 4> and returns 4.
        if (newMin > currentMin) {
            this.min = clampedMin;
            result = clampedMin;
        }
        return result;
    }

    public final Resizable max(Resizable resizable) {
        return new Resizable(Math.max(this.min, resizable.min), Math.max(this.max, resizable.max));
    }

    public final float stretchTo(float size) {
        if (this.stretchToFill) {
            this.min = size;
            this.max = size;
        }
        // Non-stretchable bounds are left as they are, and the return value is min either way.
        return this.min;
    }

    public final Resizable times(int factor) {
        // Scales both bounds, so <3, 5> times 2 becomes <6, 10>.
        return new Resizable(this.min * factor, this.max * factor);
    }

    public final String toString() {
        String str;
        if (this.stretchToFill) {
            str = "stretchable";
        } else {
            str = "non-stretchable";
        }
        return str + " <" + this.min + ", " + this.max + ">";
    }
}
