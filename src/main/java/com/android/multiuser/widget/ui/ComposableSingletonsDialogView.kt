/*
 * Holds two reusable composable lambdas for dialogs: a close-button text label and a lock icon
 * tinted with the theme's primary color.
 */
package com.android.multiuser.widget.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.android.multiuser.R

/**
 * The RowScope receiver means it can only be invoked as row content, such as a button's content
 * slot.
 */
@JvmField
val closeButtonLabel: @Composable RowScope.() -> Unit =
    {
        Text(stringResource(R.string.dialog_close_button_text))
    }

/**
 * The tint is read from MaterialTheme at composition, so the icon follows whichever theme encloses
 * it.
 */
@JvmField
val lockIcon: @Composable () -> Unit =
    {
        Image(
            painter = painterResource(id = R.drawable.lock),
            contentDescription = stringResource(R.string.lock_icon_content_description),
            colorFilter = ColorFilter.tint(color = MaterialTheme.colorScheme.primary)
        )
    }
