package com.dorronia.kords.songs_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxDefaults
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

/**
 * A row that can be swiped from start to end; [content] gets the ordinal of its state: StartToEnd = 0.
 * The state is not saved, so that a row swiped away and added again under the same key starts settled.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeBackgroundBox(content: @Composable (Int) -> Unit) {
    // The state needs the density to turn its velocity threshold into pixels.
    val density = LocalDensity.current
    // Read during composition: the threshold is obtained in a composable context, which the
    // remember block does not provide.
    val positionalThreshold = SwipeToDismissBoxDefaults.positionalThreshold
    val state = remember { SwipeToDismissBoxState(SwipeToDismissBoxValue.Settled, density, positionalThreshold = positionalThreshold) }
    // Only start-to-end swipes are allowed; the error color shows behind the row as it moves.
    SwipeToDismissBox(
        state = state,
        backgroundContent = { Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.error)) },
        enableDismissFromEndToStart = false,
    ) {
        // Recomposes with the settled value, so the content can react once the row has been swiped
        // away.
        content(state.currentValue.ordinal)
    }
}
