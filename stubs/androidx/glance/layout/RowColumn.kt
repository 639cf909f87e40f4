// Stand-in for androidx.glance.layout Row, Column and Spacer (Glance is not served).
package androidx.glance.layout

import androidx.compose.runtime.Composable
import androidx.glance.Emit
import androidx.glance.GlanceModifier

/**
 * Has no members, unlike Glance's RowScope, which offers defaultWeight().
 */
interface RowScope

/**
 * Likewise empty, unlike Glance's ColumnScope with defaultWeight().
 */
interface ColumnScope

private object RowScopeInstance : RowScope

private object ColumnScopeInstance : ColumnScope

@Composable
fun Row(
    modifier: GlanceModifier = GlanceModifier,
    horizontalAlignment: Alignment.Horizontal = Alignment.Horizontal.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Vertical.Top,
    content: @Composable RowScope.() -> Unit,
) {
    Emit("Row", modifier, "alignment" to Alignment(horizontalAlignment, verticalAlignment)) { RowScopeInstance.content() }
}

@Composable
fun Column(
    modifier: GlanceModifier = GlanceModifier,
    verticalAlignment: Alignment.Vertical = Alignment.Vertical.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Horizontal.Start,
    content: @Composable ColumnScope.() -> Unit,
) {
    Emit("Column", modifier, "alignment" to Alignment(horizontalAlignment, verticalAlignment)) { ColumnScopeInstance.content() }
}
