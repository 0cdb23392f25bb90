/*
 * Drives the song list and the song editor over SongDao. Every change to the stored songs, and
 * every change of sort key or order, rereads all songs and republishes them through songs. The
 * editor keeps struct, an ordered map from section name to the chords typed as one string. It
 * replaces struct with a new map on each change so that Compose, comparing by reference, sees it.
 * saveSong turns each string into a chord list before storing, initEdition fills the editor from a
 * song, and resetCreation empties it.
 */
package com.dorronia.kords.songs_screen

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorronia.kords.R
import com.dorronia.kords.songs_screen.database.Song
import com.dorronia.kords.songs_screen.database.SongDao

class SongsViewModel(private val dao: SongDao) : ViewModel() {

    // The list: sorted by artist (0), title (1) or date (2)
    private val _songs = MutableLiveData<List<Song>>()
    val songs: LiveData<List<Song>> = _songs
    val sortingType = mutableIntStateOf(0)
    val sortAsc = mutableStateOf(true)

    var currentSong by mutableStateOf<Song?>(null)
    var showBackupButtons by mutableStateOf(false)
    var showEditCMPDialogBox by mutableStateOf(false)

    // Deletion
    var songToDelete by mutableStateOf<Song?>(null)
    var showDeleteSongDialog by mutableStateOf(false)
    var sectionToDelete by mutableStateOf<String?>(null)
    var chordsToDelete by mutableStateOf<String?>(null)
    private var deleteSectionDialog by mutableStateOf(false)
    var showDeleteSectionDialog
        get() = deleteSectionDialog
        set(value) {
            deleteSectionDialog = value
            // DeleteDialog removes the section from struct itself: publish the map again
            struct = LinkedHashMap(struct)
        }

    // The editor: each section of struct holds its chords as typed
    val sectionTypes = listOf("Intro", "Couplet", "Refrain", "Pont", "Solo", "Outro")
    private var isEditing by mutableStateOf(false)
    var titleField by mutableStateOf("")
        private set
    var artistField by mutableStateOf("")
        private set
    /**
     * Reference equality makes every new map a change, even with equal content. The same map
     * changed in place would not be seen, hence the copies below.
     */
    var struct: Map<String, String> by mutableStateOf(LinkedHashMap(), referentialEqualityPolicy())
        private set
    var currentSection by mutableStateOf("")
        private set
    var currentChords by mutableStateOf("")
        private set
    var structDropdownState by mutableStateOf(false)
        private set
    /**
     * Another name for structDropdownState, with no setter of its own.
     */
    val sectionDropdownState get() = structDropdownState

    init {
        refreshSongs()
    }

    private fun refreshSongs() {
        val all = dao.getAll()
        val sorted = when (sortingType.intValue) {
            // Titles and artists compare lowercased, so case does not change the order.
            1 -> all.sortedBy { it.title.lowercase() }
            2 -> all.sortedBy { it.date }
            else -> all.sortedBy { it.artist.lowercase() }
        }
        // Descending is the ascending list reversed.
        _songs.value = if (sortAsc.value) sorted else sorted.reversed()
    }

    fun updateSortingType() {
        // Cycles 0, 1, 2, 0: artist, title, date, then artist again.
        sortingType.intValue = (sortingType.intValue + 1) % 3
        refreshSongs()
    }

    fun updateSortingOrder() {
        sortAsc.value = !sortAsc.value
        refreshSongs()
    }

    fun isEditingSong() = isEditing

    fun updateIsEditingSong(editing: Boolean) {
        isEditing = editing
    }

    fun resetCurrentSong() {
        currentSong = null
    }

    // Functions beside the properties' own setters, which already have these JVM names
    @JvmName("changeSongToDelete")
    fun setSongToDelete(song: Song) {
        songToDelete = song
    }

    @JvmName("changeShowDeleteSongDialog")
    fun setShowDeleteSongDialog(show: Boolean) {
        showDeleteSongDialog = show
    }

    @JvmName("changeShowDeleteSectionDialog")
    fun setShowDeleteSectionDialog(show: Boolean) {
        showDeleteSectionDialog = show
    }

    fun deleteSong(song: Song, context: Context) {
        dao.delete(song)
        // Cleared since the deleted song is no longer stored.
        currentSong = null
        refreshSongs()
        Toast.makeText(context, R.string.song_deleted, Toast.LENGTH_SHORT).show()
    }

    /** Opens the editor on [song], each section's chords as typed. */
    fun initEdition(song: Song) {
        currentSong = song
        titleField = song.title
        artistField = song.artist
        // Stored chord lists are joined by single spaces, so [Am, G] is edited as "Am G".
        struct = LinkedHashMap(song.structure.mapValues { it.value.joinToString(" ") })
        updateIsEditingSong(true)
    }

    fun resetCreation() {
        titleField = ""
        artistField = ""
        struct = LinkedHashMap()
        currentSection = ""
        currentChords = ""
    }

    fun updateTitleField(title: String) {
        titleField = title
    }

    fun updateArtistField(artist: String) {
        artistField = artist
    }

    fun updateStructDropdownState(visible: Boolean) {
        structDropdownState = visible
    }

    /** Starts a section of [type]; a type already in the song gets the next index, as "Couplet 2". */
    fun updateCurrentSection(type: String) {
        // Tries type, then "type 2", "type 3" and so on, and takes the first name not yet a key:
        // with Couplet and Couplet 2 in struct this gives Couplet 3.
        currentSection = generateSequence(1) { it + 1 }.map { if (it == 1) type else "$type $it" }.first { it !in struct }
        currentChords = ""
        // The section enters struct empty at once, so it keeps its place in the insertion order
        // before any chord is typed.
        struct = LinkedHashMap(struct).apply { put(currentSection, "") }
    }

    fun updateCurrentStructType(type: String) = updateCurrentSection(type)

    fun updateCurrentChords(chords: String) {
        currentChords = chords
        // Each keystroke writes the chords into struct under the current section.
        struct = LinkedHashMap(struct).apply { put(currentSection, chords) }
    }

    /** Ends the section: it is already in struct, kept up to date as its chords are typed. */
    fun addStructItem() {
        currentSection = ""
        currentChords = ""
    }

    fun deleteStructItem(section: String) {
        struct = LinkedHashMap(struct).apply { remove(section) }
    }

    /** Saves the song, each section's chords as a list; an edited [song] is replaced and stays the current one. */
    fun saveSong(title: String, artist: String, struct: Map<String, String>, context: Context, song: Song? = null) {
        // Splits on any run of whitespace after trimming: "  Am   G " gives [Am, G], and an empty
        // section gives [] because the lone empty piece is filtered out. The struct parameter
        // hides the property.
        val structure = struct.mapValues { (_, chords) -> chords.trim().split(Regex("\\s+")).filter { it.isNotEmpty() } }
        if (song == null) {
            dao.insert(Song(title = title, artist = artist, structure = structure))
        } else {
            // currentSong becomes the edited copy, which is also what the DAO writes by id.
            currentSong = song.copy(title = title, artist = artist, structure = structure)
            dao.update(currentSong!!)
        }
        refreshSongs()
    }
}
