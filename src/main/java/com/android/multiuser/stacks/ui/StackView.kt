/*
 * Lays out a list of composable children in a Glance Row or Column, chosen by whether the stack is
 * horizontal. The container takes its width, height and padding from the stack's minimum values,
 * and a gutter spacer goes between neighbouring children.
 */
package com.android.multiuser.stacks.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import com.android.multiuser.stacks.Stack

@Composable
fun StackView(contents: List<@Composable () -> Unit>, stack: Stack, modifier: GlanceModifier) {
    val padding = stack.padding
    val vertically = stack.vertically
    val horizontally = stack.horizontally
    // Only the min of each range is used: width and height from the stack's horizontal and
    // vertical minimums, and padding from the padding's minimums.
    val glanceModifier =
        modifier
            .width(horizontally.min)
            .height(vertically.min)
            .padding(
                horizontal = padding.horizontally.min,
                vertical = padding.vertically.min
            )
    // Set once the first child is placed, so that a gutter goes only between children.
    var isAfterFirst = false
    // Any stack that is not Stack.Horizontal takes the Column branch.
    if (stack is Stack.Horizontal) {
        Row(
            modifier = glanceModifier,
            horizontalAlignment = stack.alignment.horizontal,
            verticalAlignment = stack.alignment.vertical,
        ) {
            // Three children render as child, spacer, child, spacer, child, so there are two
            // gutters and none at either end. An empty list renders an empty container.
            for (content in contents) {
                if (isAfterFirst) {
                    Spacer(modifier = size(stack.gutter))
                }
                isAfterFirst = true
                content()
            }
        }
    } else {
        // Gets the same modifier and alignments as the Row, and its loop places gutters the same
        // way.
        Column(
            modifier = glanceModifier,
            verticalAlignment = stack.alignment.vertical,
            horizontalAlignment = stack.alignment.horizontal,
        ) {
            for (content in contents) {
                if (isAfterFirst) {
                    Spacer(modifier = size(stack.gutter))
                }
                isAfterFirst = true
                content()
            }
        }
    }
}
