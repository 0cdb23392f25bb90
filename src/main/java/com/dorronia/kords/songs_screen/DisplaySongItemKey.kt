/*
 * Turns a per-item key function into a lookup by index over the list.
 */
package com.dorronia.kords.songs_screen

class DisplaySongItemKey(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
