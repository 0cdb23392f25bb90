package com.dorronia.kords.songs_screen

class DisplaySongScreenDisplaySongScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure1x8x7x6x2(
    private val key: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
