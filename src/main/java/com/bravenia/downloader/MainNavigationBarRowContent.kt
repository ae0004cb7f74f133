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

    /**
     * An item is selected only when currentRoute equals its route string exactly.
     */
    @Composable
    operator fun invoke(rowScope: RowScope) {
        // These route strings must match those registered in NavGraphRoutes. A mismatch, or any
        // other route, leaves every item unselected.
        with(rowScope) {
            // Home item
            val homeSelected = currentRoute == "home"
            // Only the selected icon colour is overridden; the other item colours keep the
            // Material defaults.
            val homeColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            // The bar lays out items in call order, so this block order is the left-to-right
            // order.
            NavigationBarItem(
                selected = homeSelected,
                onClick = NavigateHomeAction(navController),
                icon = ComposableSingletonsMainActivityKt.lambda_2,
                label = ComposableSingletonsMainActivityKt.lambda_3,
                colors = homeColors,
            )

            // History item
            val historySelected = currentRoute == "history"
            val historyColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            NavigationBarItem(
                selected = historySelected,
                onClick = NavigateHistoryAction(navController),
                icon = ComposableSingletonsMainActivityKt.lambda_4,
                label = ComposableSingletonsMainActivityKt.lambda_5,
                colors = historyColors,
            )

            // Settings item
            val settingsSelected = currentRoute == "settings"
            val settingsColors = NavigationBarItemDefaults.colors(
                selectedIconColor = MaterialTheme.colorScheme.primary,
            )
            NavigationBarItem(
                selected = settingsSelected,
                onClick = NavigateSettingsAction(navController),
                icon = ComposableSingletonsMainActivityKt.lambda_6,
                label = ComposableSingletonsMainActivityKt.lambda_7,
                colors = settingsColors,
            )
        }
    }
}
