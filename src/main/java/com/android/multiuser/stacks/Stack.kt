/*
 * Lays out child measurables in a column or a row and derives the stack's own size range from
 * them. The base class keeps shared totals (summed and largest child size, doubled padding, total
 * gutter), which recalculateHorizontal and recalculateVertical refresh; each subclass turns those
 * totals into its own horizontally and vertically ranges. The grow and stretch methods first push
 * extra size into the children, then recalculate from them, and only then set the stack's own
 * range to the requested value.
 */
package com.android.multiuser.stacks

import androidx.glance.layout.Alignment

/**
 * A Stack is a list of layouts arranged horizontally or vertically, with optional padding and
 * spacing between items (called "gutter").
 *
 */
abstract class Stack(
    val gutter: Float,
    val padding: Measurable,
    @JvmField val list: List<Measurable>
) : Measurable(Resizable(0f, 0f), Resizable(0f, 0f)) {

    /**
     * Taken from the runtime class, so Vertical and Horizontal print their own simple name in
     * toString.
     */
    @JvmField var TAG: String = this.javaClass.simpleName

    /**
     * Alignment to use when rendering each child layout.
     */
    @JvmField var alignment: Alignment = Alignment.TopCenter

    /**
     * Gutter times one less than the child count, e.g. gutter 8 with three children gives 16; a
     * single child gives zero.
     */
    var gutterSpacing: Float = 0f
    /**
     * Padding counts on both sides, so these hold twice the padding's range.
     */
    var horizontalPadding: Resizable
    var verticalPadding: Resizable
    /**
     * Both are built with reduce, so an empty list throws during construction.
     */
    var sumSize: Measurable
    var maxSize: Measurable
    /**
     * Vertical padding plus the gutter total; Horizontal resets it to the padding alone.
     */
    var verticalSpacing: Resizable

    /**
     * The fields are assigned first because Kotlin requires non-null properties to be initialized;
     * the recalculate calls then dispatch to the subclass overrides, which also write this stack's
     * own ranges. Subclass init blocks run after this.
     */
    init {
        gutterSpacing = gutter * (list.size.dec())
        verticalPadding = padding.vertically * 2
        verticalSpacing = verticalPadding + gutterSpacing
        horizontalPadding = padding.horizontally * 2
        sumSize = list.reduce { acc, measurable -> acc + measurable }
        maxSize = list.reduce { acc, measurable -> acc.max(measurable) }

        // Time to do it all again!
        recalculateHorizontal()
        recalculateVertical()
    }

    /**
     * Refreshes only the shared totals; overrides call it first and then derive the width from
     * them.
     */
    open fun recalculateHorizontal() {
        sumSize = list.reduce { acc, measurable -> acc + measurable }
        maxSize = list.reduce { acc, measurable -> acc.max(measurable) }
        gutterSpacing = gutter * (list.size.dec())
        horizontalPadding = padding.horizontally * 2
    }

    open fun recalculateVertical() {
        sumSize = list.reduce { acc, measurable -> acc + measurable }
        maxSize = list.reduce { acc, measurable -> acc.max(measurable) }
        gutterSpacing = gutter * (list.size.dec())
        verticalPadding = padding.vertically * 2
        verticalSpacing = verticalPadding + gutterSpacing
    }

    /**
     * Combined cover of the children, folded pairwise along the stack's axis.
     */
    abstract override fun cover(): Measurable

    open class Vertical(
        gutter: Float = 0f,
        padding: Measurable = FixedSquare(0f),
        list: List<Measurable>
    ) : Stack(gutter, padding, list) {

        /** Takes the default padding, as callers that pass a defaults mask of 2 or 3 ask. */
        constructor(gutter: Float, list: List<Measurable>, defaultsMask: Int) : this(gutter, FixedSquare(0f), list)

        init {
            alignment = Alignment.TopCenter
        }

        /**
         * Widths combine by max and heights add, so the cover is as wide as the widest child and
         * as tall as all of them; gutter and padding are not included.
         */
        override fun cover(): Measurable =
                list.reduce { acc, value -> Measurable(
                        acc.cover().horizontally.max(value.cover().horizontally),
                        acc.cover().vertically + value.cover().vertically
                )}

        /**
         * Height is summed child height plus doubled padding plus gutters, e.g. children summing
         * 100, padding 4 and gutter 8 over three children give a minimum of 100 + 8 + 16 = 124.
         */
        override fun recalculateVertical() {
            super.recalculateVertical()
            verticalPadding = padding.vertically * 2
            verticalSpacing = verticalPadding + gutterSpacing

            val vertSum = sumSize.vertically + verticalSpacing
            vertically.min = vertSum.min
            vertically.max = vertSum.max
        }

        /**
         * Every child sits in one column, so the width is the widest child's plus doubled
         * horizontal padding.
         */
        final override fun recalculateHorizontal() {
            super.recalculateHorizontal()
            horizontalPadding = padding.horizontally * 2
            val maxWidth = maxSize.horizontally + horizontalPadding
            horizontally.min = maxWidth.min
            horizontally.max = maxWidth.max
        }

        /**
         * The shortfall is split evenly among children whose max exceeds their min: with min 100,
         * newMin 130 and two such children, each child's min rises by 15.
         */
        final override fun increaseVerticalMin(newMin: Float) {
            val sumY = vertically
            val heightChange = newMin - sumY.min

            if (heightChange > 0) {
                val filledChildren = list.filter { it.vertically.max > it.vertically.min }

                // How much do we pad the height by?
                val stride = heightChange / filledChildren.size

                filledChildren.forEach {
                    it.increaseVerticalMin(it.vertically.min + stride)
                }
            }

            recalculateVertical()
            sumY.increaseMin(newMin)
        }

        /**
         * Width is not shared out: each growable child is asked for the full inner width, capped
         * by this stack's max less padding. Example: max 200, padding total 20, newMin 150 gives
         * each child 130.
         */
        final override fun increaseHorizontalMin(newMin: Float) {
            val sumX = horizontally
            val filledChildren = list.filter { it.horizontally.max > it.horizontally.min }

            // Try to stretch the children, but we're bound by our max.
            val stretchX = minOf(sumX.max - horizontalPadding.min, newMin - horizontalPadding.min)

            if (stretchX > 0) {
                filledChildren.forEach {
                    it.increaseHorizontalMin(stretchX)
                }
            }

            recalculateHorizontal()
            sumX.increaseMin(newMin)
        }

        /**
         * Does nothing unless this stack's height is stretchToFill; the height past the current
         * min is split evenly among children that are stretchToFill themselves.
         */
        final override fun stretchVertically(target: Float) {
            val sumY = vertically

            val filledChildren = list.filter { it.vertically.stretchToFill }

            if (sumY.stretchToFill) {
                val heightChange = target - sumY.min

                if (heightChange > 0) {
                    val stride = heightChange / filledChildren.size

                    filledChildren.forEach {
                        it.stretchVertically(it.vertically.min + stride)
                    }
                }

                recalculateVertical()
                sumY.stretchTo(target)
            }
        }

        /**
         * Each stretchable child gets the target less padding with no max cap; this stack's width
         * is then rebuilt and set to the target.
         */
        final override fun stretchHorizontally(target: Float) {
            val sumX = horizontally

            val filledChildren = list.filter { it.horizontally.stretchToFill }

            // Try to stretch the children, but we're bound by our max.
            val stretchX = target - horizontalPadding.min

            if (stretchX > 0) {
                filledChildren.forEach { it.stretchHorizontally(stretchX) }
            }

            recalculateHorizontal()
            sumX.stretchTo(target)
        }

        final override fun toString() =
                "\n\nV $TAG($horizontally x $vertically)\n" +
                        "gutter=${gutter.toInt()} padding=$padding\n" +
                        "list=${list.joinToString("\n\t")})"
    }

    /**
     * Lays children out in a row: widths add with gutters between, and the height follows the
     * tallest child.
     */
    open class Horizontal(
        gutter: Float,
        padding: Measurable,
        list: List<Measurable>
    ) : Stack(gutter, padding, list) {

        init {
            alignment = Alignment.CenterStart
        }

        override fun cover(): Measurable =
                list.reduce { acc, value -> Measurable(
                        acc.cover().horizontally + value.cover().horizontally,
                        acc.cover().vertically.max(value.cover().vertically)
                )}

        /**
         * Splits the width past the current min evenly among stretchToFill children, e.g. target
         * 300 over min 240 with three of them adds 20 each; unlike stretchVertically, it runs
         * whether or not this stack is stretchToFill.
         */
        final override fun stretchHorizontally(target: Float) {
            val sumX = horizontally

            val filledChildren = list.filter { it.horizontally.stretchToFill }
            val widthChange = target - sumX.min

            if (widthChange > 0) {
                val stride = widthChange / filledChildren.size

                filledChildren.forEach {
                    it.stretchHorizontally(it.horizontally.min + stride)
                }
            }

            recalculateHorizontal()
            sumX.stretchTo(target)
        }

        /**
         * Height runs across the row, so each stretchable child gets the whole target less the
         * vertical spacing rather than a share.
         */
        final override fun stretchVertically(target: Float) {
            val sumY = vertically

            if (sumY.stretchToFill) {
                val filledChildren = list.filter { it.vertically.stretchToFill }

                val heightChange = target - verticalSpacing.min
                if (heightChange > 0) {
                    filledChildren.forEach {
                        it.stretchVertically(heightChange)
                    }
                }

                recalculateVertical()
                sumY.stretchTo(target)
            }
        }

        /**
         * Width is summed child width plus doubled padding plus gutters, e.g. widths 90, padding 5
         * and gutter 10 across three children give a minimum of 90 + 10 + 20 = 120.
         */
        final override fun recalculateHorizontal() {
            super.recalculateHorizontal()
            horizontalPadding = padding.horizontally * 2
            val sumX = sumSize.horizontally + (horizontalPadding + gutterSpacing)
            horizontally.min = sumX.min
            horizontally.max = sumX.max
        }

        /**
         * Height is the tallest child plus doubled padding, and verticalSpacing drops the gutter
         * total the base added.
         */
        final override fun recalculateVertical() {
            super.recalculateVertical()
            verticalPadding = padding.vertically * 2
            verticalSpacing = verticalPadding
            val sumY = maxSize.vertically + verticalPadding
            vertically.min = sumY.min
            vertically.max = sumY.max
        }

        /**
         * As with Vertical's width, each growable child gets the full inner height, capped at this
         * stack's max less padding.
         */
        final override fun increaseVerticalMin(newMin: Float) {
            val sumY = vertically
            val filledChildren = list.filter { it.vertically.max > it.vertically.min }

            // How much do we pad the height by?
            val stretchY = minOf(sumY.max - verticalPadding.min,
                    newMin - verticalPadding.min)
            if (stretchY > 0) {
                filledChildren.forEach {
                    it.increaseVerticalMin(stretchY)
                }
            }

            recalculateVertical()
            sumY.increaseMin(newMin)
        }

        /**
         * The missing width is shared evenly among children whose max still exceeds their min; the
         * width is then rebuilt and the stack's own min raised to newMin.
         */
        final override fun increaseHorizontalMin(newMin: Float) {
            val sumX = horizontally

            // Which ones can we still resize?
            val filledChildren = list.filter { it.horizontally.max > it.horizontally.min }
            val widthChange = newMin - sumX.min
            if (widthChange > 0) {
                val stride = widthChange / filledChildren.size

                filledChildren.forEach {
                    it.increaseHorizontalMin(it.horizontally.min + stride)
                }
            }

            recalculateHorizontal()
            sumX.increaseMin(newMin)
        }

        final override fun toString() =
                "\n\nH $TAG($horizontally x $vertically)\n" +
                        "gutter=${gutter.toInt()} padding=$padding\n" +
                        "list=${list.joinToString("\n\t")})"
    }

}
