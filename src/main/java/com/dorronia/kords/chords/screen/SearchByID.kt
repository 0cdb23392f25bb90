/*
 * Draws a chord picker where each of four strings, labelled G, C, E and A, can be set to a fret
 * from 1 to 14 by tapping a grid of round buttons. The chord lives in the view model as a list of
 * fret strings. A local dash-joined copy of that list is edited on each tap and then pushed back
 * through changeCurrentChord, followed by resetChordSearched. The view model's currentChord
 * decides which button in each string column is drawn as active.
 */
package com.dorronia.kords.chords.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

/**
 * Expects viewModel.currentChord to hold at least four entries, one per string in G, C, E, A
 * order, because the grid indexes positions 0 to 3 directly.
 */
@Composable
fun SearchByID(viewModel: ChordsViewModel) {

    // An active button has a 64dp footprint minus 4dp padding per side, giving a 56dp circle. An
    // inactive one is 60dp minus 5dp per side, giving 50dp, so the selected fret stands out.
    val activeButtonSize = 64.dp
    val inactiveButtonSize = 60.dp
    val inactiveButtonPadding = 5.dp
    val activeButtonPadding = 4.dp

    // Keyed on viewModel.currentChord, so when the view model holds a different chord the text is
    // rebuilt from it. For example, ["0","2","0","0"] becomes "0-2-0-0".
    var inputChord by remember(viewModel.currentChord) { mutableStateOf(viewModel.currentChord.joinToString("-")) }

    // Read during composition to mark the active buttons. The click handlers edit inputChord
    // instead.
    val currentChord = viewModel.currentChord

    Surface(
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(bottom = 100.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.find_chord_text),
                modifier = Modifier
                    .padding(5.dp),
                color = MaterialTheme.colorScheme.onBackground,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.height(10.dp))
            // Shows the view model's name for the chord now selected, so the label updates as
            // buttons are tapped.
            Text(
                text = stringResource(R.string.current_chord_text, viewModel.currentChordName),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
            Spacer(Modifier.height(30.dp))
            val chordLetterPadding = 22.dp
            // Column headings for the four strings, in the same order as the indices 0 to 3 used
            // by the button rows below.
            Row (
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center) {
                Text(
                    text = "G",
                    modifier = Modifier
                        .padding(horizontal = chordLetterPadding),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "C",
                    modifier = Modifier
                        .padding(horizontal = chordLetterPadding),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "E",
                    modifier = Modifier
                        .padding(horizontal = chordLetterPadding),
                    style = MaterialTheme.typography.bodyMedium
                )
                Text(
                    text = "A",
                    modifier = Modifier
                        .padding(horizontal = chordLetterPadding),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            Spacer(Modifier.height(12.dp))
            // Only this inner column scrolls, so the string headings stay fixed while the 14 fret
            // rows move.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState()),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // One row per fret, one button per string
                for (fretCounter in 1..14){
                    // The fret number is pinned to the start edge while the row of buttons stays
                    // centred in the same box.
                    Box(
                        modifier = Modifier.padding(vertical = 15.dp).fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = fretCounter.toString(),
                            modifier = Modifier
                                .align(Alignment.CenterStart)
                                .padding(16.dp),
                            color = MaterialTheme.colorScheme.onBackground,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        Row {
                            // stringCounter indexes both currentChord and the split inputChord, so
                            // both must keep the four-string order.
                            for (stringCounter in 0..3){
                                // The chord holds frets as text, so the comparison is between
                                // strings. "0" never matches a fret from 1 to 14, which means a
                                // string left at 0 has no active button in any row.
                                if (currentChord[stringCounter] == fretCounter.toString())
                                {
                                    // Tapping the active fret clears that string back to "0". For
                                    // example, tapping fret 2 on C turns "0-2-0-0" into "0-0-0-0".
                                    // The list is then sent to the view model, and
                                    // resetChordSearched is called after it.
                                    Button(
                                        onClick = {
                                            val data = inputChord.split("-").toMutableList()
                                            data[stringCounter] = "0"
                                            inputChord = data.joinToString("-")
                                            viewModel.changeCurrentChord(data)
                                            viewModel.resetChordSearched()
                                        },
                                        modifier = Modifier
                                            .size(activeButtonSize)
                                            .padding(activeButtonPadding),
                                        shape = CircleShape,
                                        content = {
                                            Text(
                                                text = "0",
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    )
                                }
                                else {
                                    // Tapping an inactive button moves that string to this fret
                                    // and replaces any earlier fret on the same string. For
                                    // example, fret 3 on G turns "0-2-0-0" into "3-2-0-0".
                                    FilledTonalButton(
                                        onClick = {
                                            val data = inputChord.split("-").toMutableList()
                                            data[stringCounter] = fretCounter.toString()
                                            inputChord = data.joinToString("-")
                                            viewModel.changeCurrentChord(data)
                                            viewModel.resetChordSearched()
                                        },
                                        modifier = Modifier
                                            .size(inactiveButtonSize)
                                            .padding(inactiveButtonPadding),
                                        shape = CircleShape,
                                        content =  {
                                            Text(
                                                text = "0",
                                                style = MaterialTheme.typography.bodyMedium
                                            )
                                        }
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
