package com.dorronia.kords.songs_screen

// Small lambdas to update state in the ViewModel for dialogs
class AskDeleteSection(
    val viewModel: SongsViewModel,
    val section: String,
    val chords: String
) : () -> Unit {

    /**
     * Stores the section and its chords, then opens the delete dialog for them.
     */
    override fun invoke() {
        viewModel.apply {
            sectionToDelete = section
            chordsToDelete = chords
            showDeleteSectionDialog = true
        }
    }

}
