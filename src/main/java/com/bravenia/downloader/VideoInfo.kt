/*
 * Describes a fetched video; the file size is held as text.
 */
package com.bravenia.downloader

data class VideoInfo(
    val title: String,
    val thumbnailUrl: String,
    val videoUrl: String,
    val fileSizeMB: String
)
