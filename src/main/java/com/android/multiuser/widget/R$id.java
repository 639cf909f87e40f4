/*
 * Exposes thirteen mutable static integer resource identifiers for widget code to pass to lookups
 * by field name.
 */
package com.android.multiuser.widget;

public final class R$id {
    /**
     * Fields are not final, so readers get the value current at run time instead of a constant
     * inlined at compile time.
     */
    public static int addUser = 2131230779;
    public static int addUserButton = 2131230780;
    public static int buttons_layout = 2131230800;
    public static int first_image = 2131230919;
    public static int first_user_name = 2131230920;
    public static int preview_linear_layout = 2131231462;
    public static int settings_icon = 2131231490;
    public static int switchIcon = 2131231505;
    public static int switchIconButton = 2131231506;
    public static int titleBar = 2131231543;
    public static int user_layout = 2131231553;
    public static int users_icon = 2131231554;
    public static int widget_title = 2131231562;
}
