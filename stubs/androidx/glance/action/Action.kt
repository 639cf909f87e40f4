// Stand-in for androidx.glance.action (Glance is not served): actions, their parameters and the clickable modifier.
package androidx.glance.action

import androidx.glance.GlanceModifier

interface Action

abstract class ActionParameters {
    class Key<T : Any>(val name: String) {
        infix fun to(value: T): Pair<T> = Pair(this, value)
        override fun equals(other: Any?) = other is Key<*> && other.name == name
        override fun hashCode() = name.hashCode()
        override fun toString() = name
    }

    class Pair<T : Any> internal constructor(val key: Key<T>, val value: T)

    abstract operator fun <T : Any> get(key: Key<T>): T?

    abstract fun asMap(): Map<Key<out Any>, Any>
}

/**
 * Has no set, remove or clear, which Glance's MutableActionParameters offers, so a callback here
 * can only read its parameters.
 */
class MutableActionParameters internal constructor(private val map: MutableMap<ActionParameters.Key<out Any>, Any>) :
    ActionParameters() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> get(key: Key<T>): T? = map[key] as T?

    override fun asMap(): Map<Key<out Any>, Any> = map

    override fun toString() = map.toString()
}

fun actionParametersOf(vararg pairs: ActionParameters.Pair<out Any>): ActionParameters =
    MutableActionParameters(pairs.associate { it.key to it.value }.toMutableMap())

fun ActionParameters.toMutableParameters(): MutableActionParameters = MutableActionParameters(asMap().toMutableMap())

class ActionModifier(val action: Action) : GlanceModifier.Element

fun GlanceModifier.clickable(onClick: Action): GlanceModifier = then(ActionModifier(onClick))
