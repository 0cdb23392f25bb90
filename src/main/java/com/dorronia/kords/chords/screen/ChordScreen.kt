/*
 * Lays out the chord search screen: a full-size surface holds a top-aligned, horizontally centered
 * column with a name search above an ID search, split by a labeled separator. Both searches get
 * the same view model, so their shared state lives there.
 */
package com.dorronia.kords.chords.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

@Composable
fun ChordScreen(viewModel: ChordsViewModel){

    Surface (
        color = MaterialTheme.colorScheme.surface
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.fillMaxSize(),
        ){
            // The fixed 50 dp gap, with Arrangement.Top, keeps the content near the top rather
            // than centered vertically.
            Spacer(modifier = Modifier.height(50.dp))
            SearchByName(viewModel = viewModel)
            Separator(stringResource(R.string.or_spacer))
            // Together with the separator's 15 dp vertical padding, this leaves 27 dp above the ID
            // search.
            Spacer(modifier = Modifier.height(12.dp))
            SearchByID(viewModel = viewModel)
        }
    }
}

@Composable
fun Separator(text: String){
    // SpaceEvenly splits leftover width equally around the three children, keeping the caption
    // centered between the 100 dp bars.
    Row (
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 15.dp)
    ){
        // A null content description keeps screen readers from announcing this decorative bar, so
        // only the text is read.
        Icon(
            painter = painterResource(R.drawable.barre),
            contentDescription = null,
            modifier = Modifier.size(width = 100.dp, height = 8.dp),
            tint = MaterialTheme.colorScheme.onTertiary,
        )
        Text(
            text = text,
            color = MaterialTheme.colorScheme.onTertiary,
            style = MaterialTheme.typography.bodyLarge
        )
        Icon(
            painter = painterResource(R.drawable.barre),
            contentDescription = null,
            modifier = Modifier.size(width = 100.dp, height = 8.dp),
            tint = MaterialTheme.colorScheme.onTertiary,
        )
    }
}
