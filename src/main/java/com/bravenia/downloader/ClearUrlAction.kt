/*
 * Zero-argument callback that empties the view model's URL text.
 */
package com.bravenia.downloader

internal class ClearUrlAction(@JvmField val viewModel: DownloaderViewModel) : Function0<Unit> {
    override fun invoke() {
        viewModel.urlText = ""
    }
}
