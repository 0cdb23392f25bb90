package com.dorronia.kords.songs_screen

/**
 * Lazy list item keys by index
 *
 */
class EditSongItemKey(
    private val key: (item: Any) -> Any,
    private val items: List<Any>
): (Int) -> Any {
    /**
     * Keys must be unique within the list, as lazy list keys must be.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
