package com.bravenia.downloader

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

internal class PlayerViewFactory(@param:JvmField val exoPlayer: ExoPlayer) :
    Function1<Context, PlayerView> {
    /**
     * Each call builds a new PlayerView, but all of them share the same ExoPlayer.
     */
    override fun invoke(ctx: Context): PlayerView {
        val view = PlayerView(ctx)
        view.player = exoPlayer
        return view
    }
}
