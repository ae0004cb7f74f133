package com.bravenia.downloader

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.List
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Icons and labels of the bottom bar's items, in MainNavigationBarRowContent's order.
internal object NavigationBarItemSlots {
    val homeIcon: @Composable () -> Unit = { Icon(Icons.Default.Home, contentDescription = null) }
    val homeLabel: @Composable () -> Unit = { Text("Home") }
    val historyIcon: @Composable () -> Unit = { Icon(Icons.Default.List, contentDescription = null) }
    val historyLabel: @Composable () -> Unit = { Text("History") }
    val settingsIcon: @Composable () -> Unit = { Icon(Icons.Default.Settings, contentDescription = null) }
    val settingsLabel: @Composable () -> Unit = { Text("Settings") }
}
