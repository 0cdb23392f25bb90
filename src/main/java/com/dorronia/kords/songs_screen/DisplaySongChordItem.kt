/*
 * Renders one entry of a lazy list as a chord label, padded with two trailing spaces so that
 * adjacent chords stay separated.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

class DisplaySongChordItem(
    private val items: List<*>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int
    ) {
        // Each item must be a String; any other type fails this cast.
        val item = items[index] as String
        Text(
            item + "  ",
            style = MaterialTheme.typography.bodySmall,
            overflow = TextOverflow.Ellipsis
        )
    }
}
