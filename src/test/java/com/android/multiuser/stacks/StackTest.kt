/*
 * Unit tests for the layout arithmetic: Resizable ranges add, scale and take elementwise maxima,
 * and vertical and horizontal stacks fold their children's ranges, gutters and padding into their
 * own. The later tests push a size down through a stack and check how it is shared among the
 * children.
 */
package com.android.multiuser.stacks

import org.junit.Assert.assertEquals
import org.junit.Test

class StackTest {
    /**
     * Each axis spans the given size up to twice it, so box(10f, 20f) is 10..20 wide and 20..40
     * tall; stretch makes both axes fillable.
     */
    private fun box(width: Float, height: Float, stretch: Boolean = false) =
        Measurable(Resizable(width, width * 2), Resizable(height, height * 2)).apply {
            horizontally.stretchToFill = stretch
            vertically.stretchToFill = stretch
        }

    private fun Resizable.bounds() = listOf(min, max)

    @Test
    fun resizableArithmetic() {
        assertEquals(listOf(8f, 15f), (Resizable(3f, 5f) + Resizable(5f, 10f)).bounds())
        assertEquals(listOf(7f, 9f), (Resizable(3f, 5f) + 4f).bounds())
        assertEquals(listOf(6f, 10f), (Resizable(3f, 5f) * 2).bounds())
        assertEquals(listOf(5f, 10f), Resizable(3f, 10f).max(Resizable(5f, 4f)).bounds())
    }

    @Test
    fun increaseMinIsCappedByMax() {
        val roomy = Resizable(2f, 10f)
        assertEquals(5f, roomy.increaseMin(5f))
        // Raising the min also brings the max down to it, leaving 5..5.
        assertEquals(listOf(5f, 5f), roomy.bounds())
        val tight = Resizable(2f, 4f)
        assertEquals(4f, tight.increaseMin(5f))
        assertEquals(listOf(4f, 4f), tight.bounds())
        val above = Resizable(6f, 10f)
        assertEquals(6f, above.increaseMin(5f))
        assertEquals(listOf(6f, 10f), above.bounds())
    }

    @Test
    fun stretchToMovesOnlyStretchableBounds() {
        assertEquals(3f, Resizable(3f, 5f).stretchTo(9f))
        assertEquals(9f, Resizable(3f, 5f).apply { stretchToFill = true }.stretchTo(9f))
    }

    @Test
    fun verticalStackSumsHeightsWithPaddingAndGutters() {
        val stack = Stack.Vertical(8f, FixedSquare(4f), listOf(box(10f, 20f), box(30f, 30f), box(5f, 5f)))
        // 20 + 30 + 5, two gutters of 8, padding of 4 on both sides.
        assertEquals(listOf(79f, 134f), stack.vertically.bounds())
        // The widest child plus padding on both sides.
        assertEquals(listOf(38f, 68f), stack.horizontally.bounds())
    }

    @Test
    fun horizontalStackSumsWidthsWithPaddingAndGutters() {
        val stack = Stack.Horizontal(8f, FixedRect(4f, 2f), listOf(box(10f, 20f), box(30f, 30f)))
        // FixedRect(4f, 2f) pads 4 on each side across and 2 above and below: widths 10 + 30 and
        // 20 + 60, one gutter of 8 and padding of 8 give 56..96.
        assertEquals(listOf(56f, 96f), stack.horizontally.bounds())
        // Gutters run across a row, so the height is the tallest child plus padding.
        assertEquals(listOf(34f, 64f), stack.vertically.bounds())
    }

    @Test
    fun increaseHorizontalMinSplitsExtraWidthAcrossResizableChildren() {
        val children = listOf(box(10f, 10f), box(10f, 10f), FixedSquare(10f))
        val stack = Stack.Horizontal(0f, FixedSquare(0f), children)
        stack.increaseHorizontalMin(60f)
        // 30 extra over the two resizable children; the fixed one keeps its width.
        assertEquals(listOf(20f, 20f, 10f), children.map { it.horizontally.min })
        // Each resizable child would take 15 more, reaching 25, but its max of 20 caps it, so the
        // stack's min ends at 20 + 20 + 10 = 50, short of the 60 asked.
        assertEquals(50f, stack.horizontally.min)
    }

    @Test
    fun stretchingFillsOnlyStretchableStacksAndChildren() {
        val stretchy = box(10f, 10f, stretch = true)
        val stack = Stack.Vertical(0f, FixedSquare(5f), listOf(stretchy, box(10f, 10f)))
        stack.vertically.stretchToFill = true
        stack.stretchVertically(100f)
        assertEquals(100f, stack.vertically.min)
        // The padding of 5 above and below and the other child's fixed 10 take 20 of the 100,
        // leaving 80 for the stretchable child.
        assertEquals(80f, stretchy.vertically.min)

        val fixedStack = Stack.Vertical(0f, FixedSquare(5f), listOf(box(10f, 10f, stretch = true)))
        fixedStack.stretchVertically(100f)
        // Without stretchToFill on the stack nothing moves, even though its child could stretch:
        // the min stays 10 + 5 + 5.
        assertEquals(20f, fixedStack.vertically.min)
    }
}
