/*
 * Builds the three bottom-bar items. Each item is selected only when the current route string
 * equals its route name exactly, so at most one is selected and any other route selects none. Taps
 * go to per-route navigate actions that wrap the controller, and icons and labels come from
 * NavigationBarItemSlots.
 */
package com.bravenia.downloader

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

// Bottom navigation items for the home, history and settings routes.
internal class MainNavigationBarRowContent(
    private val currentRoute: String,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke(rowScope: RowScope) {
        // with makes NavigationBarItem, a RowScope extension, callable here.
        with(rowScope) {
            // Home item
            val homeSelected = currentRoute == "home"
            // Only the selected icon colour is set, to the theme primary; every other item colour
            // keeps its NavigationBarItemDefaults value.
            val homeColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            // A new NavigateHomeAction wrapping the controller is built on each recomposition and
            // passed as the click handler.
            NavigationBarItem(
                selected = homeSelected,
                onClick = NavigateHomeAction(navController),
                icon = NavigationBarItemSlots.homeIcon,
                label = NavigationBarItemSlots.homeLabel,
                colors = homeColors,
            )

            // History item
            val historySelected = currentRoute == "history"
            val historyColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            // Same pattern as home, keyed on "history".
            NavigationBarItem(
                selected = historySelected,
                onClick = NavigateHistoryAction(navController),
                icon = NavigationBarItemSlots.historyIcon,
                label = NavigationBarItemSlots.historyLabel,
                colors = historyColors,
            )

            // Settings item
            val settingsSelected = currentRoute == "settings"
            val settingsColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            // Same pattern again, keyed on "settings"; the order of these three calls sets the
            // left-to-right order in the bar.
            NavigationBarItem(
                selected = settingsSelected,
                onClick = NavigateSettingsAction(navController),
                icon = NavigationBarItemSlots.settingsIcon,
                label = NavigationBarItemSlots.settingsLabel,
                colors = settingsColors,
            )
        }
    }
}
