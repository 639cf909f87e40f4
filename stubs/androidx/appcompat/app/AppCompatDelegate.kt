// Stand-in for androidx.appcompat.app.AppCompatDelegate (androidx.appcompat): the app's own locales.
package androidx.appcompat.app

import androidx.core.os.LocaleListCompat

abstract class AppCompatDelegate {
    companion object {
        @Volatile
        private var locales = LocaleListCompat.getEmptyLocaleList()

        /** The locales set for this app, empty unless setApplicationLocales set some. */
        @JvmStatic
        fun getApplicationLocales(): LocaleListCompat = locales

        @JvmStatic
        fun setApplicationLocales(locales: LocaleListCompat) {
            this.locales = locales
        }
    }
}
