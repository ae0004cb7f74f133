package com.bravenia.downloader

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

// Releases the ExoPlayer when the effect is disposed.
internal class ExoPlayerReleaseResult(
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {

    /**
     * Once released, the player cannot be reused; a new instance is needed.
     */
    override fun dispose() {
        exoPlayer.release()
    }
}
