// Stand-in for androidx.glance.layout.Alignment (Glance is not served).
package androidx.glance.layout

class Alignment(val horizontal: Horizontal, val vertical: Vertical) {
    @JvmInline
    value class Horizontal(val value: Int) {
        companion object {
            val Start = Horizontal(0)
            val CenterHorizontally = Horizontal(1)
            val End = Horizontal(2)
        }
    }

    @JvmInline
    value class Vertical(val value: Int) {
        companion object {
            val Top = Vertical(0)
            val CenterVertically = Vertical(1)
            val Bottom = Vertical(2)
        }
    }

    override fun toString() = "Alignment(${horizontal.value}, ${vertical.value})"

    /**
     * Only three of the nine preset alignments that Glance defines are present here.
     */
    companion object {
        @JvmField val TopCenter = Alignment(Horizontal.CenterHorizontally, Vertical.Top)
        @JvmField val CenterStart = Alignment(Horizontal.Start, Vertical.CenterVertically)
        @JvmField val Center = Alignment(Horizontal.CenterHorizontally, Vertical.CenterVertically)
    }
}

@JvmInline
value class ContentScale(val value: Int) {
    companion object {
        val Fit = ContentScale(1)
    }
}
