package com.bravenia.downloader

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Compose root, so the whole screen comes from KwaiDownloaderApp.
        setContent {
            KwaiDownloaderApp()
        }
    }
}
