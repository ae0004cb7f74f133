package com.bravenia.downloader

/**
 * Key function that returns null for every item, whatever it holds.
 */
object NullItemKey : (Any?) -> Nothing? {
    override operator fun invoke(it: Any?): Nothing? = null
}
