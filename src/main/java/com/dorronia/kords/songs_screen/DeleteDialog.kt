/*
 * Shows a single confirmation dialog that deletes either a song or a section of the song
 * structure, depending on which view-model flag is set. Confirming performs the deletion and
 * clears that flag, while cancelling or dismissing only clears the flag.
 */
package com.dorronia.kords.songs_screen

import android.content.Context
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.dorronia.kords.R

@Composable
fun DeleteDialog(viewModel: SongsViewModel, context: Context) {
    val shouldShowDialog = viewModel.showDeleteSongDialog || viewModel.showDeleteSectionDialog
    // When both flags are set, the song deletion takes precedence.
    val isSongDelete = viewModel.showDeleteSongDialog

    if (shouldShowDialog) {
        val title = if (isSongDelete) stringResource(R.string.delete_song_dialog_header) else stringResource(R.string.delete_section_dialog_header)
        val message = if (isSongDelete) stringResource(R.string.delete_song_dialog_text) else stringResource(R.string.delete_section_dialog_text)

        val onConfirm: () -> Unit = { confirmDelete(isSongDelete, viewModel, context) }
        val onDismiss: () -> Unit = { dismissDelete(isSongDelete, viewModel) }

        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = { Button(onConfirm) { Text(stringResource(android.R.string.ok)) } },
            dismissButton = { Button(onDismiss) { Text(stringResource(android.R.string.cancel)) } },
            title = { Text(title) },
            text = { Text(message, style = MaterialTheme.typography.bodySmall) }
        )
    }
}

private fun confirmDelete(isSongDelete: Boolean, viewModel: SongsViewModel, context: Context) {
    if (isSongDelete) {
        viewModel.songToDelete?.let {
            viewModel.deleteSong(it, context)
            // Cleared after deleting so the pending song is not reused by a later confirm.
            viewModel.songToDelete = null
        }
        // The flag is cleared even when no song was pending, so the dialog closes either way.
        viewModel.showDeleteSongDialog = false
    } else {
        viewModel.sectionToDelete?.let { key ->
            val value = viewModel.chordsToDelete
            // Removes the section only if its key still maps to the stored chords value; a missing
            // value or a changed mapping leaves the map unchanged.
            if (value != null) (viewModel.struct as MutableMap<String, String>).remove(key, value)
        }
        viewModel.showDeleteSectionDialog = false
    }
}

private fun dismissDelete(isSongDelete: Boolean, viewModel: SongsViewModel) {
    if (isSongDelete) viewModel.showDeleteSongDialog = false else viewModel.showDeleteSectionDialog = false
}
