/*
 * Composable screen that shows the view model's songs as a scrollable list, with a header row for
 * picking the sort field and the sort direction. The song list is read from a LiveData in the view
 * model, and the sort and dialog state are read from its properties, so the screen recomposes when
 * they change. Each row gets click handler objects bound to that row's song. Those handlers write
 * back into the view model, and the delete handler sets the flag that makes this screen show the
 * delete dialog.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Sort
import androidx.compose.material.icons.filled.ArrowDownward
import androidx.compose.material.icons.filled.ArrowUpward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

@Composable
fun SongsListScreen(viewModel: SongsViewModel) {
    // The context is read here, in composable scope, because DeleteDialog needs it and is called
    // outside the list.
    val context = LocalContext.current
    // No initial value is given, so this is null until the LiveData first emits, and each later
    // emission triggers recomposition.
    val songs by viewModel.songs.observeAsState()

    Surface(
        modifier = Modifier.fillMaxSize(),
        color = MaterialTheme.colorScheme.surface
    ) {
        Spacer(Modifier.height(50.dp))
        // Until songs is non-null the list is not composed at all; an empty list still shows the
        // sort header.
        songs?.let {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(horizontal = 16.dp, vertical = 30.dp),
                verticalArrangement = Arrangement.spacedBy(0.dp),
            ) {
                // The empty items at the start and end of the list show nothing; with zero spacing
                // they add no gap either.
                item { }
                item {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        // Each click asks the view model to change the sort field; the label below
                        // is recomputed from sortingType on recomposition.
                        OutlinedButton(
                            onClick = { viewModel.updateSortingType() },
                            shape = RoundedCornerShape(10.dp)
                        ) {
                            Icon(
                                imageVector = Icons.AutoMirrored.Filled.Sort, contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                            Text(
                                text = stringResource(
                                    R.string.sorting_type_label, when (viewModel.sortingType.value) {
                                        0 -> stringResource(R.string.sorting_type_artist)
                                        1 -> stringResource(R.string.sorting_type_title)
                                        2 -> stringResource(R.string.sorting_type_date)
                                        else -> stringResource(R.string.sorting_type_artist)
                                    }
                                ),
                                modifier = Modifier.padding(horizontal = 10.dp),
                                color = MaterialTheme.colorScheme.onPrimary,
                                style = MaterialTheme.typography.labelLarge,
                                textAlign = TextAlign.Start,
                                maxLines = 1
                            )
                        }
                        // This button sits in the same Box as the sort-field button but is aligned
                        // to its right edge. It toggles the sort direction.
                        TextButton(
                            onClick = { viewModel.updateSortingOrder() },
                            modifier = Modifier.align(Alignment.CenterEnd),
                        ) {
                            // Shows an up arrow while sortAsc is true and a down arrow otherwise.
                            if (viewModel.sortAsc.value) Icon(
                                imageVector = Icons.Default.ArrowUpward, contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            ) else Icon(
                                imageVector = Icons.Default.ArrowDownward,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.onPrimary
                            )
                        }
                    }
                }
                // New handler objects are built for each row, so tapping delete on a song sets
                // that same song as songToDelete before the dialog flag is raised.
                items(it) { song ->
                    SongRowComponent(
                        song = song,
                        isBackingUpExistingSongs = viewModel.showBackupButtons,
                        showEditCMPDialog = viewModel.showEditCMPDialogBox,
                        onClick = OpenSongClick(viewModel, song),
                        onEditClick = EditSongClick(viewModel, song),
                        onDeleteClick = DeleteSongClick(viewModel, song),
                    )
                }
                item { }
            }
        }

        // The dialog is composed outside the list, inside the Surface, for as long as the flag
        // stays true. DeleteSongClick is what sets this flag.
        if (viewModel.showDeleteSongDialog) {
            DeleteDialog(viewModel, context)
        }
    }
}
