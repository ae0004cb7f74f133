/*
 * Callback that opens the "history" route, with launchSingleTop so it is not stacked twice on top.
 */
package com.bravenia.downloader

import androidx.navigation.NavHostController

internal class NavigateHistoryAction(@JvmField val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("history") {
            launchSingleTop = true
        }
    }
}
