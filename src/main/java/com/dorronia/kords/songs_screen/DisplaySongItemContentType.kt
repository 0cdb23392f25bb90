/*
 * Turns a per-item content-type function into a lookup by index over the given list.
 */
package com.dorronia.kords.songs_screen

class DisplaySongItemContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
