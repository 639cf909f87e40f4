// Stand-in for androidx.glance.state (Glance is not served): each instance's state kept in a Preferences DataStore file.
package androidx.glance.state

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

/**
 * Unlike Glance's interface, getDataStore here is not suspending and getLocation is absent.
 */
interface GlanceStateDefinition<T> {
    fun getDataStore(context: Context, fileKey: String): DataStore<T>
}

object PreferencesGlanceStateDefinition : GlanceStateDefinition<Preferences> {
    private val stores = mutableMapOf<String, DataStore<Preferences>>()

    @Synchronized
    override fun getDataStore(context: Context, fileKey: String): DataStore<Preferences> {
        val file = File(context.filesDir, "datastore/$fileKey.preferences_pb")
        return stores.getOrPut(file.path) { PreferenceDataStoreFactory.create { file } }
    }
}
