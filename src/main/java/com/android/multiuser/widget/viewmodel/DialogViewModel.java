/*
 * Mutable holder for a dialog's title, styled message, positive button text and action intent.
 */
package com.android.multiuser.widget.viewmodel;

import android.content.Intent;

import androidx.compose.ui.text.AnnotatedString;

public final class DialogViewModel {
    public Intent actionIntent;
    public AnnotatedString message;
    public String positiveButtonText;
    public String title;
}
