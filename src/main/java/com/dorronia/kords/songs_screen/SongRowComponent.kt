/*
 * Draws one song of a list: title and artist on the left, then edit and delete buttons, each
 * action passed back through its callback.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R
import com.dorronia.kords.songs_screen.database.Song

@Composable
fun SongRowComponent(
    song: Song,
    isBackingUpExistingSongs: Boolean,
    showEditCMPDialog: Boolean,
    onClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
) {
    // The whole row opens the song. The icon buttons take their own taps, so pressing one runs its
    // callback instead of onClick.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1 gives the text all the width left by the two buttons, keeping them at the row's
        // right end.
        Column(modifier = Modifier.weight(1f)) {
            Text(text = song.title, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium)
            Text(text = song.artist, style = MaterialTheme.typography.bodySmall)
        }
        IconButton(onClick = onEditClick) {
            // Content descriptions come from resources, so screen readers speak them in the app's
            // language.
            Icon(Icons.Default.Edit, contentDescription = stringResource(R.string.modify), tint = MaterialTheme.colorScheme.onPrimary)
        }
        IconButton(onClick = onDeleteClick) {
            Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.delete), tint = MaterialTheme.colorScheme.onPrimary)
        }
    }
}
