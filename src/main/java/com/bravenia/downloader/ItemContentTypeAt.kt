/*
 * Adapts a per-item content-type lambda into a lookup by list index.
 */
package com.bravenia.downloader

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
