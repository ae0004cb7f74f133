/*
 * Supplies the transition for a destination reappearing when the back stack is popped. It matches
 * NavEnterTransition exactly, so going back looks the same as going forward.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

// NavHost pop-enter transition: 400 ms fade-in.
internal class NavPopEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {

    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        // Alpha rises from 0f to opaque over 400 ms, starting immediately.
        return fadeIn(
            animationSpec = tween(durationMillis = 400, delayMillis = 0),
            initialAlpha = 0f,
        )
    }
}
