package com.android.multiuser.widget.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import com.android.multiuser.widget.domain.DialogUseCase

/**
 * The screen the widget's actions open when an action is restricted: DialogView with the title, message and optional
 * action from the starting intent's extras. Closing or dismissing it finishes the activity; confirming starts the action.
 */
class DialogActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val useCase = DialogUseCase()
        useCase.intent = intent
        useCase.resources = resources
        val model = useCase.invoke()
        setContent {
            DialogViewKt.DialogView(model, { finish() }, { startActivity(it as Intent) }, currentComposer, 0)
        }
    }
}
