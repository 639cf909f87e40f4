package com.android.multiuser.widget.domain;

import android.content.Intent;
import android.content.res.Resources;

/**
 * Common preparation for various dialog display options.
 */
public final class DialogUseCase {
    /**
     * Both fields are public and mutable, and both start as null.
     */
    public Intent intent;
    public Resources resources;
}
