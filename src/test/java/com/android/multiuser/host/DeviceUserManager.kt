package com.android.multiuser.host

import android.content.pm.UserInfo
import android.os.UserManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter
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
        }
    }

    @Implementation
    protected fun isUserSwitcherEnabled(showEvenIfNotActionable: Boolean) = switcherEnabled

    @Implementation
    protected fun canAddMoreUsers(userType: String) = canAddMoreUsers

    @Implementation
    override fun getUsers(): List<UserInfo> = if (usersFail) error("No user list") else super.getUsers()
}
