/*
 * Renders a stack's action buttons inside a StackView by keeping only the ActionButtonStack
 * entries of stack.list and turning each into a composable StackButton lambda. Other entry types
 * are dropped. Primary entries get the theme's primary/onPrimary pair, and every other entry gets
 * the secondaryContainer/onSecondaryContainer pair.
 */
package com.android.multiuser.widget.ui.actions

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.GlanceTheme
import com.android.multiuser.stacks.Stack
import com.android.multiuser.stacks.ui.StackView
import com.android.multiuser.widget.ui.view.StackButton
import com.android.multiuser.widget.viewmodel.stacks.ActionButtonStack

@Composable
fun ActionsStackView(stack: Stack) {
  StackView(
    contents =
      stack.list
        .filterIsInstance<ActionButtonStack>()
        .map {
          // Both colors come from the same isPrimary flag, so a button's container and content
          // colors always form a matching pair.
          val primaryContainerColor =
            if (it.stack.isPrimary) {
              GlanceTheme.colors.primary
            } else {
              GlanceTheme.colors.secondaryContainer
            }
          val primaryContentColor =
            if (it.stack.isPrimary) {
              GlanceTheme.colors.onPrimary
            } else {
              GlanceTheme.colors.onSecondaryContainer
            }
          return@map (@Composable { StackButton(it, primaryContainerColor, primaryContentColor) })
        },
    stack = stack,
    modifier = GlanceModifier,
  )
}
