package com.dorronia.kords.songs_screen

/**
 * Content types for lazy content
 */
object EditSongDefaultContentType : (Any?) -> Nothing? {

    /**
     * Null for every item, so all items count as one content type.
     */
    override fun invoke(item: Any?): Nothing?  {
        return null
    }
}
