/*
 * Stores songs in one SQLite table through SQLiteOpenHelper. Each song's section map becomes a
 * JSON object of chord arrays on write and is turned back into a map on read. Rows are matched by
 * id for update and delete.
 */
package com.dorronia.kords.songs_screen.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import org.json.JSONArray
import org.json.JSONObject

/** The songs, kept in SQLite (songs.db); a song's structure is stored as JSON, in its order. */
class SongDao(context: Context) : SQLiteOpenHelper(context, "songs.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // getAll reads columns by position, so this order, id to date, must stay as it is.
        db.execSQL("CREATE TABLE songs (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT NOT NULL, artist TEXT NOT NULL, structure TEXT NOT NULL, date INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    /**
     * Null columns selects every column in table order. No sort is given, since refreshSongs does
     * the sorting.
     */
    fun getAll(): List<Song> = readableDatabase.query("songs", null, null, null, null, null, null).use { cursor ->
        List(cursor.count) {
            // Each item moves the cursor one row on, starting from before the first row.
            cursor.moveToNext()
            val structure = JSONObject(cursor.getString(3))
            Song(
                cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                structure.keys().asSequence().associateWith { key ->
                    structure.getJSONArray(key).let { chords -> List(chords.length()) { chords.getString(it) } }
                },
                cursor.getLong(4),
            )
        }
    }

    /**
     * Returns the new row id, or -1 on failure. id is left out of the values so SQLite assigns it.
     */
    fun insert(song: Song): Long = writableDatabase.insert("songs", null, values(song))

    fun update(song: Song) {
        writableDatabase.update("songs", values(song), "id = ?", arrayOf(song.id.toString()))
    }

    fun delete(song: Song) {
        writableDatabase.delete("songs", "id = ?", arrayOf(song.id.toString()))
    }

    private fun values(song: Song) = ContentValues().apply {
        put("title", song.title)
        put("artist", song.artist)
        // {Intro: [Am, G]} is written as {"Intro":["Am","G"]}.
        put("structure", JSONObject().apply { song.structure.forEach { (section, chords) -> put(section, JSONArray(chords)) } }.toString())
        put("date", song.date)
    }
}
