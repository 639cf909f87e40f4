// Stand-in for Glance's emitted element tree (Glance is not served): what an instance shows, built by composition,
// kept for the host and tests to read and click.
package androidx.glance

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode

class Emittable(val kind: String) {
    var modifier: GlanceModifier = GlanceModifier
    val attributes = linkedMapOf<String, Any?>()
    val children = mutableListOf<Emittable>()

    /** The elements of this subtree, depth first, this one included. */
    fun all(): List<Emittable> = listOf(this) + children.flatMap { it.all() }

    inline fun <reified T : GlanceModifier.Element> find(): T? = modifier.elements.filterIsInstance<T>().lastOrNull()
}

class EmittableApplier(root: Emittable) : AbstractApplier<Emittable>(root) {
    override fun insertTopDown(index: Int, instance: Emittable) = current.children.add(index, instance)
    override fun insertBottomUp(index: Int, instance: Emittable) {}
    override fun remove(index: Int, count: Int) = current.children.remove(index, count)
    override fun move(from: Int, to: Int, count: Int) = current.children.move(from, to, count)
    override fun onClear() = root.children.clear()
}

/** Emits one element of [kind] whose attributes are [values], with [content] as its children. */
@Composable
fun Emit(kind: String, modifier: GlanceModifier, vararg values: Pair<String, Any?>, content: @Composable () -> Unit = {}) {
    ComposeNode<Emittable, EmittableApplier>(
        factory = { Emittable(kind) },
        update = {
            set(modifier) { this.modifier = it }
            set(values.toList()) { attributes.clear(); attributes.putAll(it) }
        },
        content = content,
    )
}

