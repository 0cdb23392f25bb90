/*
 * Two Compose buttons control which chord from the view model's searchResult is shown. One
 * visualizes a chord and labels itself with the current position and total. The other steps
 * through results via changeVisualizedChord. Both act only through the shared ChordsViewModel.
 */
package com.dorronia.kords.chords.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

@Composable
fun VisualizeButton(index: Int,viewModel: ChordsViewModel){
    Button(
        onClick = {
           if(index>1){
               // visualizedID is treated as a one-based position, so visualizedID 3 visualizes
               // searchResult[2]; when index is 1 or less, the first result is used instead.
               viewModel.visualizeChord(viewModel.searchResult[viewModel.visualizedID-1])
           }else{
               viewModel.visualizeChord(viewModel.searchResult[0])
           }

        },
        modifier = Modifier.padding(horizontal = 20.dp)
    ) {
        val context = LocalContext.current
        // The plural form is picked by the result count, while the format arguments are the
        // position then the count, e.g. 2 and 5 for the second of five results.
        Text(
            context.resources.getQuantityString(
                R.plurals.visualize_button_text,viewModel.searchResult.size,viewModel.visualizedID,viewModel.searchResult.size
            )
        )
    }
}

@Composable
fun ChangeChordButton(viewModel: ChordsViewModel, right: Boolean){
    Button(
        onClick = { viewModel.changeVisualizedChord(right)},
        shape= CircleShape
    ) {
        if(right){Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        }else{
            Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
        }
    }
}
