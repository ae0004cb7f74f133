/*
 * A no-argument callback that writes this entry's localUri into the shared selectedVideoUri state,
 * replacing any earlier selection.
 */
package com.bravenia.downloader

import androidx.compose.runtime.MutableState

internal class SelectVideoUri(
    private val history: VideoHistory,
    private val selectedVideoUri: MutableState<String?>,
) : Function0<Unit> {
    override operator fun invoke() {
        selectedVideoUri.value = history.localUri
    }
}
