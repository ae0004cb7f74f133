package com.bravenia.downloader

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer

// DisposableEffect body that releases the player on dispose.
internal class PlayerDisposeEffect(@JvmField val exoPlayer: ExoPlayer) :
    Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * The player is released only when this effect leaves composition or its keys change, not on
     * every recomposition. This does no setup work. It only returns the release hook, so the
     * player is created elsewhere.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        return ExoPlayerReleaseResult(exoPlayer)
    }
}
