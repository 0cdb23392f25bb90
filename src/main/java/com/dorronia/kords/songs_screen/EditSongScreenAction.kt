package com.dorronia.kords.songs_screen

import android.content.Context
import kotlinx.coroutines.coroutineScope

/** The editor's check button: saves the song, then leaves the editor. */
suspend fun editSongScreenAction(viewModel: SongsViewModel, context: Context) = coroutineScope {
    // The save finishes before the editor is closed and its fields are cleared.
    SaveSongAction(viewModel, context)(this)
    viewModel.updateIsEditingSong(false)
    viewModel.resetCreation()
}
