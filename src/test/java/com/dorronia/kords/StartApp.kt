package com.dorronia.kords

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start: Robolectric launches MainActivity as Android would, and its screen is printed as text. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule
    val composeRule = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        // No assertion: the test passes as long as the activity launches and its semantics tree
        // can be printed.
        println(composeRule.onRoot().printToString())
    }
}
