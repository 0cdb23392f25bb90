package com.dorronia.kords.songs_screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A row that can be swiped from start to end; [content] gets the ordinal of its state: StartToEnd = 0. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SwipeBackgroundBox(content: @Composable (Int) -> Unit) {
    val state = rememberSwipeToDismissBoxState()
    SwipeToDismissBox(
        state = state,
        backgroundContent = { Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.error)) },
        enableDismissFromEndToStart = false,
    ) {
        content(state.currentValue.ordinal)
    }
}
