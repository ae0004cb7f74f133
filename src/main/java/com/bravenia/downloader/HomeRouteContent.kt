package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

// "home" route composable — renders HomeScreen with the given ViewModel.
internal class HomeRouteContent(
    private val viewModel: DownloaderViewModel,
) {

    /**
     * Scope and entry are unused; the route reads no arguments and only forwards the ViewModel.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry,
    ) {
        HomeScreen(viewModel)
    }
}
