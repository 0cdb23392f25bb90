/*
 * Click handler that opens its bound song by making it the view model's current song.
 */
package com.dorronia.kords.songs_screen

import com.dorronia.kords.songs_screen.database.Song

internal class OpenSongClick(private val viewModel: SongsViewModel, private val song: Song
) : () -> Unit {
    override fun invoke() {
        viewModel.currentSong = song
    }

}
