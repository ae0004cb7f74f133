package com.bravenia.downloader

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

internal class PlayerDisposeEffect(@param:JvmField val exoPlayer: ExoPlayer) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * The player is released only when this effect leaves composition or its keys change, not on
     * every recomposition.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val player: ExoPlayer = exoPlayer
        return object : DisposableEffectResult {
            override fun dispose() {
                player.release()
            }
        }
    }
}
