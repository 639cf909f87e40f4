/*
 * Runs one user's avatar lookup on the given dispatcher and returns the repository's bitmap, which
 * may be null.
 */
package com.android.multiuser.widget.domain

import android.graphics.Bitmap
import com.android.multiuser.widget.data.ImageRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Loads one user's avatar on the dispatcher.
 */
class LoadUserAvatarUseCase(
    private val userId: Int,
    private val imageRepository: ImageRepository,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * The user id is fixed at construction, so each user needs its own instance.
     */
    suspend operator fun invoke(): Bitmap? = withContext(dispatcher) {
        imageRepository.getUserAvatar(userId)
    }
}
