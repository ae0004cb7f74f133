/*
 * Callback that opens the "settings" route, with launchSingleTop so it is not stacked twice on
 * top.
 */
package com.bravenia.downloader

import androidx.navigation.NavHostController

internal class NavigateSettingsAction(@JvmField val navController: NavHostController) : Function0<Unit> {
    override fun invoke() {
        navController.navigate("settings") {
            launchSingleTop = true
        }
    }
}
