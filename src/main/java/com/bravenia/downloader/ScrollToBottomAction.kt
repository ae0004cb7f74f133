/*
 * Callback that animates a scroll state to its end in a new coroutine.
 */
package com.bravenia.downloader

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToBottomAction(
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val scrollState: ScrollState
) : Function0<Unit> {
    override fun invoke() {
        // maxValue is read when the coroutine runs, not when invoke is called.
        coroutineScope.launch { scrollState.animateScrollTo(scrollState.maxValue) }
    }
}
