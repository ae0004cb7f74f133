/*
 * Supplies the transition for a destination leaving when it is popped off the back stack. It
 * matches NavExitTransition exactly, so back navigation fades out just like forward navigation.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

// NavHost pop-exit transition: 400 ms fade-out.
internal class NavPopExitTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {

    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        // Alpha falls to 0f over 400 ms, starting immediately.
        return fadeOut(
            animationSpec = tween(durationMillis = 400, delayMillis = 0),
            targetAlpha = 0f,
        )
    }
}
