package com.bravenia.downloader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer

@Composable
fun HistoryScreen(viewModel: DownloaderViewModel) {
    val selectedVideoUri = remember { mutableStateOf<String?>(null) }
    val list = viewModel.historyList

    if (list.isEmpty()) {
        Text("No saved videos yet", modifier = Modifier.padding(16.dp))
    }
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        items(list.size, contentType = ItemContentTypeAt(NullContentType, list)) { index ->
            HistoryItemContent(list, selectedVideoUri)(this, index)
        }
    }

    selectedVideoUri.value?.let { uri -> VideoPlayerDialog(uri, selectedVideoUri) }
}

@Composable
private fun VideoPlayerDialog(uri: String, selectedVideoUri: MutableState<String?>) {
    val context = LocalContext.current
    val exoPlayer = remember(uri) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(uri))
            prepare()
            playWhenReady = true
        }
    }
    DisposableEffect(exoPlayer, effect = PlayerDisposeEffect(exoPlayer))

    // The player pauses when the app goes to the background.
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner, exoPlayer) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) exoPlayer.pause()
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        LifecycleObserverDispose(lifecycleOwner, observer)
    }

    Dialog(onDismissRequest = ClearSelectedVideo(selectedVideoUri)) {
        Box(modifier = Modifier.fillMaxWidth().background(Color.Black)) {
            AndroidView(factory = PlayerViewFactory(exoPlayer), modifier = Modifier.fillMaxWidth().height(320.dp))
            IconButton(onClick = ClearSelectedVideo(selectedVideoUri), modifier = Modifier.align(Alignment.TopEnd)) {
                Icon(Icons.Default.Close, contentDescription = "Close player", tint = Color.White)
            }
        }
    }
}
