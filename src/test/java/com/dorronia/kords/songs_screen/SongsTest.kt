/*
 * Drives the songs tab of MainActivity. A song is created through the add button, typed into the
 * title, artist and chords fields, and saved with the check button. It is then checked on screen,
 * in the SongDao and in the activity's SongsViewModel. The helpers must run in order:
 * chooseSection sets the section type, the chords are typed, and pressDone sends the keyboard's
 * Done action that adds the section. Other tests cover editing, confirmed deletion, section
 * numbering and removal, and the sort button's cycle.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.dorronia.kords.MainActivity
import com.dorronia.kords.songs_screen.database.Song
import com.dorronia.kords.songs_screen.database.SongDao
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SongsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Before
    fun openSongs() {
        composeRule.onNode(hasText("Songs") and hasClickAction()).performClick()
    }

    /**
     * Text fields by screen order: 0 title, 1 artist, 2 chords of the current section.
     */
    private fun field(index: Int) = composeRule.onAllNodes(hasSetTextAction())[index]

    private fun chooseSection(type: String) {
        composeRule.onNodeWithText("Choose a section").performClick()
        // The type is matched only inside the popup, so the dropdown's label or a listed section
        // with the same name is not clicked instead.
        composeRule.onNode(hasText(type) and hasAnyAncestor(isPopup())).performClick()
    }

    private fun addSection(type: String, chords: String) {
        chooseSection(type)
        field(2).performTextInput(chords)
        field(2).assertIsFocused() // typing keeps the keyboard on the chords field
        pressDone()
    }

    /** Presses the keyboard's Done key in the chords field, as the keyboard does: through its input connection. */
    private fun pressDone() {
        // Clicking gives the chords field focus, so findFocus below returns its view.
        field(2).performClick()
        // runOnIdle runs on the main thread once composition has settled, where the input
        // connection can be made.
        composeRule.runOnIdle {
            val view = composeRule.activity.window.decorView.findFocus()
            // The !! fails the test if the focused view gives no input connection; the Done action
            // then reaches the field as a real keyboard's would.
            view.onCreateInputConnection(EditorInfo())!!.performEditorAction(EditorInfo.IME_ACTION_DONE)
        }
    }

    private fun createSong(title: String, artist: String, vararg sections: Pair<String, String>) {
        composeRule.onNodeWithContentDescription("New song").performClick()
        field(0).performTextInput(title)
        field(1).performTextInput(artist)
        sections.forEach { (type, chords) -> addSection(type, chords) }
        composeRule.onNodeWithContentDescription("check button").performClick()
    }

    /**
     * ViewModelProvider on the activity returns the instance MainScreen uses, so its songs and
     * struct can be read directly.
     */
    private fun viewModel() = ViewModelProvider(composeRule.activity)[SongsViewModel::class.java]

    @Test
    fun createdSongIsListedAndSavedWithItsChordLists() {
        composeRule.onNodeWithContentDescription("New song").performClick()
        field(0).performTextInput("Not saved")
        // The back arrow leaves the editor without saving, so the draft title never reaches the
        // list.
        composeRule.onNodeWithContentDescription("back arrow").performClick()
        composeRule.onNodeWithText("Not saved").assertDoesNotExist()

        createSong("Riptide", "Vance Joy", "Intro" to "Am G C", "Couplet" to "Am  G C")
        composeRule.onNodeWithText("Riptide").assertExists()
        composeRule.onNodeWithText("Vance Joy").assertExists()
        // single() fails unless exactly one song is stored, which also shows the draft left by the
        // back arrow was not saved.
        val saved = SongDao(composeRule.activity).getAll().single()
        // Chords are split on spaces and empty pieces are dropped: "Am  G C" with two spaces still
        // gives Am, G, C.
        assertEquals(mapOf("Intro" to listOf("Am", "G", "C"), "Couplet" to listOf("Am", "G", "C")), saved.structure)
        // Keys come back in the order the sections were added, not sorted.
        assertEquals(listOf("Intro", "Couplet"), saved.structure.keys.toList())
    }

    @Test
    fun songScreenShowsEachSectionUnderItsHeader() {
        createSong("Riptide", "Vance Joy", "Refrain" to "C G")
        composeRule.onNodeWithText("Riptide").performClick()
        // The section chosen as Refrain is shown under the header Chorus.
        composeRule.onNodeWithText("Chorus").assertExists()
        composeRule.onNodeWithText("G").assertExists()
        composeRule.onNodeWithText("Vance Joy").assertExists()
        composeRule.onNodeWithText("Back").performClick()
        composeRule.onNodeWithText("Sort by artist").assertExists()
    }

    @Test
    fun editedSongReplacesTheOldOne() {
        createSong("Riptide", "Vance Joy", "Couplet" to "Am G C")
        composeRule.onNodeWithContentDescription("Modify").performClick()
        composeRule.onNodeWithText("Am G C").assertExists()
        field(0).performTextClearance()
        field(0).performTextInput("Riptide (live)")
        composeRule.onNodeWithContentDescription("check button").performClick()

        // Saving an edit returns to the song's own screen, now with the new title, rather than to
        // the list.
        composeRule.onNodeWithText("Song").assertExists()
        composeRule.onNodeWithText("Riptide (live)").assertExists()
        composeRule.onNodeWithText("Back").performClick()
        // Only one title is listed, so the edit replaced the song instead of adding a second one.
        assertEquals(listOf("Riptide (live)"), viewModel().songs.value!!.map { it.title })

        // an edit left by the back arrow does not fill the next new song
        composeRule.onNodeWithContentDescription("Modify").performClick()
        composeRule.onNodeWithContentDescription("back arrow").performClick()
        composeRule.onNodeWithText("Back").performClick()
        composeRule.onNodeWithContentDescription("New song").performClick()
        composeRule.onNodeWithText("Couplet = ").assertDoesNotExist()
    }

    @Test
    fun songIsDeletedOnlyWhenConfirmed() {
        createSong("Riptide", "Vance Joy", "Intro" to "Am")
        composeRule.onNodeWithContentDescription("Delete").performClick()
        // Cancel in the confirmation keeps the song.
        composeRule.onNodeWithText("Cancel").performClick()
        composeRule.onNodeWithText("Riptide").assertExists()

        composeRule.onNodeWithText("Riptide").performClick()
        composeRule.onNodeWithText("Delete").performClick()
        composeRule.onNodeWithText("OK").performClick()
        // Deleting from the song's screen needs OK, then shows a toast, removes the row and
        // empties the database.
        assertEquals("Song deleted", ShadowToast.getTextOfLatestToast())
        composeRule.onNodeWithText("Riptide").assertDoesNotExist()
        assertEquals(emptyList<Song>(), SongDao(composeRule.activity).getAll())
    }

    @Test
    fun sectionsAreNumberedAndDeletedBySwipeOrByEmptyChords() {
        composeRule.onNodeWithContentDescription("New song").performClick()
        addSection("Couplet", "C")
        addSection("Couplet", "G")
        addSection("Refrain", "F")
        // A second section of the same type is numbered: the first stays Couplet and the second is
        // shown as Couplet 2.
        composeRule.onNodeWithText("Couplet 2 = ").assertExists()

        // The swipe runs from the row's left edge 300 px to the right, start to end, the only
        // direction the row allows.
        composeRule.onNodeWithText("Couplet 2 = ").performTouchInput { swipeRight(startX = 0f, endX = 300f) }
        composeRule.onNodeWithText("Couplet 2 = ").assertDoesNotExist()
        // Only Couplet 2 was removed; the plain Couplet and Refrain keep their order.
        assertEquals(listOf("Couplet", "Refrain"), viewModel().struct.keys.toList())

        chooseSection("Outro")
        // Done with no chords typed asks to delete the section, and OK removes it without adding
        // it.
        pressDone()
        composeRule.onNodeWithText("Delete section").assertExists()
        composeRule.onNodeWithText("OK").performClick()
        composeRule.onNodeWithText("Outro = ").assertDoesNotExist()
        assertEquals(listOf("Couplet", "Refrain"), viewModel().struct.keys.toList())

        addSection("Couplet", "Am") // takes the swiped name again, and stays
        // The freed name Couplet 2 is given again and the section goes to the end.
        assertEquals(listOf("Couplet", "Refrain", "Couplet 2"), viewModel().struct.keys.toList())
    }

    @Test
    fun sortButtonCyclesArtistTitleDateAndTheArrowFlipsTheOrder() {
        val dao = SongDao(composeRule.activity)
        // Titles, artists and dates give three different orders, with mixed case so that
        // case-aside sorting shows.
        dao.insert(Song(title = "b", artist = "C", structure = emptyMap(), date = 1))
        dao.insert(Song(title = "C", artist = "a", structure = emptyMap(), date = 3))
        dao.insert(Song(title = "a", artist = "B", structure = emptyMap(), date = 2))
        fun titles() = viewModel().songs.value!!.map { it.title }

        composeRule.onNodeWithText("Sort by artist").performClick()
        // The label names the current key and a click moves to the next one: title, ascending with
        // case aside, gives a, b, C.
        assertEquals(listOf("a", "b", "C"), titles())
        composeRule.onNodeWithText("Sort by title").performClick()
        // Date ascending: b at 1, a at 2, C at 3.
        assertEquals(listOf("b", "a", "C"), titles())
        composeRule.onNode(SemanticsMatcher("order arrow") {
            it.config.getOrNull(SemanticsProperties.Role) == Role.Button && SemanticsProperties.ContentDescription !in it.config
                && SemanticsProperties.Text !in it.config
        }).performClick()
        // The arrow flips the direction: date descending gives C, a, b.
        assertEquals(listOf("C", "a", "b"), titles())
        composeRule.onNodeWithText("Sort by date").performClick()
        // Back to artist, still descending and case aside: C, B, a give the titles b, a, C.
        assertEquals(listOf("b", "a", "C"), titles())
        composeRule.onNodeWithText("Sort by artist").assertExists()
    }
}
