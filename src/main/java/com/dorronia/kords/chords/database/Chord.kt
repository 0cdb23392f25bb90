package com.dorronia.kords.chords.database

import android.content.Context

/** A chord of the chord data: its name and its fingering on the strings G C E A, like 0-2-3-2. */
data class Chord(val name: String, val fingering: String) {
    companion object {
        /** Reads assets/chords.txt: one chord a line, its name then its fingering. */
        fun readAll(context: Context): List<Chord> =
            context.assets.open("chords.txt").bufferedReader().readLines()
                .map { line -> line.split(" ").let { Chord(it[0], it[1]) } }
    }
}
