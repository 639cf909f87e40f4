package com.android.multiuser.stacks

/**
 * A layout element measured along both axes. Stacks combine their children's ranges, and the
 * widget's size is pushed back down through increase*Min and stretch*.
 */
open class Measurable(@JvmField var horizontally: Resizable, @JvmField var vertically: Resizable) {

    constructor() : this(Resizable(0f, 0f), Resizable(0f, 0f))

    operator fun plus(other: Measurable) =
        Measurable(horizontally + other.horizontally, vertically + other.vertically)

    fun max(other: Measurable) =
        Measurable(horizontally.max(other.horizontally), vertically.max(other.vertically))

    /** The area this element actually covers once laid out. */
    open fun cover(): Measurable = this

    open fun increaseHorizontalMin(newMin: Float) {
        horizontally.increaseMin(newMin)
    }

    open fun increaseVerticalMin(newMin: Float) {
        vertically.increaseMin(newMin)
    }

    open fun stretchHorizontally(target: Float) {
        horizontally.stretchTo(target)
    }

    open fun stretchVertically(target: Float) {
        vertically.stretchTo(target)
    }

    override fun toString() = "${javaClass.simpleName}($horizontally x $vertically)"
}

/** A range that nothing resizes: min and max stay as given. */
class Fixed(min: Float, max: Float) : Resizable(min, max)

/** A measurable of a fixed width and height. */
open class FixedRect(horizontal: Float, vertical: Float) :
    Measurable(Fixed(horizontal, horizontal), Fixed(vertical, vertical))

/** A measurable whose width and height are both fixed at size. */
open class FixedSquare(size: Float) : FixedRect(size, size)
