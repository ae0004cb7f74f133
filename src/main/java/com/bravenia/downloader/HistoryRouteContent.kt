/*
 * Adapts a view model given at construction to the NavHost content signature, so the history
 * destination draws HistoryScreen with that same instance.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// "history" route composable — renders HistoryScreen with the given ViewModel.
internal class HistoryRouteContent(
    private val viewModel: DownloaderViewModel,
) {

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        // Nothing is read from scope or entry; the screen depends only on the held view model.
        HistoryScreen(viewModel)
    }
}
