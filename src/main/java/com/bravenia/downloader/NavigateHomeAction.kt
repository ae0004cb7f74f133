/*
 * Callback that opens the "home" route, with launchSingleTop so it is not stacked twice on top.
 */
package com.bravenia.downloader

import androidx.navigation.NavHostController

internal class NavigateHomeAction(@JvmField val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("home") {
            launchSingleTop = true
        }
    }
}
