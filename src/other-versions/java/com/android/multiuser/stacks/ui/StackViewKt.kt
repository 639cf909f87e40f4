/*
 * Lays out a list of composable children as a Glance Row or Column, sized and padded from the
 * minimum values of a Stack.Vertical. A gutter spacer separates each pair of adjacent children.
 */
package com.android.multiuser.stacks.ui

import androidx.compose.runtime.Composable
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import com.android.multiuser.stacks.Stack

@Composable
fun StackView(
    list: List<@Composable () -> Unit>,
    vertical: Stack.Vertical,
    modifier: GlanceModifier,
) {
    val horizontalSpan = vertical.horizontally
    val horizontalPadding = vertical.padding.horizontally
    val verticalSpan = vertical.vertically
    val verticalPadding = vertical.padding.vertically

    // Set once the first child has been placed; every later child is preceded by a gutter spacer.
    var addSpacer = false

    // Only the min value of each span and padding pair is used. The incoming modifier is extended,
    // not replaced.
    val stack = modifier
        .width(horizontalSpan.min)
        .height(verticalSpan.min)
        .padding(horizontalPadding.min, verticalPadding.min)
    // classId 1 lays the children out in a row, anything else in a column.
    if (vertical.classId == 1) {
        Row(
            modifier = stack,
            verticalAlignment = vertical.alignment.vertical,
            horizontalAlignment = vertical.alignment.horizontal,
        ) {
            // Three children produce two spacers, placed before the second and third child. An
            // empty list gives an empty container.
            list.forEach { composable ->
                if (addSpacer) Spacer(size(vertical.gutter))
                addSpacer = true
                composable()
            }
        }
    } else {
        Column(
            modifier = stack,
            verticalAlignment = vertical.alignment.vertical,
            horizontalAlignment = vertical.alignment.horizontal,
        ) {
            // Mirrors the Row loop, so both layouts space children identically.
            list.forEach { composable ->
                if (addSpacer) Spacer(size(vertical.gutter))
                addSpacer = true
                composable()
            }
        }
    }
}
