/*
 * Renders one row of the download history: an 80dp rounded thumbnail, loaded asynchronously from
 * the entry's thumbnail URL with a translucent play icon over its centre, followed by the video
 * title and a fixed caption. The drawing happens in an invoke operator declared as a ColumnScope
 * extension, so it can only be called where a ColumnScope receiver is in scope. Its only input is
 * the VideoHistory passed in, and the class keeps no state of its own.
 */
package com.bravenia.downloader

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class HistoryCardContent(
    private val history: VideoHistory,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        androidx.compose.foundation.layout.Row(
            modifier = androidx.compose.ui.Modifier.padding(12.dp),
            horizontalArrangement = androidx.compose.foundation.layout.Arrangement.Start,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically,
        ) {
            // Box draws its children in order, so the icon lands on top of the image. Clipping
            // comes before the background so the gray fill also gets rounded corners, and that
            // gray shows while the image loads or if it never loads.
            androidx.compose.foundation.layout.Box(
                modifier =
                    androidx.compose.ui.Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .background(Color.DarkGray),
            ) {
                // Crop scales the image to cover the whole square and trims the side that
                // overflows, so a 16:9 thumbnail loses its left and right edges.
                coil.compose.AsyncImage(
                    model = history.thumbnailUrl,
                    contentDescription = "Video Thumbnail",
                    modifier = androidx.compose.ui.Modifier.fillMaxSize(),
                    contentScale = androidx.compose.ui.layout.ContentScale.Crop,
                )

                // The icon has no content description, and its 80% alpha lets the thumbnail show
                // through.
                androidx.compose.material3.Icon(
                    imageVector = androidx.compose.material.icons.Icons.Default.PlayArrow,
                    contentDescription = null,
                    modifier =
                        androidx.compose.ui.Modifier
                            .align(androidx.compose.ui.Alignment.Center)
                            .size(36.dp),
                    tint = Color.White.copy(alpha = .8f),
                )
            }

            androidx.compose.foundation.layout
                .Spacer(
                    modifier = androidx.compose.ui.Modifier.width(16.dp),
                )

            androidx.compose.foundation.layout.Column(
                verticalArrangement = androidx.compose.foundation.layout.Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The two-line limit with an ellipsis keeps the card height bounded for long
                // titles.
                androidx.compose.material3.Text(
                    text = history.title,
                    color = androidx.compose.material3.MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )

                androidx.compose.foundation.layout
                    .Spacer(
                        modifier = androidx.compose.ui.Modifier.height(4.dp),
                    )

                // This caption text is constant and is not read from the history entry.
                androidx.compose.material3.Text(
                    text = "Saved to Gallery",
                    color = Color.Gray,
                    fontSize = 12.sp,
                )
            }
        }
    }
}
