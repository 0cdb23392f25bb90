package com.dorronia.kords.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The screens write onPrimary both on the surface and on primary buttons: it is dark on the light
// theme and light on the dark one, and primary is a middle purple that both can be read on.
private val LightColors = lightColorScheme(
    primary = Color(0xFF9575CD),
    onPrimary = Color(0xFF1C1B1F),
    onTertiary = Color(0xFF49454F),
    scrim = Color(0xFF9E9E9E),
)

private val DarkColors = darkColorScheme(
    primary = Color(0xFF7E57C2),
    onPrimary = Color(0xFFE6E1E5),
    onTertiary = Color(0xFFCAC4D0),
    scrim = Color(0xFF757575),
)

@Composable
fun KordsJetpackTheme(darkTheme: Boolean, content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = if (darkTheme) DarkColors else LightColors, content = content)
}
