/*
 * Immutable bit set holding a button's enabled and visible state, compared by value; the boolean
 * constructor packs both flags into a single int.
 */
package com.android.multiuser.widget.viewmodel;

public final class ButtonState {
    public final int flag;

    /** Bits of flag. */
    public enum Flag {
        Enabled(1),
        Visible(2);

        private final int value;

        Flag(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public ButtonState(int flag) {
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class cls = obj != null ? obj.getClass() : null;
        // The class must match exactly, so a null argument or any subclass instance compares
        // unequal.
        if (!ButtonState.class.equals(cls)) {
            return false;
        }
        return this.flag == ((ButtonState) obj).flag;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.flag);
    }

    public ButtonState(boolean enabled, boolean visible) {
        // Enabled and visible gives 1 + 2 = 3; visible only gives 2. The bits never overlap, so
        // adding them works the same as a bitwise OR.
        this((enabled ? Flag.Enabled.getValue() : 0) + (visible ? Flag.Visible.getValue() : 0));
    }
}
