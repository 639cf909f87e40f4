// Stand-in for androidx.glance.GlanceModifier (Glance is not served): an ordered chain of modifier elements.
package androidx.glance

import androidx.glance.unit.ColorProvider

interface GlanceModifier {
    val elements: List<Element> get() = emptyList()

    /**
     * then always builds a new chain, even for the empty GlanceModifier, which Glance returns this
     * for.
     */
    infix fun then(other: GlanceModifier): GlanceModifier = Chain(elements + other.elements)

    interface Element : GlanceModifier {
        override val elements: List<Element> get() = listOf(this)
    }

    companion object : GlanceModifier

    private class Chain(override val elements: List<Element>) : GlanceModifier
}

class BackgroundModifier(val colorProvider: ColorProvider) : GlanceModifier.Element

fun GlanceModifier.background(colorProvider: ColorProvider): GlanceModifier = then(BackgroundModifier(colorProvider))

interface GlanceId
