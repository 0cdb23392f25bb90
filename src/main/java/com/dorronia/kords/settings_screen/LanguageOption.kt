/*
 * Draws the language row of the settings screen. It shows a full-width title and a button that
 * displays the current locale name and opens a dropdown of languages. Whether the dropdown is
 * shown is held in the view model, and every open and dismiss path updates it through
 * changeDropdownState. The chosen language id is kept locally in saveable state. After the layout,
 * that id and the current context are passed to the view model's localeSelection on each
 * composition.
 */
package com.dorronia.kords.settings_screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.dorronia.kords.R

/**
 * Reads localeName and isDropdownVisible from viewModel rather than holding them itself. The only
 * local state is the picked language id.
 */
@Composable
fun LanguageOption(
    viewModel: SettingsViewModel
) {

    // Resolved from resources, so the title follows the app's current locale. The language names
    // below are fixed strings and look the same in every locale.
    val textTitle = stringResource(R.string.change_language_text)


    // Each item pairs a display title with the id that is stored in newLocale when the item is
    // picked; picking English, for instance, sets newLocale to "en".
    val languages = listOf(
        LanguageItem("Fran\u00e7ais", "fr"),
        LanguageItem("English", "en")
    )

    // rememberSaveable keeps the picked id across configuration changes. It stays empty until an
    // item is chosen, so until then localeSelection receives an empty string.
    var newLocale by rememberSaveable { mutableStateOf("") }

    // Dropdown items are always drawn in the enabled color
    val enabled = true


    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Both the whole row and the button open the menu, so tapping the title text also opens
        // it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    viewModel.changeDropdownState(true)
                },
            contentAlignment = Alignment.CenterEnd
        )
        {
            Text(
                text = textTitle,
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .align(Alignment.CenterStart),
                color = MaterialTheme.colorScheme.onPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
            // The button is a fixed 130 dp wide. The DropdownMenu inside it is anchored to this
            // button and drawn 10 dp below it.
            TextButton(
                onClick = { viewModel.changeDropdownState(true) },
                modifier = Modifier
                    .width(130.dp),
                shape = RectangleShape
            )
            {
                //Displaying the currently selected item
                Text(
                    text = viewModel.localeName,
                    color = MaterialTheme.colorScheme.onPrimary,
                    style = MaterialTheme.typography.labelLarge
                )

                //Showing or hiding the dropdown items
                DropdownMenu(
                    expanded = viewModel.isDropdownVisible,
                    onDismissRequest = { viewModel.changeDropdownState(false) },
                    modifier = Modifier,
                    offset = DpOffset(x = 0.dp, y = 10.dp)
                ) {
                    //Creating each dropdown item
                    languages.forEach { item ->
                        TextButton(
                            //Updating to the currently selected item
                            onClick = {
                                viewModel.changeDropdownState(false)
                                newLocale = item.id

                            }
                        )
                        {
                            val textColor = when (enabled) {
                                true -> MaterialTheme.colorScheme.onPrimary
                                false -> MaterialTheme.colorScheme.scrim
                            }

                            Text(
                                text = item.title,
                                modifier = Modifier
                                    .padding(horizontal = 15.dp, vertical = 10.dp),
                                color = textColor,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.labelLarge
                            )

                        }
                    }
                }
            }
        }
    }


    // Read here because localeSelection needs a Context, and composition locals can only be read
    // inside a composable.
    val context = LocalContext.current
    // Runs on every composition of this function, not only after a click, and passes whatever id
    // newLocale holds at that moment.
    viewModel.localeSelection(context, newLocale)







    // Adds 10 dp of space after the column, below the language row.
    Spacer(modifier = Modifier.height(10.dp))
}
