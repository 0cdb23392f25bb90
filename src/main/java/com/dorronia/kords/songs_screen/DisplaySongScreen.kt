/*
 * Shows one Song read-only: a header row with back, modify and delete actions, then the title, the
 * artist, and every section of the song's structure with its chords. Each action goes to
 * SongsViewModel. Back calls resetCurrentSong, modify calls initEdition with this song, and delete
 * stores the song and then raises the dialog flag. That flag is read during composition to decide
 * whether DeleteDialog is drawn. Section headers come from the structure map's keys: a known base
 * name is turned into a localized string and any index after it is kept.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R
import com.dorronia.kords.songs_screen.database.Song

/**
 * Everything displayed is read from the song parameter, and every change is requested through
 * viewModel, so this function holds no state of its own for the song.
 */
@Composable
fun DisplaySongScreen(
    viewModel: SongsViewModel,
    song: Song
) {

    val focusManager = LocalFocusManager.current
    val scope = rememberCoroutineScope()

    val context = LocalContext.current

    val structsState = song.structure
    println("struct deb display : $structsState")


    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        )
        {
            Spacer(modifier = Modifier.height(30.dp))

            // Inside the Box the centered header text sits between the back button, aligned to the
            // start edge, and the action row, aligned to the end edge.
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.fillMaxWidth()
            ) {
                // Back only clears the view model's current song; no navigation call is made from
                // this composable.
                TextButton(
                    modifier = Modifier.align(Alignment.CenterStart),
                    onClick = {
                        viewModel.resetCurrentSong()
                    },
                    content = {
                        Text(text = stringResource(R.string.back))
                    }

                )

                Text(
                    modifier = Modifier.padding(20.dp),
                    text = stringResource(R.string.song_view_header)
                )

                Row(
                    modifier = Modifier.align(Alignment.CenterEnd),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {


                    // The displayed song itself is handed to initEdition, so editing starts from
                    // the values shown here.
                    TextButton(
                        onClick = {
                            viewModel.initEdition(song)
                        },
                        content = {
                            Text(text = stringResource(R.string.modify))
                        }
                    )

                    // The song is stored before the flag is set, so the view model already holds
                    // the target when the flag makes the dialog appear.
                    TextButton(
                        onClick = {
                            viewModel.setSongToDelete(song)
                            viewModel.setShowDeleteSongDialog(true)
                        },
                        content = {
                            Text(text = stringResource(R.string.delete))
                        }
                    )



                }

            }


            // The dialog is composed inline in this Column only while the flag is true, and it
            // gets the view model and the Android context taken from LocalContext.
            if(viewModel.showDeleteSongDialog)
                DeleteDialog(viewModel, context)

            // The field labels reuse the song-creation form's string resources, so both screens
            // show the same wording.
            Text(
                text = stringResource(R.string.create_song_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top=20.dp, bottom = 10.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )

            Text(
                text = song.title,
                modifier = Modifier.padding(horizontal=20.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
            )



            Text(
                text = stringResource(R.string.create_song_artist_field),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top=20.dp, bottom = 10.dp),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Start,
            )

            Text(
                text = song.artist,
                modifier = Modifier.padding(horizontal=20.dp),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.bodySmall,
            )



            // One header and one chord row are emitted per map entry, in the map's iteration
            // order.
            song.structure.entries.forEach { (key, value) ->
                // Section keys are a base name optionally followed by an index, e.g. "Couplet 2"
                val baseName = key.split(" ")[0]
                // Only the second space-separated token is kept as the index. For example,
                // "Couplet 2" gives baseName "Couplet" and indice " 2", "Refrain" gives indice "",
                // and "Couplet 2 bis" also gives " 2".
                val indice = if (key.split(" ").count() > 1)
                    " " + key.split(" ")[1]
                else
                    ""
                // A base name outside the six listed yields an empty header, but that section's
                // chords are still drawn below it. An empty key splits to [""] and also ends up
                // here.
                val header = when (baseName) {
                    "Couplet" -> stringResource(R.string.section_verse) + indice
                    "Refrain" -> stringResource(R.string.section_chorus) + indice
                    "Pont" -> stringResource(R.string.section_bridge) + indice
                    "Solo" -> stringResource(R.string.section_solo) + indice
                    "Intro" -> stringResource(R.string.section_intro) + indice
                    "Outro" -> stringResource(R.string.section_outro) + indice
                    else -> ""
                }

                Text(
                    text = header,
                    modifier = Modifier.padding(start = 20.dp, top=20.dp, bottom = 10.dp),
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

                // A horizontally scrolling row keeps a long chord sequence on one line instead of
                // wrapping it.
                LazyRow(
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .fillMaxWidth(),
                ) {
                    // Items are given no key, so they are identified by position. An empty chord
                    // list renders an empty row under its header.
                    items(
                        items = value,
                    ) { chord ->
                        Text(
                            text = chord,
                            fontWeight = FontWeight.Bold,
                            modifier = Modifier.padding(horizontal = 10.dp),
                        )
                    }
                }
            }
        }

    }
}
