/*
 * Maps a lazy-list index to the content type of items[index].
 */
package com.dorronia.kords.songs_screen

class EditSongItemContentType(
    private val contentType: (item: Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
