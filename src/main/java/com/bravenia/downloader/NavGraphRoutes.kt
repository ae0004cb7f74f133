/*
 * Serves as the NavHost graph-building lambda, registering home, history and settings destinations
 * that all share the one DownloaderViewModel given at construction.
 */
package com.bravenia.downloader

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

// Registers the three composable routes: home, history, settings.
internal class NavGraphRoutes(
    private val viewModel: DownloaderViewModel,
) : Function1<NavGraphBuilder, Unit> {

    override fun invoke(builder: NavGraphBuilder) {
        // Inside content, this is the AnimatedContentScope and it the NavBackStackEntry, both
        // forwarded to the route's invoke.
        builder.composable(route = "home", content = { HomeRouteContent(viewModel)(this, it) })
        builder.composable(route = "history", content = { HistoryRouteContent(viewModel)(this, it) })
        builder.composable(route = "settings", content = { SettingsRouteContent(viewModel)(this, it) })
    }
}
