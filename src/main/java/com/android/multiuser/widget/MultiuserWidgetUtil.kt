package com.android.multiuser.widget

import android.app.ActivityManager
import android.os.UserManager

/**
 * System services cached after their first lookup, shared by the widget, its state and the
 * actions. A lookup that failed leaves null here, so the next caller tries again.
 */
object MultiuserWidgetUtil {
    @JvmField
    var userManager: UserManager? = null

    @JvmField
    var activityManager: ActivityManager? = null
}
