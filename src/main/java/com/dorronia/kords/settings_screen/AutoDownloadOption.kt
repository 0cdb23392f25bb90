/*
 * Renders a settings row that shows and toggles the auto-download preference kept in
 * StorePreferences. The value is collected from the getAutoDownload flow as Compose state. A write
 * through saveAutoDownload runs in a composition-bound coroutine, and the stored value flows back
 * to recompose both the switch and its description text.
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
fun AutoDownloadOption(dataStore: StorePreferences){
    val title = stringResource(R.string.auto_download)
    val on = stringResource(R.string.auto_download_on)
    val off = stringResource(R.string.auto_download_off)
    // The scope is tied to this composable, so a save still running is cancelled if the row leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Reads true until the flow first emits; the !! throws if the flow emits null.
    val autoDownload = dataStore.getAutoDownload.collectAsState(initial = true).value!!
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.CenterEnd
        )
        {
            // Limited to 80% of the width so the title does not run under the switch aligned to
            // the end of the same Box.
            Text(
                title,
                Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth(0.8f),
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge
            )
            Switch(
                checked = autoDownload,
                onCheckedChange = { scope.launch {
                    // Writes the negation of the last collected value instead of the callback's
                    // argument; since checked is bound to autoDownload, the switch only moves once
                    // the stored value is emitted back.
                    dataStore.saveAutoDownload(!autoDownload)
                } },
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .scale(0.9f),
                enabled = true
            )
        }
        Text(
            if(autoDownload) on else off,
            Modifier.fillMaxWidth(0.8f),
            style = MaterialTheme.typography.labelMedium
        )
    }
    // Placed after the Column rather than inside it, so the 20 dp gap lands in whatever layout
    // calls this option.
    Spacer(modifier = Modifier.height(20.dp))
}
