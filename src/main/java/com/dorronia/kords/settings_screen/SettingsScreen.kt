/*
 * Builds a vertically scrolling settings page in Compose, stacked as appearance, language,
 * downloads, contact and source-code sections. Each section starts with a bold, primary-colored
 * header and is followed by option composables that take the view model, the preference store, or
 * both. This function keeps no state of its own, so every setting's value and write path lives in
 * those two objects. The contact and source-code sections are static, and the latter opens
 * external pages through view intents.
 */
package com.dorronia.kords.settings_screen

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorronia.kords.R


/**
 * The caller supplies both dependencies and passes them through unchanged. Recomposition here only
 * reflects whatever state the option composables read from them.
 */
@Composable
fun SettingsScreen(dataStore: StorePreferences, viewModel: SettingsViewModel) {
    Surface(
            modifier = Modifier.fillMaxSize(),
            color = MaterialTheme.colorScheme.surface
    ) {
        // verticalScroll comes before padding, so the 20dp and 50dp insets scroll with the content
        // rather than staying fixed around it. fillMaxWidth lets the centered title and the
        // full-width headers span the whole page.
        Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp, vertical = 50.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
        ) {

            // Title
            Text(
                    text = stringResource(R.string.settings_nav_item),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center
            )

            // Appearance
            Spacer(modifier = Modifier.height(50.dp))
            // Every section header repeats this bold, primary, bodySmall, start-aligned style. A
            // change to one header's look has to be copied to the other four to keep them
            // matching.
            Text(
                text = stringResource(R.string.appearance_options_header),
                modifier = Modifier
                    .fillMaxWidth(),
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )

            // Both appearance options receive the same view model and store. Any link between the
            // system-theme and dark-theme choices has to be handled inside those composables, not
            // here.
            UseSystemThemeOption(viewModel, dataStore)
            UseDarkThemeOption(viewModel, dataStore)

            // Language
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                    text = stringResource(R.string.language_options_header),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )

            // Language is the only section driven purely by the view model, with no direct access
            // to the preference store.
            LanguageOption(viewModel)

            // Downloads
            Spacer(modifier = Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.auto_download_options_header),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )

            // Downloads, by contrast, receives only the preference store and not the view model.
            AutoDownloadOption(dataStore)

            // Contact
            Spacer(Modifier.height(20.dp))
            Text(
                    text = stringResource(R.string.contact_options_header),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
            Row(
                modifier = Modifier.padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment= Alignment.Top

            ) {

                // A null contentDescription marks the icon as decorative, so accessibility
                // services skip it and read only the text beside it.
                Icon(
                    imageVector = Icons.Filled.Email,
                    contentDescription = null,
                    modifier= Modifier.size(40.dp),
                    tint= MaterialTheme.colorScheme.onPrimary
                )
                // The address is plain text with no click handler, so tapping it does nothing.
                // Monospace keeps its characters easy to read exactly.
                Text(text = "developer@mail.example",
                    modifier= Modifier.padding(8.dp),
                    style = MaterialTheme.typography.bodySmall,
                    fontWeight = FontWeight.Light,
                    color= MaterialTheme.colorScheme.onPrimary,
                    fontFamily = FontFamily.Monospace,
                )
            }

            Text(
                text = stringResource(R.string.contact_issues),
                modifier= Modifier.padding(8.dp),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Light,
                color= MaterialTheme.colorScheme.onPrimary,
            )

            // Source Code
            Spacer(Modifier.height(20.dp))
            Text(
                text = stringResource(R.string.sourcecode_options_header),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodySmall
            )
            // This inner Column scopes the context and the two remembered intents to the
            // source-code rows that use them.
            Column {
                // The current composition's context is needed to call startActivity from the click
                // handlers below.
                val context = LocalContext.current
                // remember builds each intent once for this composition, so recompositions reuse
                // the same Intent instead of reparsing the URI on every pass.
                val gitlabIntent = remember {
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://gitlab.example/developer/project"))
                }
                val githubIntent = remember {
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://github.example/developer/project"))
                }

                Row(
                    modifier = Modifier.padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    // Color.Unspecified draws the logo with its own colors, while the second logo
                    // below is tinted with onPrimary like the other icons.
                    Icon(
                        painter = painterResource(R.drawable.gitlab_logo),
                        contentDescription = "gitlab logo",
                        modifier = Modifier.size(40.dp),
                        tint= Color.Unspecified
                    )
                    // The click launches an ACTION_VIEW intent, which asks the system for an app
                    // that can open the URI. The button's inner content comes from a shared
                    // SettingsScreenComposables value rather than being built inline.
                    TextButton(
                        onClick = {context.startActivity(gitlabIntent)},
                        content = SettingsScreenComposables.GitlabSourceCodeButton
                    )
                }

                Row(
                    modifier = Modifier.padding(10.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ){
                    Icon(
                        painter = painterResource(R.drawable.github_logo),
                        contentDescription = "github logo",
                        modifier = Modifier.size(40.dp),
                        tint= MaterialTheme.colorScheme.onPrimary
                    )
                    // This mirrors the first row, launching the second remembered intent with its
                    // own content from SettingsScreenComposables.
                    TextButton(
                        onClick = { context.startActivity(githubIntent)},
                        content = SettingsScreenComposables.GithubSourceCodeButton
                    )
                }

            }
        }
    }
}
