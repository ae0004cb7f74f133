/*
 * One saved download, stored in the Gson-serialized history list.
 */
package com.bravenia.downloader

data class VideoHistory(
    val id: String,
    val title: String,
    val thumbnailUrl: String,
    val localUri: String,
    val dateSaved: Long
)
