/*
 * Places the route-aware items in a Material 3 NavigationBar, passing the current route and
 * controller unchanged to MainNavigationBarRowContent, which decides selection and click handling.
 */
package com.bravenia.downloader

import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

// Transparent bottom navigation bar without tonal elevation.
internal class MainNavigationBarContent(
    private val currentRoute: String,
    private val navController: NavHostController,
) {

    @Composable
    operator fun invoke() {
        // The content lambda's receiver is the bar's RowScope, handed on explicitly as this.
        NavigationBar(
            containerColor = Color.Transparent,
            tonalElevation = 0.dp,
            content = { MainNavigationBarRowContent(currentRoute, navController)(this) },
        )
    }
}
