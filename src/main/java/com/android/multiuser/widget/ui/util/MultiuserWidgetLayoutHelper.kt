/*
 * Composable layout helpers read strings, dimensions and the widget size from Glance's composition
 * locals, and byState dims a color for disabled controls.
 */
package com.android.multiuser.widget.ui.util

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.unit.ColorProvider
import androidx.glance.unit.FixedColorProvider

@Composable fun ResourceString(id: Int): String = LocalContext.current.getString(id)

/**
 * Resources.getDimension returns a Float already scaled to pixels by the display metrics.
 */
@Composable fun ResourceDp(id: Int) = LocalContext.current.resources.getDimension(id)

/** The widget's width in dp. */
@Composable fun LocalWidth(): Float = LocalSize.current.width.value

fun ColorProvider.byState(context: Context, enabled: Boolean): ColorProvider =
  if (enabled) {
    this
  } else {
    // The color is resolved once for this context and fixed at alpha 0.38, so opaque blue becomes
    // blue at 0.38 alpha.
    FixedColorProvider(color = getColor(context).copy(alpha = 0.38f))
  }
