package com.android.multiuser.widget.data

import android.content.res.Resources

/**
 * Gives the action buttons their texts. resources must be set before use.
 */
class ActionsRepository() {
    lateinit var resources: Resources

    constructor(resources: Resources) : this() {
        this.resources = resources
    }
}
