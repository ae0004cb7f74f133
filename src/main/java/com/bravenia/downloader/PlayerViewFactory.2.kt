package com.bravenia.downloader

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Creates a PlayerView attached to the given ExoPlayer.
internal class PlayerViewFactory(
    private val exoPlayer: ExoPlayer,
) : Function1<Context, PlayerView> {

    /**
     * PlayerView only displays the player; releasing it is left to ExoPlayerReleaseResult.
     */
    override fun invoke(ctx: Context): PlayerView {
        return PlayerView(ctx).apply {
            player = exoPlayer
        }
    }
}
