/*
 * DisposableEffect cleanup that detaches a lifecycle observer when the effect leaves composition
 * or restarts.
 */
package com.bravenia.downloader

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class LifecycleObserverDispose(
    @JvmField val lifecycleOwner: LifecycleOwner,
    @JvmField val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        // Without this, the lifecycle keeps the observer after the composable is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
