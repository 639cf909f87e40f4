/*
 * Draws one user's entry in a Glance widget as a stack of an avatar image and text lines. It reads
 * the view model's bitmap and UI state as Compose state and starts the avatar load. Each stack
 * element becomes a composable lambda, and StackView lays these out using the stack. The whole
 * stack has a content description and a click action taken from the model.
 */
package com.android.multiuser.widget.ui.view

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.glance.BitmapImageProvider
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalColors
import androidx.glance.action.clickable
import androidx.glance.semantics.contentDescription
import androidx.glance.semantics.semantics
import androidx.glance.text.Text
import androidx.glance.text.TextStyle

import com.android.multiuser.R
import com.android.multiuser.stacks.Stack
import com.android.multiuser.stacks.ui.StackView
import com.android.multiuser.stacks.ui.size
import com.android.multiuser.widget.viewmodel.UiState
import com.android.multiuser.widget.viewmodel.UserViewModel
import com.android.multiuser.widget.viewmodel.measurables.TextMeasurable
import com.android.multiuser.widget.viewmodel.stacks.UserStacks.UserImageSquare

import kotlinx.coroutines.launch

@SuppressLint("RestrictedApi")
@Composable
fun UserStackView(model: UserViewModel, stack: Stack) {
    // Because the bitmap is collected as state, a new bitmap causes a recomposition, so the image
    // changes from the fallback drawable to the loaded avatar.
    val bitmap = model.bitmap.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val uiState = model.uiState.collectAsState()

    // This launch sits in the composable body, so every recomposition starts a new coroutine; the
    // avatar loads only while the state is still Invalid, so once.
    coroutineScope.launch {
        if (uiState.value == UiState.Invalid) model.loadAvatar()
    }

    // mapNotNull drops elements that are neither UserImageSquare nor TextMeasurable, so children
    // can be shorter than stack.list.
    val children =
        stack.list.mapNotNull {
            when (it) {
                is UserImageSquare -> {
                    @Composable {
                        // While bitmap is null, the account_circle drawable is shown instead.
                        val imageProvider =
                            bitmap.value?.let {
                                BitmapImageProvider().apply { this.bitmap = it }
                            } ?: ImageProvider(R.drawable.account_circle)

                        Image(
                            provider = imageProvider,
                            contentDescription = "",
                            modifier = size(it.vertically.min)
                        )
                    }
                }
                is TextMeasurable -> {
                    @Composable {
                        // The text uses the theme's onSecondaryContainer color and the element's
                        // own font size, and maxLines keeps it to a single line.
                        Text(
                            text = it.text,
                            modifier = GlanceModifier.semantics { contentDescription = "" },
                            style =
                                TextStyle(
                                    color = LocalColors.current.onSecondaryContainer,
                                    fontSize = it.fontSize
                                ),
                            maxLines = 1
                        )
                    }
                }
                else -> null
            }
        }

    // A null description from the model becomes an empty string. A tap runs the user's action.
    StackView(
        children,
        stack,
        modifier = GlanceModifier.semantics { contentDescription = model.contentDescription ?: "" }
            .clickable(model.action)
    )
}
