package com.dorronia.kords.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The screens write onPrimary text on the surface: it is dark on the light theme and light on the dark one.
private val LightColors = lightColorScheme(
    primary = Color(0xFF6200EE),
    onPrimary = Color(0xFF1C1B1F),
    primaryContainer = Color(0xFFBB86FC),
    tertiary = Color(0xFF018786),
    onTertiary = Color(0xFF49454F),
    scrim = Color(0xFF9E9E9E),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFFBB86FC),
    onPrimary = Color(0xFFE6E1E5),
    primaryContainer = Color(0xFF3700B3),
    tertiary = Color(0xFF03DAC5),
    onTertiary = Color(0xFFCAC4D0),
    scrim = Color(0xFF757575),
)

@Composable
fun KordsJetpackTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
