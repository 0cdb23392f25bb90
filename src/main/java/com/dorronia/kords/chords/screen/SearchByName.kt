/*
 * Builds a chord search screen around a ChordsViewModel. Typing updates the searched name and
 * starts a suggestion fetch. A dropdown offers up to three suggestions, and both the search button
 * and a chosen suggestion call searchChord. After the view model sets searched, its textState is
 * shown, and when showVisualizeButton is true a row with VisualizeButton appears. All state is
 * read from and written to the view model.
 */
package com.dorronia.kords.chords.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import kotlinx.coroutines.launch

@Composable
fun SearchByName(viewModel: ChordsViewModel){
    // The scope is tied to this composition, so suggestion fetches launched from the text field
    // are cancelled when SearchByName leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    // Passed to Suggestions so that picking an entry can clear keyboard focus.
    val focusManager = LocalFocusManager.current

    Surface {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column (
                    horizontalAlignment = Alignment.Start
                ) {
                    OutlinedTextField(
                        value = viewModel.chordSearched,
                        onValueChange = {
                            viewModel.changeChordSearched(it)
                            coroutineScope.launch {
                                // Runs after changeChordSearched, so the fetch sees the new text.
                                // Each keystroke launches its own coroutine, and a later one does
                                // not cancel an earlier one.
                                viewModel.getSuggestions()
                            }
                        },
                        modifier = Modifier
                            .width(200.dp)
                            .height(60.dp),
                        textStyle = MaterialTheme.typography.labelLarge,
                        label = {
                            Text("Chord Name")
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(10.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            unfocusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                            focusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                            focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                            unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                        ),
                    )
                    // At most three distinct suggestions, sorted alphabetically
                    val matchingChords = viewModel.suggestions.distinct()
                    // minOf keeps the bounds valid for short lists: two matches give subList(0,
                    // 2), and none give an empty list. The first three in view-model order are
                    // kept and only then sorted, so they need not be the alphabetically first
                    // three.
                    val limitSuggestions = matchingChords.subList(0, minOf(3, matchingChords.size))
                    val finalSuggestions = limitSuggestions.sortedBy { it }
                    // The dropdown shows only while there is text and no search has run. Once
                    // searched is set, it stays hidden.
                    if(viewModel.chordSearched.isNotEmpty() && !viewModel.searched) {
                        if(finalSuggestions.isNotEmpty()) {
                            // The list is copied because Suggestions takes a MutableList
                            // parameter.
                            Suggestions(viewModel = viewModel, matchingChords = finalSuggestions.toMutableList(), focusManager)
                        }
                    }
                }

                Button(
                    onClick = {
                        viewModel.searchChord()
                    },
                    modifier = Modifier.padding(top = 10.dp),
                    shape = CircleShape
                ) {
                    Icon(Icons.Rounded.Search, "Search", Modifier.size(30.dp))
                }
            }
            Spacer(Modifier.height(20.dp))
            // Result area, shown only after searchChord has set searched.
            if (viewModel.searched) {
                Text(
                    text = viewModel.textState,
                    modifier = Modifier.width(400.dp),
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center
                )

                if(viewModel.showVisualizeButton){
                    Spacer(Modifier.height(20.dp))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // With a single result no change buttons are drawn, so the row holds only
                        // VisualizeButton.
                        val variations = viewModel.searchResult.size
                        // Called with false before VisualizeButton and with true after it, one
                        // call on each side.
                        if(variations > 1) ChangeChordButton(viewModel, false)
                        VisualizeButton(variations, viewModel)
                        // Rereads the same size as variations, so both change buttons show or hide
                        // together.
                        if(viewModel.searchResult.size > 1) ChangeChordButton(viewModel, true)
                    }
                }
            }
        }
    }
}

@Composable
fun Suggestions(viewModel: ChordsViewModel, matchingChords: MutableList<String>, focusManager: FocusManager) {
    // Visibility also depends on showSuggestions, so the menu can be closed by dismissal even
    // while SearchByName still composes this function.
    val expanded = viewModel.showSuggestions


    // focusable = false leaves focus in the text field, so typing goes on while the menu is open.
    DropdownMenu(expanded = expanded, onDismissRequest = { viewModel.showSuggestions = false }, modifier = Modifier.width(190.dp), offset = DpOffset(5.dp, 0.dp), properties = PopupProperties(focusable = false)) {
        // Each item sets the field to its chord before calling searchChord, then clears focus to
        // drop the keyboard.
        matchingChords.forEach { chord ->
            DropdownMenuItem(
                text = { Text(chord) },
                onClick = {
                            viewModel.changeChordSearched(chord)
                            viewModel.searchChord()
                            focusManager.clearFocus()
                          }
            )
        }
    }
}
