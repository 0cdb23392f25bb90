/*
 * Holds the state of a chord lookup screen over the chords read once from assets. A four-fret
 * fingering gives the names of all chords that have it. A typed name gives suggestions, the
 * exactly matching chords and a 1-based index over them. visualizeChord links the two by writing a
 * found chord's fingering into currentChord.
 */
package com.dorronia.kords.chords.screen

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import com.dorronia.kords.R
import com.dorronia.kords.chords.database.Chord

class ChordsViewModel(application: Application) : AndroidViewModel(application) {

    private val chords = Chord.readAll(application)

    // Search by fingering: one fret a string, G C E A
    var currentChord by mutableStateOf(listOf("0", "2", "3", "2"))
        private set

    /**
     * Rejoins the frets with dashes to compare with the stored form, so [0, 2, 3, 2] matches
     * "0-2-3-2". Several matches are listed comma-separated.
     */
    val currentChordName: String
        get() = chords.filter { it.fingering == currentChord.joinToString("-") }
            .joinToString(", ") { it.name }
            .ifEmpty { getApplication<Application>().getString(R.string.no_chord_found_id) }

    fun changeCurrentChord(fingering: List<String>) {
        currentChord = fingering
    }

    // Search by name
    var chordSearched by mutableStateOf("")
        private set
    var suggestions by mutableStateOf(listOf<String>())
        private set
    var showSuggestions by mutableStateOf(false)
    var searched by mutableStateOf(false)
        private set
    var searchResult by mutableStateOf(listOf<Chord>())
        private set
    var textState by mutableStateOf("")
        private set
    var showVisualizeButton by mutableStateOf(false)
        private set
    var visualizedID by mutableIntStateOf(1)
        private set

    fun changeChordSearched(text: String) {
        chordSearched = text
        // A new text clears searched until searchChord runs again.
        searched = false
    }

    fun resetChordSearched() = changeChordSearched("")

    fun getSuggestions() {
        // An empty text matches every name, since contains("") is true.
        suggestions = chords.map { it.name }.distinct().filter { it.contains(chordSearched, ignoreCase = true) }
        showSuggestions = true
    }

    fun searchChord() {
        // Needs the whole name, ignoring case and surrounding spaces: " am " finds a chord named
        // Am, but "A" does not.
        searchResult = chords.filter { it.name.equals(chordSearched.trim(), ignoreCase = true) }
        val resources = getApplication<Application>().resources
        textState = if (searchResult.isEmpty()) resources.getString(R.string.no_chord_found_name)
        else resources.getQuantityString(R.plurals.chord_found_name, searchResult.size, searchResult.size, searchResult[0].name)
        showVisualizeButton = searchResult.isNotEmpty()
        visualizedID = 1
        showSuggestions = false
        searched = true
    }

    fun changeVisualizedChord(right: Boolean) {
        // Clamps to the results: with 3 results, stepping right from 3 stays at 3 and stepping
        // left from 1 stays at 1.
        visualizedID = (visualizedID + if (right) 1 else -1).coerceIn(1, searchResult.size)
    }

    fun visualizeChord(chord: Chord) {
        currentChord = chord.fingering.split("-")
    }
}
