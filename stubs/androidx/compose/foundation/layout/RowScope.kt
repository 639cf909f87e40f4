// Stand-in for Compose Foundation's RowScope (Android's Compose Foundation is not served): a button content's receiver.
package androidx.compose.foundation.layout

interface RowScope

object RowScopeInstance : RowScope
