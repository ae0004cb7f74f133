/*
 * Supplies a NavHost exit transition as a function object. The scope is not consulted, so every
 * outgoing destination fades out identically whatever route replaces it.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

// NavHost exit transition: 400 ms fade-out.
internal class NavExitTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {

    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): ExitTransition {
        // Alpha falls to fully transparent over 400 ms with no delay, the same length as the 400
        // ms enter fade.
        return fadeOut(
            animationSpec = tween(durationMillis = 400, delayMillis = 0),
            targetAlpha = 0f,
        )
    }
}
