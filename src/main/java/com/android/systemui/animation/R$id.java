/*
 * Maps id resource names to int values; the fields are static but not final, so their values can
 * be reassigned at runtime.
 */
package com.android.systemui.animation;

public final class R$id {
    public static int tag_alpha_animator = 2131231512;
    public static int tag_animator = 2131231513;
    public static int tag_dialog_background = 2131231515;
    public static int tag_layout_listener = 2131231516;
    public static int tag_override_bottom = 2131231520;
    public static int tag_override_left = 2131231521;
    public static int tag_override_right = 2131231522;
    public static int tag_override_top = 2131231523;
    public static int tag_view_transition_token = 2131231530;
}
