/*
 * Renders one entry of a lazy history list as a clickable card. The index picks an item from the
 * held list. Clicking passes that item and the shared selected-video state to SelectVideoUri.
 * ClearSelectedVideo later sets the same state back to null. HistoryCardContent draws the card
 * body.
 */
package com.bravenia.downloader

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class HistoryItemContent(
    private val items: List<VideoHistory>,
    private val selectedVideoUri: MutableState<String?>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside the bounds of items throws IndexOutOfBoundsException.
        val item = items[index]
        // The click handler is kept across recompositions as long as the item stays the same
        val onClick = remember(item) { SelectVideoUri(item, selectedVideoUri) }
        // Full width with 12dp bottom padding spaces the cards apart vertically, and the whole
        // card surface takes the click.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp)
                .clickable(onClick = onClick),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            // The card content gets the same item that the click handler uses.
            with(HistoryCardContent(history = item)) { invoke() }
        }
    }
}
