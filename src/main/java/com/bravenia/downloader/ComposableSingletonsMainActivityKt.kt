package com.bravenia.downloader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Icons and labels of the bottom bar's items, in MainNavigationBarRowContent's order.
internal object ComposableSingletonsMainActivityKt {
    val lambda_2: @Composable () -> Unit = { Icon(Icons.Default.Home, contentDescription = null) }
    val lambda_3: @Composable () -> Unit = { Text("Home") }
    val lambda_4: @Composable () -> Unit = { Icon(Icons.Default.List, contentDescription = null) }
    val lambda_5: @Composable () -> Unit = { Text("History") }
    val lambda_6: @Composable () -> Unit = { Icon(Icons.Default.Settings, contentDescription = null) }
    val lambda_7: @Composable () -> Unit = { Text("Settings") }
}
