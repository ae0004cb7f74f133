/*
 * Supplies a NavHost enter transition as a function object. The result does not depend on the
 * transition scope, so every destination fades in the same way whatever the source or target
 * route.
 */
package com.bravenia.downloader

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

// NavHost enter transition: 400 ms fade-in.
internal class NavEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition> {

    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>,
    ): EnterTransition {
        // Alpha goes from fully transparent at 0f to opaque over 400 ms, starting at once with no
        // delay.
        return fadeIn(
            animationSpec = tween(durationMillis = 400, delayMillis = 0),
            initialAlpha = 0f,
        )
    }
}
