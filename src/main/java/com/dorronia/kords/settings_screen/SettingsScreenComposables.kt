/*
 * Supplies two composable lambdas that fill a button's RowScope content slot with a text label
 * from string resources, followed by an exit-to-app icon padded 10 dp on each horizontal side.
 * Both draw the text and the icon in the theme's onPrimary color, so they read correctly only on a
 * surface colored with primary. The two lambdas differ only in which string resource they show.
 * Because they are RowScope extensions, callers must invoke them inside a Row-based slot, where
 * the text and icon sit side by side in that order.
 */
package com.dorronia.kords.settings_screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ExitToApp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R

/**
 * As a singleton object, each lambda is created once and shared by every caller. The icon's null
 * contentDescription leaves the label text as the button's only accessible description.
 */
internal object SettingsScreenComposables {
    /**
     * Content of the button that opens the GitLab source code page.
     */
    val GitlabSourceCodeButton: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.sourcecode_gitlab),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.titleMedium,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ExitToApp,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .padding(horizontal = 10.dp)
        )
    }

    /**
     * Content of the button that opens the GitHub source code page.
     */
    val GithubSourceCodeButton: @Composable (RowScope.() -> Unit) = {
        Text(
            text = stringResource(R.string.sourcecode_github),
            color = MaterialTheme.colorScheme.onPrimary,
            fontWeight = FontWeight.Light,
            style = MaterialTheme.typography.titleMedium,
        )
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ExitToApp,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary,
            modifier = Modifier
                .padding(horizontal = 10.dp)
        )
    }

}
