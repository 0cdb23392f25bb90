/*
 * Robolectric launches MainActivity, and the tests drive its bottom bar by label. Each tab must
 * show its own screen and remove the previous one. Under the French qualifier, the labels and the
 * chord text must come in French.
 */
package com.dorronia.kords

import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * Text plus a click action picks the navigation item, not some other node that only shows the
     * same label.
     */
    private fun navItem(label: String) = composeRule.onNode(hasText(label) and hasClickAction())

    @Test
    fun opensOnChordsAndNavigatesToSongsAndSettings() {
        navItem("Chords").assertIsSelected()
        composeRule.onNodeWithText("Current chord: G").assertExists()

        navItem("Songs").performClick()
        composeRule.onNodeWithText("Sort by artist").assertExists()
        composeRule.onNodeWithContentDescription("New song").assertExists()

        navItem("Settings").performClick()
        composeRule.onNodeWithText("System theme").assertExists()
        composeRule.onNodeWithText("Current chord: G").assertDoesNotExist()
    }

    /**
     * The +fr qualifier adds French to the device configuration, so string resources resolve from
     * the French set.
     */
    @Test
    @Config(qualifiers = "+fr")
    fun showsTheFrenchStringsInFrench() {
        navItem("Accords").assertIsSelected()
        composeRule.onNodeWithText("Accord actuel : G").assertExists()
    }
}
