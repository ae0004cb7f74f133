/*
 * Adapts a view model given at construction to the NavHost content signature, so the settings
 * destination draws SettingsScreen with that same instance.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// "settings" route composable — renders SettingsScreen with the given ViewModel.
internal class SettingsRouteContent(
    private val viewModel: DownloaderViewModel,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Neither scope nor entry is read, so the screen takes no route arguments.
        SettingsScreen(viewModel)
    }
}
