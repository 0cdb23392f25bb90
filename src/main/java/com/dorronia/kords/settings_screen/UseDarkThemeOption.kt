/*
 * Shows a settings row with a dark-theme switch that reads its state from the preferences store
 * and writes changes back to it. It collects two flows, use-system-theme and use-dark-theme. While
 * the system theme is followed, the switch is disabled and both texts use the scrim colour instead
 * of onPrimary. Toggling launches a coroutine that saves the new value, which then flows back
 * through the collected state and recomposes the row.
 */
package com.dorronia.kords.settings_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.dorronia.kords.R

import kotlinx.coroutines.launch

@Composable
fun UseDarkThemeOption(
    viewModel: SettingsViewModel,
    dataStore: StorePreferences,
){


    val useDarkThemeLabel = stringResource(id = R.string.use_dark_theme)
    val on = stringResource(id = R.string.use_dark_theme_on)
    val off = stringResource(id = R.string.use_dark_theme_off)

    val scope = rememberCoroutineScope()

    // Both flows start as true until the store emits, so the row first appears checked and
    // disabled; the !! throws if either flow emits null.
    val useSystemTheme = dataStore.getUseSystemTheme.collectAsState(initial = true).value!!
    val useDarkTheme = dataStore.getUseDarkTheme.collectAsState(initial = true).value!!

    Column(
       modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ){

        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) {

            Text(
                text = useDarkThemeLabel,
                modifier = Modifier
                    .padding(
                        vertical = 5.dp
                    ),
                color = if (!useSystemTheme) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.scrim,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )

            Switch(
                checked = useDarkTheme,
                onCheckedChange = {
                              scope.launch {
                                  // Saves the negation of the value read at the last
                                  // recomposition, not the switch's own argument; the switch moves
                                  // only once the store emits the saved value.
                                  dataStore.saveUseDarkTheme(
                                      !useDarkTheme
                                  )
                              }
                },
                enabled = !useSystemTheme,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .scale(0.9F)
            )
        }

        // A status line under the label shows the on or off text for the stored dark-theme value.
        Text(
            text = if (useDarkTheme) on else off,
            color = if (!useSystemTheme) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.scrim,
            style = MaterialTheme.typography.labelMedium,
        )

    }

    // The spacer sits outside the Column, so where the gap lands depends on the caller's layout.
    Spacer(modifier = Modifier.height(10.dp))

}
