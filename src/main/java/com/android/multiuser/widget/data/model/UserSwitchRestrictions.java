package com.android.multiuser.widget.data.model;

/**
 * Why the user cannot be switched; NONE when switching is allowed.
 */
public enum UserSwitchRestrictions {
    NONE,
    UNKNOWN,
    WORK_POLICY,
    ONCALL_OR_LOCKED,
    DISABLED
}
