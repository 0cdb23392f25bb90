package com.dorronia.kords.songs_screen

class DisplaySongScreenDisplaySongScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure1x8x7x6x3(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
