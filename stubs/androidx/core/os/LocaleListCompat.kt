// Stand-in for androidx.core.os.LocaleListCompat (androidx.core): an ordered list of locales.
package androidx.core.os

import java.util.Locale

class LocaleListCompat private constructor(private val locales: List<Locale>) {
    /** The locale at index, or null when index is out of range. */
    fun get(index: Int): Locale? = locales.getOrNull(index)

    companion object {
        @JvmStatic
        fun getEmptyLocaleList() = LocaleListCompat(emptyList())

        @JvmStatic
        fun create(vararg localeList: Locale) = LocaleListCompat(localeList.toList())
    }
}
