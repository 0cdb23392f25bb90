/*
 * Drives the chords screen through MainActivity. Fret buttons are found by the text "0" and
 * indexed by fret and string, and the search field by its set-text action. Suggestions are the
 * clickable nodes inside a popup, and the voicing arrows are buttons with neither text nor
 * description. The tests check that a fingering names its chord, that a name finds voicings that
 * can be stepped through and visualized on the frets, and that suggestions are few and sorted.
 */
package com.dorronia.kords.chords

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteractionCollection
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isPopup
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.dorronia.kords.MainActivity
import com.dorronia.kords.chords.screen.ChordsViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChordsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /** Taps the button of a string (0 = G ... 3 = A) on a fret (1 to 14). */
    private fun tapFret(string: Int, fret: Int) {
        // The matching nodes come four per fret in string order, so string 2 on fret 3 is index (3
        // - 1) * 4 + 2 = 10; performScrollTo brings a far fret into view before the click.
        composeRule.onAllNodes(hasText("0") and hasClickAction())[(fret - 1) * 4 + string].performScrollTo().performClick()
    }

    private fun searchField() = composeRule.onNode(hasSetTextAction())

    /**
     * Joins each node's Text list into one string; the !! fails the test on a node without text.
     */
    private fun SemanticsNodeInteractionCollection.texts() =
        fetchSemanticsNodes().map { it.config.getOrNull(SemanticsProperties.Text)!!.joinToString() }

    /**
     * The arrows carry no text and no content description, so they are told apart from the other
     * buttons by lacking both.
     */
    private val arrowButton = SemanticsMatcher("arrow button") {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button &&
            SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
    }

    /**
     * Only clickable nodes inside a popup count, so the search field's own text is never taken for
     * a suggestion.
     */
    private fun suggestions() = composeRule.onAllNodes(hasClickAction() and hasAnyAncestor(isPopup()))

    @Test
    fun fingeringNamesItsChord() {
        tapFret(1, 2) // the active fret goes back to 0
        tapFret(2, 3)
        tapFret(3, 3)
        composeRule.onNodeWithText("Current chord: C").assertExists()
    }

    @Test
    fun fingeringOfNoChordSaysSo() {
        tapFret(0, 1)
        composeRule.onNodeWithText("Current chord: no known chord").assertExists()
    }

    @Test
    fun nameFindsBothVoicingsAndVisualizesTheSecond() {
        searchField().performTextInput("c")
        composeRule.onNode(hasText("C") and hasAnyAncestor(isPopup())).performClick()
        composeRule.onNodeWithText("2 chords found for C").assertExists()
        composeRule.onNodeWithText("Visualize 1/2").assertExists()

        // Exactly two arrows: index 1 moves to the next voicing and index 0 moves back, as the
        // Visualize labels below show.
        val arrows = composeRule.onAllNodes(arrowButton)
        arrows.assertCountEquals(2)
        arrows[1].performClick()
        composeRule.onNodeWithText("Visualize 2/2").performClick()
        composeRule.onNodeWithText("Current chord: C").assertExists()
        // ViewModelProvider on the activity returns the instance MainScreen got, so the visualized
        // frets can be read as a list.
        assertEquals(listOf("5", "4", "3", "3"), ViewModelProvider(composeRule.activity)[ChordsViewModel::class.java].currentChord)
        arrows[0].performClick()
        composeRule.onNodeWithText("Visualize 1/2").performClick()
        tapFret(3, 3) // the fret buttons start from the visualized 0-0-0-3
        composeRule.onNodeWithText("Current chord: Am7").assertExists()
    }

    @Test
    fun nameOfNoChordSaysSo() {
        searchField().performTextInput("H7")
        // Pressing Search runs the lookup on the typed text without picking a suggestion.
        composeRule.onNodeWithContentDescription("Search").performClick()
        composeRule.onNodeWithText("No chord found with this name").assertExists()
        // substring = true matches Visualize with any count after it, so no visualize button may
        // remain.
        composeRule.onAllNodesWithText("Visualize", substring = true).assertCountEquals(0)
    }

    @Test
    fun suggestionsAreAtMostThreeSortedNamesContainingTheTextCaseAside() {
        searchField().performTextInput("M7")
        // The upper-case M7 still finds names with m7, and only three come back, in order.
        assertEquals(listOf("C#m7", "Cm7", "Dm7"), suggestions().texts())
        searchField().performTextClearance()
        // Clearing the field leaves no suggestion shown.
        suggestions().assertCountEquals(0)
    }
}
