package com.dorronia.kords.songs_screen

object DisplaySongScreenDisplaySongScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure1x8x7x6x1 : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
