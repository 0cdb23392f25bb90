/*
 * Opens the settings tab after resetting the three stored switches to true. The tests then check
 * that each switch writes its DataStore value and that the theme actually drawn follows the
 * switches. They also check that choosing a language sets the application locale through
 * LocaleManager, and that the source code buttons start view intents. Native graphics mode lets a
 * test draw the window into a bitmap and read one pixel's luminance.
 */
package com.dorronia.kords.settings_screen

import android.app.LocaleManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.LocaleList
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.dorronia.kords.MainActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    /**
     * A getter, so each use builds a new StorePreferences over the activity that the rule launched
     * for the current test.
     */
    private val preferences get() = StorePreferences(composeRule.activity)

    @Before
    fun openSettingsWithDefaultValues() {
        // The DataStore lives as long as the test process: start each test from the default values
        runBlocking { preferences.run { saveUseSystemTheme(true); saveUseDarkTheme(true); saveAutoDownload(true) } }
        composeRule.onNode(hasText("Settings") and hasClickAction()).performClick()
    }

    /**
     * Switch indices follow screen order, as the tests use them: 0 system theme, 1 dark theme, 2
     * auto download.
     */
    private fun switch(index: Int) = composeRule.onAllNodes(isToggleable())[index]

    /**
     * The write is asynchronous, so the first value of the flow is polled until it matches, up to
     * the rule's default timeout.
     */
    private fun waitUntilSaved(flow: Flow<Boolean?>, value: Boolean) =
        composeRule.waitUntil { runBlocking { flow.first() } == value }

    /** Whether the app is drawn dark: the luminance of its top left pixel. */
    private fun isDark(): Boolean {
        // Waiting for idle lets recomposition with the new colors finish before the window is
        // drawn.
        composeRule.waitForIdle()
        val view = composeRule.activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // A pixel near the top left corner stands for the background: luminance 0 for black counts
        // as dark, 1 for white as light.
        return Color.luminance(bitmap.getPixel(5, 5)) < 0.5f
    }

    @Test
    fun systemThemeSwitchIsSavedAndHandsTheThemeToTheDarkSwitch() {
        // With the system theme followed and the test device in its default light mode, the app is
        // drawn light even though the stored dark value is true.
        assertFalse(isDark())
        // While the system theme is followed, the dark switch is disabled, matching MainActivity
        // ignoring that value.
        switch(1).assertIsNotEnabled()
        switch(0).performClick()
        waitUntilSaved(preferences.getUseSystemTheme, false)
        switch(1).assertIsEnabled()
        // Once the system theme is off, the stored dark value, true from the setup, decides, so
        // the app turns dark.
        assertTrue(isDark())
    }

    @Test
    fun darkThemeSwitchIsSavedAndChangesTheTheme() {
        switch(0).performClick()
        waitUntilSaved(preferences.getUseSystemTheme, false)
        assertTrue(isDark())
        switch(1).performClick()
        waitUntilSaved(preferences.getUseDarkTheme, false)
        // Dark off with system off gives light colors, and the switch's description follows.
        assertFalse(isDark())
        composeRule.onNodeWithText("The app is light").assertExists()
    }

    @Test
    fun autoDownloadSwitchIsSaved() {
        switch(2).performClick()
        waitUntilSaved(preferences.getAutoDownload, false)
        composeRule.onNodeWithText("Nothing is downloaded automatically").assertExists()
    }

    @Test
    fun chosenLanguageBecomesTheAppLocale() {
        composeRule.onNodeWithText("English").performClick()
        composeRule.onNodeWithText("Français").performClick()
        composeRule.waitForIdle()
        val localeManager = composeRule.activity.getSystemService(LocaleManager::class.java)!!
        // Choosing Français leaves fr as the only application locale tag.
        assertEquals("fr", localeManager.applicationLocales.toLanguageTags())
        composeRule.onNodeWithText("Français").assertExists()
    }

    @Test
    fun emptyOrUnchangedLocaleSelectionDoesNothing() {
        val localeManager = composeRule.activity.getSystemService(LocaleManager::class.java)!!
        val viewModel = SettingsViewModel()
        // An empty selection leaves the application locales untouched, so they stay empty.
        viewModel.localeSelection(composeRule.activity, "")
        assertTrue(localeManager.applicationLocales.isEmpty)
        localeManager.applicationLocales = LocaleList.forLanguageTags("fr")
        // Selecting the locale already in use changes nothing, so localeName keeps English.
        viewModel.localeSelection(composeRule.activity, "fr")
        assertEquals("English", viewModel.localeName)
    }

    @Test
    fun sourceCodeButtonsOpenTheirPages() {
        mapOf(
            "GitLab" to "https://gitlab.example/developer/project",
            "GitHub" to "https://github.example/developer/project",
        ).forEach { (button, url) ->
            composeRule.onNodeWithText(button).performScrollTo().performClick()
            // nextStartedActivity takes the intent Robolectric recorded for this click, so each
            // pass of the loop checks its own button.
            val intent = shadowOf(composeRule.activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals(url, intent.dataString)
        }
    }
}
