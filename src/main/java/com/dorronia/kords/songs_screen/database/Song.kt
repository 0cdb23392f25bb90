package com.dorronia.kords.songs_screen.database

/** A song: its sections in order, each with the list of its chords. */
data class Song(
    val id: Long = 0,
    val title: String,
    val artist: String,
    val structure: Map<String, List<String>>,
    val date: Long = System.currentTimeMillis(),
)
