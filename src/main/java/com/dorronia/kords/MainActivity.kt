/*
 * Starts the app and holds its three tabs. The activity reads the two theme preferences from
 * StorePreferences as Compose state, chooses dark or light colors, and hands one preferences
 * object and three view models to MainScreen. MainScreen keeps the selected tab index in saved
 * state. The bottom bar writes that index and the body shows the chords, songs or settings screen
 * for it. The add button appears only on the songs tab, and only while no song is being edited or
 * opened.
 */
package com.dorronia.kords

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.LibraryMusic
import androidx.compose.material.icons.filled.MusicNote
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import com.dorronia.kords.chords.screen.ChordScreen
import com.dorronia.kords.chords.screen.ChordsViewModel
import com.dorronia.kords.settings_screen.SettingsScreen
import com.dorronia.kords.settings_screen.SettingsViewModel
import com.dorronia.kords.settings_screen.StorePreferences
import com.dorronia.kords.songs_screen.MainSongScreen
import com.dorronia.kords.songs_screen.SongsViewModel
import com.dorronia.kords.songs_screen.database.SongDao
import com.dorronia.kords.ui.theme.KordsJetpackTheme

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built once per onCreate, before setContent, so every recomposition reads the same
        // instance and the same theme flows.
        val dataStore = StorePreferences(applicationContext)
        setContent {
            // The initial true is what the first frame uses before the stored value arrives, so
            // the app starts by following the system theme.
            val useSystemTheme = dataStore.getUseSystemTheme.collectAsState(initial = true).value!!
            val useDarkTheme = dataStore.getUseDarkTheme.collectAsState(initial = true).value!!
            // When the system theme is followed, the stored dark value is ignored: with the system
            // flag true and the dark flag false, a device in night mode still gets dark colors.
            KordsJetpackTheme(darkTheme = if (useSystemTheme) isSystemInDarkTheme() else useDarkTheme) {
                // Called inside setContent, viewModel() scopes these instances to the activity, so
                // the tests reach the same ones through ViewModelProvider(activity); only the
                // songs view model is built by a lambda, which gives it a SongDao over the
                // application context.
                MainScreen(
                    dataStore,
                    viewModel(),
                    viewModel { SongsViewModel(SongDao(applicationContext)) },
                    viewModel(),
                )
            }
        }
    }
}

@Composable
fun MainScreen(
    dataStore: StorePreferences,
    chordsViewModel: ChordsViewModel,
    songsViewModel: SongsViewModel,
    settingsViewModel: SettingsViewModel,
) {
    // The order of this list fixes the indices the rest relies on: 0 chords, 1 songs, 2 settings.
    val items = listOf(
        R.string.chords_nav_item to Icons.Default.MusicNote,
        R.string.songs_nav_item to Icons.Default.LibraryMusic,
        R.string.settings_nav_item to Icons.Default.Settings,
    )
    // rememberSaveable keeps the tab across configuration changes such as rotation; it starts at
    // 0, the chords screen.
    var selected by rememberSaveable { mutableIntStateOf(0) }
    Scaffold(
        bottomBar = {
            NavigationBar {
                items.forEachIndexed { index, (label, icon) ->
                    NavigationBarItem(
                        selected = selected == index,
                        onClick = { selected = index },
                        icon = { Icon(icon, contentDescription = null) },
                        label = { Text(stringResource(label)) },
                    )
                }
            }
        },
        floatingActionButton = {
            if (selected == 1 && !songsViewModel.isEditingSong() && songsViewModel.currentSong == null) {
                // The draft is cleared before editing mode turns on, so a new song never opens
                // with the fields of an earlier one.
                FloatingActionButton(onClick = {
                    songsViewModel.resetCreation()
                    songsViewModel.updateIsEditingSong(true)
                }) {
                    Icon(Icons.Default.Add, contentDescription = stringResource(R.string.create_song_header))
                }
            }
        },
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Only the selected screen is composed; any index other than 0 or 1 shows settings.
            when (selected) {
                0 -> ChordScreen(chordsViewModel)
                1 -> MainSongScreen(songsViewModel)
                else -> SettingsScreen(dataStore, settingsViewModel)
            }
        }
    }
}
