package com.android.multiuser.widget.domain;

import android.content.Intent;
import android.content.res.Resources;

import androidx.compose.ui.text.AnnotatedString;

import com.android.multiuser.widget.viewmodel.DialogViewModel;

import java.util.List;

/**
 * Common preparation for various dialog display options.
 */
public final class DialogUseCase {
    /**
     * Both fields are public and mutable, and both start as null.
     */
    public Intent intent;
    public Resources resources;

    /**
     * The model of the dialog the intent's extras describe: title and message, and, when there is action_text, the
     * confirm button's text and the intent the intent_* extras name.
     */
    public DialogViewModel invoke() {
        final DialogViewModel model = new DialogViewModel();
        model.title = intent.getStringExtra("title");
        model.message = new AnnotatedString(intent.getStringExtra("message"), List.of());
        model.positiveButtonText = intent.getStringExtra("action_text");
        if (model.positiveButtonText != null) {
            model.actionIntent = new Intent(intent.getStringExtra("intent_action"))
                    .setClassName(intent.getStringExtra("intent_package"), intent.getStringExtra("intent_class"))
                    .setFlags(intent.getIntExtra("intent_flags", 0));
        }
        return model;
    }
}
