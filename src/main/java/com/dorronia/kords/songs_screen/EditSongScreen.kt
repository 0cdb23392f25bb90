/*
 * Shows the screen where a song is created or edited, reading and writing all of its state through
 * SongsViewModel, so recomposition follows changes to the view model's fields. The header's back
 * button leaves editing, and its confirm button runs editSongScreenAction in a coroutine. The
 * title and artist fields write straight back to the view model. Below them, a list shows each
 * structure entry as "key = chords", and only the three most recent entries can be swiped away.
 * When a section is selected, a chord field adds an entry to the structure or asks to delete the
 * section, and a bottom button opens the section-type dropdown.
 */
package com.dorronia.kords.songs_screen

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R
import com.dorronia.kords.songs_screen.database.Song
import kotlinx.coroutines.launch

/**
 * The opt-in is needed for animateItemPlacement on the swipeable rows. Whether the screen shows
 * creating or editing depends only on viewModel.currentSong being null.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun EditSongScreen(viewModel: SongsViewModel, song: Song? = null) {
    val focusManager = LocalFocusManager.current
    // The scope is tied to this composition, so the confirm action's coroutine is cancelled if the
    // screen leaves composition before it finishes.
    val composableScope = rememberCoroutineScope()
    // The context is passed on to editSongScreenAction and DeleteDialog, which run outside this
    // composable's own scope.
    val context = LocalContext.current
    Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.surface) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                // Both branches clear the editing flag. resetCreation is called only when no
                // current song is set, so editing an existing song never triggers it.
                TextButton(
                    onClick = {
                        if (viewModel.currentSong != null) viewModel.updateIsEditingSong(false) else {
                            viewModel.updateIsEditingSong(false)
                            viewModel.resetCreation()
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterStart),
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(id = R.drawable.back_arrow),
                            contentDescription = "back arrow",
                        )
                        Text(text = stringResource(R.string.back), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelSmall)
                    }
                }

                // The header switches between the create and edit strings using the same
                // currentSong null test as the back button.
                Text(
                    text = if (viewModel.currentSong == null) stringResource(R.string.create_song_header) else stringResource(
                        R.string.edit_song_header
                    ),
                    modifier = Modifier.padding(20.dp),
                )

                // The click handler is not composable, so the action is started with launch on the
                // remembered scope rather than called directly.
                TextButton(
                    onClick = {
                        composableScope.launch {
                            editSongScreenAction(viewModel, context)
                        }
                    },
                    modifier = Modifier.align(Alignment.CenterEnd),
                ) {
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        Image(
                            painter = painterResource(id = R.drawable.check),
                            contentDescription = "check button",
                        )
                        Text(text = stringResource(R.string.confirm_button_text), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.labelSmall)
                    }
                }
            }

            // The field is controlled: it shows viewModel.titleField and sends each edit to
            // updateTitleField, so typing only appears once the view model updates that field.
            // Done clears focus, which takes the cursor out of the field.
            OutlinedTextField(
                value = viewModel.titleField,
                onValueChange = { viewModel.updateTitleField(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                shape = RoundedCornerShape(30.dp),
                textStyle = MaterialTheme.typography.labelLarge,
                label = { Text("Title") },
                singleLine = true,
                keyboardActions = KeyboardActions(
                    onDone =
                    { focusManager.clearFocus() }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                    focusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                    focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                ),
            )

            // This follows the same controlled pattern as the title field, backed by artistField
            // and updateArtistField.
            OutlinedTextField(
                value = viewModel.artistField,
                onValueChange = { viewModel.updateArtistField(it) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                shape = RoundedCornerShape(30.dp),
                textStyle = MaterialTheme.typography.labelLarge,
                label = { Text("Artist") },
                singleLine = true,
                keyboardActions = KeyboardActions(
                    onDone = { focusManager.clearFocus() }
                ),
                colors = OutlinedTextFieldDefaults.colors(
                    unfocusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                    focusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                    focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                )
            )

            // The list takes 60% of the available height, which leaves room below it for the chord
            // entry and the section button.
            LazyColumn(
                modifier = Modifier
                    .fillMaxHeight(0.6f)
                    .fillMaxWidth(),
            ) {
                // struct is turned into key/value pairs, and each key is used as the lazy item
                // key. Map keys are unique, so every row gets a distinct key that stays stable as
                // entries are added or removed.
                items(viewModel.struct.toList(), key = { it.first }) {
                    // Only the last three items can be swiped away
                    if (viewModel.struct.isEmpty() || viewModel.struct.size - 1 == viewModel.struct.keys.indexOf(
                            it.first
                        ) || viewModel.struct.size - 2 == viewModel.struct.keys.indexOf(
                            it.first
                        ) || viewModel.struct.size - 3 == viewModel.struct.keys.indexOf(it.first)
                    )
                        // The position is found with keys.indexOf, which follows the map's
                        // iteration order. For example, with five entries the size minus one, two
                        // and three gives 4, 3 and 2, so only the entries at indices 2, 3 and 4
                        // are wrapped for swiping. With three or fewer entries, every row can be
                        // swiped.
                        SwipeBackgroundBox { index ->
                            Box(modifier = Modifier.animateItemPlacement()) {
                                Box(
                                    modifier = Modifier
                                        .drawBehind {
                                            // The line runs from the bottom-left corner to the
                                            // bottom-right corner, so it draws a 5-pixel black
                                            // separator under each row.
                                            drawLine(
                                                color = Color.Black,
                                                strokeWidth = 5f,
                                                start = Offset(0f, size.height),
                                                end = Offset(size.width, size.height)
                                            )
                                        }
                                        .height(40.dp)
                                ) {
                                    Text(
                                        text = it.first + " = ",
                                        modifier = Modifier.padding(10.dp),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.labelLarge,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Text(
                                        text = it.second,
                                        modifier = Modifier.padding(10.dp),
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.labelLarge,
                                    )
                                }
                                // The lambda receives an Int that is compared with StartToEnd's
                                // ordinal. Only a start-to-end swipe deletes the entry, which is
                                // looked up by its key, and focus is then cleared.
                                if (index == SwipeToDismissBoxValue.StartToEnd.ordinal) {
                                    viewModel.deleteStructItem(it.first)
                                    focusManager.clearFocus()
                                }
                            }
                        } else {
                        // Rows that can't be swiped show the same key and chords text and
                        // separator, but without animation and at full width.
                        Box(
                            modifier = Modifier
                                .height(40.dp)
                                .fillMaxWidth()
                                .drawBehind {
                                    drawLine(
                                        color = Color.Black,
                                        strokeWidth = 5f,
                                        start = Offset(0f, size.height),
                                        end = Offset(size.width, size.height)
                                    )
                                },
                        ) {
                            Text(
                                text = it.first + " = ",
                                modifier = Modifier.padding(10.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelLarge,
                                fontWeight = FontWeight.Bold
                            )

                            Text(
                                text = it.second,
                                modifier = Modifier.padding(10.dp),
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.labelLarge
                            )
                        }
                    }
                }
            }
            // The chord entry appears only while a section is selected, with that section's name
            // shown as a caption above the field.
            if (viewModel.currentSection.isNotEmpty()) {
                Text(
                    text = viewModel.currentSection,
                    modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 5.dp)
                )

                // The field is controlled by currentChords and updateCurrentChords. Pressing Done
                // decides whether the chords are saved or the section deletion is offered.
                TextField(
                    value = viewModel.currentChords,
                    onValueChange = { viewModel.updateCurrentChords(it) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(0.dp),
                    shape = CircleShape,
                    textStyle = MaterialTheme.typography.labelLarge,
                    placeholder = { Text("Enter chords") },
                    singleLine = true,
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (viewModel.currentChords.isNotBlank()) {
                                // Non-blank chords are added to the structure for the current
                                // section, and focus is then cleared.
                                viewModel.addStructItem()
                                focusManager.clearFocus()
                                println("not blank")
                            } else {
                                println("blank")
                                // With blank chords, AskDeleteSection is given the view model, the
                                // section and the chords, and the function it returns is invoked
                                // at once from inside the keyboard callback.
                                AskDeleteSection(viewModel, viewModel.currentSection, viewModel.currentChords)()
                            }
                        }
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        unfocusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                        focusedBorderColor = MaterialTheme.colorScheme.onPrimary,
                        focusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                        unfocusedLabelColor = MaterialTheme.colorScheme.onPrimary,
                    ),
                )
            }


            // The delete dialog is shown while showDeleteSectionDialog is true. Whatever changes
            // that flag controls whether the dialog stays on screen.
            if (viewModel.showDeleteSectionDialog) DeleteDialog(
                viewModel = viewModel,
                context = context
            )

            // The click only sets the dropdown state to true. The button's content comes from
            // SectionTypeButtonContent, which returns a function that is applied to the button's
            // row scope through this.
            OutlinedButton(
                onClick = { viewModel.updateStructDropdownState(true) },
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth()
            ) { SectionTypeButtonContent(viewModel)(this) }
        }
    }
}
