/*
 * Reads and writes three boolean settings in one preferences DataStore. Each getter is a Flow that
 * emits the stored value again on every change, and each save runs as a suspending edit.
 */
package com.dorronia.kords.settings_screen

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Declared at top level so the whole process shares one DataStore for the "settings" file, as
 * DataStore requires.
 */
private val Context.dataStore by preferencesDataStore("settings")

/** The settings, kept with DataStore; each one is true until it is saved. */
class StorePreferences(private val context: Context) {

    val getUseSystemTheme: Flow<Boolean?> = read(USE_SYSTEM_THEME)
    val getUseDarkTheme: Flow<Boolean?> = read(USE_DARK_THEME)
    val getAutoDownload: Flow<Boolean?> = read(AUTO_DOWNLOAD)

    suspend fun saveUseSystemTheme(value: Boolean) = save(USE_SYSTEM_THEME, value)
    suspend fun saveUseDarkTheme(value: Boolean) = save(USE_DARK_THEME, value)
    suspend fun saveAutoDownload(value: Boolean) = save(AUTO_DOWNLOAD, value)

    // A key never saved reads as true, so the flows emit no null.
    private fun read(key: Preferences.Key<Boolean>) = context.dataStore.data.map { it[key] ?: true }

    private suspend fun save(key: Preferences.Key<Boolean>, value: Boolean) {
        context.dataStore.edit { it[key] = value }
    }

    private companion object {
        val USE_SYSTEM_THEME = booleanPreferencesKey("use_system_theme")
        val USE_DARK_THEME = booleanPreferencesKey("use_dark_theme")
        val AUTO_DOWNLOAD = booleanPreferencesKey("auto_download")
    }
}
