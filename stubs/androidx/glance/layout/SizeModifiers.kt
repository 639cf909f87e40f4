// Stand-in for androidx.glance.layout size modifiers (Glance is not served).
@file:JvmName("SizeModifiersKt")

package androidx.glance.layout

import androidx.compose.ui.unit.Dp
import androidx.glance.GlanceModifier

/** A dimension in dp, or null to fill the parent. */
class WidthModifier(val width: Dp?) : GlanceModifier.Element

class HeightModifier(val height: Dp?) : GlanceModifier.Element

fun GlanceModifier.width(width: Dp): GlanceModifier = then(WidthModifier(width))

fun GlanceModifier.height(height: Dp): GlanceModifier = then(HeightModifier(height))

fun GlanceModifier.size(size: Dp): GlanceModifier = width(size).height(size)

fun GlanceModifier.fillMaxSize(): GlanceModifier = then(WidthModifier(null)).then(HeightModifier(null))
