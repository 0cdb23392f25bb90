/*
 * Chooses which song screen to show: while editing, EditSongScreen gets currentSong when one is
 * set; otherwise SongsListScreen shows when no song is selected, else DisplaySongScreen.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.runtime.Composable

@Composable
fun MainSongScreen(viewModel: SongsViewModel) {

   // Logs both delete-dialog flags on each recomposition of this screen.
   println(
       "main : " +
       "${viewModel.showDeleteSongDialog}, ${viewModel.showDeleteSectionDialog}"
   )

    val isEditing = viewModel.isEditingSong()

    when {

        isEditing -> {

            when(viewModel.currentSong) {
                null -> EditSongScreen(viewModel)
                else -> EditSongScreen(viewModel, viewModel.currentSong)
            }

        }
        // Determine which screen to show based on ViewModel state
        else -> {

            when(viewModel.currentSong) {
                null -> SongsListScreen(viewModel)
                else -> DisplaySongScreen(viewModel, viewModel.currentSong!!)
            }

        }
    }
}
