// Stand-in for Compose UI's Android view hosting (not served): applies the composed nodes to an Android view tree.
package androidx.compose.ui.platform

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.runtime.AbstractApplier

class ViewApplier(root: ViewGroup) : AbstractApplier<View>(root) {
    override fun insertTopDown(index: Int, instance: View) {}

    override fun insertBottomUp(index: Int, instance: View) {
        when (val parent = current) {
            is ViewGroup -> parent.addView(instance, index)
            // A label composed inside a button is the button's text; the label keeps the button as tag to update it.
            is TextView -> parent.text = (instance as TextView).text.also { instance.tag = parent }
        }
    }

    override fun remove(index: Int, count: Int) = (current as ViewGroup).removeViews(index, count)

    override fun move(from: Int, to: Int, count: Int) {
        val group = current as ViewGroup
        val views = List(count) { group.getChildAt(from).also { group.removeViewAt(from) } }
        views.forEachIndexed { i, view -> group.addView(view, (if (from > to) to else to - count) + i) }
    }

    override fun onClear() = (root as ViewGroup).removeAllViews()
}
