/*
 * Renders one settings row for following the system theme: a bold title with a switch at its end,
 * then a description whose text depends on the stored setting. The value is read from the
 * preferences store as Compose state, and toggling the switch writes the opposite value back in a
 * coroutine, so the row redraws once the store emits the new value.
 */
package com.dorronia.kords.settings_screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
fun UseSystemThemeOption(
    viewModel: SettingsViewModel,
    dataStore: StorePreferences,
)
{
    val scope = rememberCoroutineScope()
    // Starts as true until the store's flow first emits; the non-null assertion throws if the flow
    // yields null.
    val useSystemTheme = dataStore.getUseSystemTheme.collectAsState(true).value!!

    val title = stringResource(R.string.use_system_theme)
    val onText = stringResource(R.string.use_system_theme_on)
    val offText = stringResource(R.string.use_system_theme_off)

    // region Display
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterStart
        ) { // Title
            Text(
                text = title,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
            Switch(
                checked = useSystemTheme,
                onCheckedChange = {
                    scope.launch {
                        // Inverts the value read at this composition instead of using the switch's
                        // callback argument, so the switch only moves after the store emits.
                        dataStore.saveUseSystemTheme(!useSystemTheme)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .scale(0.9f)
            )
        }

        // Description
        Text(
            text = if(useSystemTheme){
                onText
            } else {
                offText
            },
            style = MaterialTheme.typography.labelMedium
        )
    }
    // Sits outside the Column, so the 10dp gap follows the whole row in the caller's layout.
    Spacer(modifier = Modifier.height(10.dp))
    // endregion
}
