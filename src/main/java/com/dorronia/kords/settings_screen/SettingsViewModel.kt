/*
 * Tracks the language dropdown and applies a chosen language tag through the system LocaleManager.
 * localeName, the language's own name, is kept in step with the tag that was set.
 */
package com.dorronia.kords.settings_screen

import android.app.LocaleManager
import android.content.Context
import android.os.LocaleList
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import java.util.Locale

class SettingsViewModel : ViewModel() {

    var isDropdownVisible by mutableStateOf(false)
        private set

    /** Name of the app's language, in that language. */
    var localeName by mutableStateOf(languageName(Locale.getDefault()))
        private set

    fun changeDropdownState(visible: Boolean) {
        isDropdownVisible = visible
    }

    /** Sets the app's locales to [tag]; an empty or unchanged tag does nothing. */
    fun localeSelection(context: Context, tag: String) {
        // LocaleManager exists from API 33; the !! throws if the service is not found.
        val localeManager = context.getSystemService(LocaleManager::class.java)!!
        if (tag.isEmpty() || localeManager.applicationLocales.toLanguageTags() == tag) return
        localeManager.applicationLocales = LocaleList.forLanguageTags(tag)
        localeName = languageName(Locale.forLanguageTag(tag))
    }

    /**
     * For a French locale, "français" becomes "Français".
     */
    private fun languageName(locale: Locale) =
        locale.getDisplayLanguage(locale).replaceFirstChar { it.titlecase(locale) }
}
