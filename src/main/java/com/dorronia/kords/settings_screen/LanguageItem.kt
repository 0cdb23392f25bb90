/*
 * Holds a language entry's title and id as two read-only strings.
 */
package com.dorronia.kords.settings_screen

class LanguageItem(
    val title: String,
    val id: String
)
