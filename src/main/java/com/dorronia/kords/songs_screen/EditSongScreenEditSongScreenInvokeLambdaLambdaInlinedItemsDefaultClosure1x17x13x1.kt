package com.dorronia.kords.songs_screen

/**
 * Content types for lazy content
 */
object EditSongScreenEditSongScreenInvokeLambdaLambdaInlinedItemsDefaultClosure1x17x13x1 : (Any?) -> Nothing? {

    override fun invoke(item: Any?): Nothing?  {
        return null
    }
}
