/*
 * Converts the pixel sizes from the stacks layout into Glance dp modifiers by dividing by the
 * display density from LocalContext, so every helper must run inside a composable.
 */
package com.android.multiuser.stacks.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.LocalContext
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.layout.size
import androidx.glance.layout.width

/** Measurables are in pixels; Glance sizes are in dp. */
@Composable
private fun Float.toDp(): Dp = (this / LocalContext.current.resources.displayMetrics.density).dp

@Composable
fun GlanceModifier.width(px: Float): GlanceModifier = width(px.toDp())

@Composable
fun GlanceModifier.height(px: Float): GlanceModifier = height(px.toDp())

@Composable
fun GlanceModifier.padding(horizontal: Float, vertical: Float): GlanceModifier =
    padding(horizontal.toDp(), vertical.toDp())

/**
 * Starts a fresh GlanceModifier instead of extending one; for example, 84px at density 2.0 gives a
 * 42dp square.
 */
@Composable
fun size(px: Float): GlanceModifier = GlanceModifier.size(px.toDp())
