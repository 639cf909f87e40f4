// Stand-in for androidx.glance.semantics properties (Glance is not served).
@file:JvmName("SemanticsPropertiesKt")

package androidx.glance.semantics

var SemanticsConfiguration.contentDescription: String
    get() = properties["contentDescription"] as String
    set(value) { properties["contentDescription"] = value }
