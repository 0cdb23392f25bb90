/*
 * Returns null for any item, as one reusable function object.
 */
package com.dorronia.kords.songs_screen

object DisplaySongDefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
