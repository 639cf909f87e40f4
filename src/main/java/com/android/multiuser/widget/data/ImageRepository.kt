package com.android.multiuser.widget.data

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.UserManager
import com.android.multiuser.R

/**
 * Gives the users' avatars. resources must be set before use.
 */
class ImageRepository() {
    var userManager: UserManager? = null
    lateinit var resources: Resources

    constructor(userManager: UserManager?, resources: Resources) : this() {
        this.userManager = userManager
        this.resources = resources
    }

    /** The user's photo, or the account_circle drawable when there is none. */
    fun getUserAvatar(userId: Int): Bitmap? =
        userManager?.getUserIcon(userId)
            ?: BitmapFactory.decodeResource(resources, R.drawable.account_circle)
}
