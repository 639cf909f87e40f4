// Stand-in for androidx.glance.semantics (Glance is not served).
@file:JvmName("SemanticsModifierKt")

package androidx.glance.semantics

import androidx.glance.GlanceModifier

class SemanticsConfiguration {
    /**
     * Plain string keys, unlike Glance's SemanticsPropertyKey.
     */
    val properties = linkedMapOf<String, Any?>()
}

class SemanticsModifier(val configuration: SemanticsConfiguration) : GlanceModifier.Element

fun GlanceModifier.semantics(properties: SemanticsConfiguration.() -> Unit): GlanceModifier =
    then(SemanticsModifier(SemanticsConfiguration().apply(properties)))
