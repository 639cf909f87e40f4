package com.android.multiuser.widget.data

import android.app.ActivityManager
import android.content.ContentResolver
import android.os.UserManager
import com.android.multiuser.widget.data.model.User

/**
 * Reads the device's users and the managers and settings the state use cases check.
 */
class UsersRepository(
    val userManager: UserManager?,
    val activityManager: ActivityManager?,
    val contentResolver: ContentResolver
) {
    /**
     * The device's users, the foreground user first and the rest in UserManager's order. Without
     * a UserManager the list is empty.
     */
    suspend fun getUsers(): List<User> {
        val currentUserId = ActivityManager.getCurrentUser()
        return userManager?.users.orEmpty().map { info ->
            User().apply {
                id = info.id
                name = info.name
                creationTime = info.creationTime
                isCurrentUser = info.id == currentUserId
                isAdmin = info.isAdmin
                switchable = info.supportsSwitchTo()
            }
        }.sortedByDescending { it.isCurrentUser }
    }
}
