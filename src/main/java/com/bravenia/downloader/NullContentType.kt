package com.bravenia.downloader

/**
 * Content type function that returns null for every item, whatever it holds.
 */
object NullContentType : (Any?) -> Nothing? {
    override operator fun invoke(item: Any?): Nothing? = null
}
