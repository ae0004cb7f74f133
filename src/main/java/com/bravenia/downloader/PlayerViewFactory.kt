package com.bravenia.downloader

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

// Creates a PlayerView attached to the given ExoPlayer.
internal class PlayerViewFactory(@JvmField val exoPlayer: ExoPlayer) :
    Function1<Context, PlayerView> {
    /**
     * Each call builds a new PlayerView, but all of them share the same ExoPlayer. PlayerView only
     * displays the player; releasing it is left to ExoPlayerReleaseResult.
     */
    override fun invoke(ctx: Context): PlayerView {
        val view = PlayerView(ctx)
        view.player = exoPlayer
        return view
    }
}
