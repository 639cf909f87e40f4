package com.android.multiuser.widget.data.model;

/**
 * Why a user cannot be added, in the order AddUserAction checks; NONE when one can.
 */
public enum UserAddRestriction {
    NONE,
    UNKNOWN,
    DISABLED_ON_LOCKSCREEN,
    MAX_USER_LIMIT,
    SWITCH_DISABLED,
    NOT_ADMIN_OR_SYSTEM,
    ONCALL_OR_LOCKED,
    WORK_POLICY
}
