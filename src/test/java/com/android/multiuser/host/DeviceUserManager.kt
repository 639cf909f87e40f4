package com.android.multiuser.host

import android.app.ActivityManager
import android.content.pm.UserInfo
import android.os.UserHandle
import android.os.UserManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
import org.robolectric.shadows.ShadowActivityManager
import org.robolectric.shadows.ShadowUserManager

/**
 * The device's user settings that Robolectric's UserManager leaves to the host: whether the user
 * switcher is on, whether more users fit, and a failing user list.
 */
@Implements(UserManager::class)
class DeviceUserManager : ShadowUserManager() {
    companion object {
        var switcherEnabled = true
        var canAddMoreUsers = true
        var usersFail = false

        @Resetter
        @JvmStatic
        fun resetDevice() {
            switcherEnabled = true
            canAddMoreUsers = true
            usersFail = false
            DeviceActivityManager.refuseSwitch = false
        }
    }

    @Implementation
    protected fun isUserSwitcherEnabled(showEvenIfNotActionable: Boolean) = switcherEnabled

    @Implementation
    protected fun canAddMoreUsers(userType: String) = canAddMoreUsers

    @Implementation
    override fun getUsers(): List<UserInfo> = if (usersFail) error("No user list") else super.getUsers()
}

/** A device that refuses user switches while [refuseSwitch] is set. */
@Implements(ActivityManager::class)
class DeviceActivityManager : ShadowActivityManager() {
    companion object {
        var refuseSwitch = false
    }

    @Implementation
    override fun switchUser(userHandle: UserHandle): Boolean = !refuseSwitch && super.switchUser(userHandle)
}
