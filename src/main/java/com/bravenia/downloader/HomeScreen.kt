package com.bravenia.downloader

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

@Composable
fun HomeScreen(viewModel: DownloaderViewModel) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    val coroutineScope = rememberCoroutineScope()

    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = viewModel.urlText,
            onValueChange = { viewModel.urlText = it },
            label = { Text("Paste Kwai link") },
            modifier = Modifier.fillMaxWidth(),
            trailingIcon = {
                if (viewModel.urlText.isNotEmpty()) {
                    IconButton(onClick = ClearUrlAction(viewModel)) {
                        Icon(Icons.Default.Clear, contentDescription = "Clear link")
                    }
                }
            },
        )
        Button(
            onClick = {
                viewModel.fetchVideoDetails(viewModel.urlText, ScrollToBottomAction(coroutineScope, scrollState))
            },
            enabled = !viewModel.isFetching,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(if (viewModel.isFetching) "Fetching..." else "Fetch Video")
        }
        if (viewModel.statusMessage.isNotEmpty()) {
            Text(viewModel.statusMessage)
        }

        val info = viewModel.videoInfo ?: return@Column
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                AsyncImage(
                    model = info.thumbnailUrl,
                    contentDescription = "Video Thumbnail",
                    modifier = Modifier.fillMaxWidth().height(200.dp),
                    contentScale = ContentScale.Crop,
                )
                Text(info.title, fontWeight = FontWeight.Bold)
                Text("Size: ${info.fileSizeMB}")
                when {
                    viewModel.isDownloading -> {
                        LinearProgressIndicator(progress = { viewModel.downloadProgress }, modifier = Modifier.fillMaxWidth())
                        Text(viewModel.downloadedSize)
                    }
                    viewModel.isDownloaded -> {
                        Text("Downloaded")
                        Button(onClick = { viewModel.saveToGallery(context) }) { Text("Save to Gallery") }
                    }
                    else -> Button(onClick = { viewModel.downloadVideo(context) }) { Text("Download") }
                }
            }
        }
    }
}
