/*
 * Hosts the whole Compose UI. The activity's content is KwaiDownloaderApp, which gets a
 * DownloaderViewModel, hands it the context and picks the theme from its dark-mode flag. Inside
 * the theme, a Scaffold holds a bottom bar and a NavHost. The current route flows from the back
 * stack to the bottom bar, and the graph and transitions are built by helper functions, with the
 * graph getting the same view model.
 */
package com.bravenia.downloader

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            KwaiDownloaderApp()
        }
    }
}

@Composable
fun KwaiDownloaderApp() {
    val viewModel: DownloaderViewModel = viewModel()
    // This sits directly in the composable body, so it runs on every recomposition.
    viewModel.initPrefs(LocalContext.current)
    val navController = rememberNavController()
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before any back-stack entry exists, the route falls back to "home", matching
    // startDestination.
    val currentRoute = backStackEntry?.destination?.route ?: "home"

    MaterialTheme(colorScheme = if (viewModel.isDarkMode) darkColorScheme() else lightColorScheme()) {
        // MainNavigationBarContent returns a function, and the trailing () invokes it inside the
        // bottomBar slot.
        Scaffold(bottomBar = { MainNavigationBarContent(currentRoute, navController)() }) { innerPadding ->
            NavHost(
                navController = navController,
                startDestination = "home",
                modifier = Modifier.padding(innerPadding),
                enterTransition = NavEnterTransition(),
                exitTransition = NavExitTransition(),
                popEnterTransition = NavPopEnterTransition(),
                popExitTransition = NavPopExitTransition(),
                builder = NavGraphRoutes(viewModel),
            )
        }
    }
}
