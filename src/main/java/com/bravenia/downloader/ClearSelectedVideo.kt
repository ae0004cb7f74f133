/*
 * Zero-argument callback that clears the selected video by setting the shared state to null.
 */
package com.bravenia.downloader

import androidx.compose.runtime.MutableState

internal class ClearSelectedVideo(@JvmField val selectedVideoUri: MutableState<String?>) :
    Function0<Unit> {
    override fun invoke() {
        selectedVideoUri.value = null
    }
}
