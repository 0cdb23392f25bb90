/*
 * Draws the inside of the section-type button as a row: a list icon, a label, and a dropdown whose
 * open state lives in the ViewModel. Each entry in sectionTypes becomes a menu item. Picking one
 * sets the current struct type and then closes the menu, while dismissing only closes it.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

/**
 * Button content composable for "Choose Section Type" button
 * Displays list icon, button text, and dropdown menu
 */
class SectionTypeButtonContent(
    val viewModel: SongsViewModel
) : @Composable (RowScope) -> Unit {

    @Composable
    override fun invoke(rowScope: RowScope) {
        // The icon has no content description, so screen readers rely on the Text label beside it.
        Icon(Icons.AutoMirrored.Filled.List, contentDescription = null)
        // Leaves a 10 dp gap between icon and label.
        Spacer(Modifier.width(10.dp))
        // The label comes from a string resource, so it follows the device locale.
        Text(stringResource(R.string.create_song_choose_type))

        // Dropdown Menu for section type selection
        DropdownMenu(
            expanded = viewModel.sectionDropdownState,
            onDismissRequest = { viewModel.updateStructDropdownState(false) },
            offset = DpOffset(0.dp, 8.dp),
            modifier = Modifier.size(265.dp, 305.dp),
        ) {
            // Section Type Items from viewModel
            viewModel.sectionTypes.forEach { entry ->
                DropdownMenuItem(
                    text = { Text(entry) },
                    onClick = {
                        viewModel.updateCurrentStructType(entry)
                        viewModel.updateStructDropdownState(false)
                    }
                )
            }
        }
    }
}
