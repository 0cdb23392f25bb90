package com.dorronia.kords.songs_screen

import android.content.Context

import kotlinx.coroutines.CoroutineScope

class SaveSongAction(
    val viewModel: SongsViewModel,
    val context: Context
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        // A new song is saved without an existing song; an edited one replaces the current song
        if(viewModel.currentSong == null) {
            // Without a current song, the fields become a new song.
            viewModel.saveSong(
                viewModel.titleField,
                viewModel.artistField,
                viewModel.struct,
                context
            )
        }else {
            // Passing the current song makes the edited one take its place, so the list still
            // holds one song.
            viewModel.saveSong(
                viewModel.titleField,
                viewModel.artistField,
                viewModel.struct,
                context,
                viewModel.currentSong
            )
        }


    }
}
