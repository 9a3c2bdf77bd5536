/*
 * Reads the device's music entries from MediaStore into MP3Info objects, each tagged with an index
 * letter from sortLetter.
 */
package com.selvador.tower_heater.util

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import com.selvador.tower_heater.bean.MP3Info

object MusicUtils {
    /**
     * The songs in the phone's media store, with their index letter.
     */
    @Suppress("DEPRECATION")
    fun getAll(context: Context): ArrayList<MP3Info> {
        val songs = ArrayList<MP3Info>()
        val media = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        val columns = arrayOf(
            MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DATA
        )
        // The selection keeps only rows whose IS_MUSIC is not 0. A null cursor leaves the list
        // empty.
        context.contentResolver.query(media, columns, MediaStore.Audio.Media.IS_MUSIC + " != ?", arrayOf("0"), null)
            ?.use { cursor ->
                while (cursor.moveToNext()) {
                    val name = cursor.getString(1)
                    // Column indexes follow the columns array: 0 is the id, 1 the title, 2 the
                    // artist, 3 the data path. Appending the id to the external audio URI gives
                    // the song's content URI.
                    val uri = ContentUris.withAppendedId(media, cursor.getLong(0)).toString()
                    songs.add(MP3Info(name, cursor.getString(2), cursor.getString(3), uri, sortLetter(name)))
                }
            }
        return songs
    }

    /**
     * A–Z from the name's first letter, "#" for anything else.
     */
    private fun sortLetter(name: String?): String {
        // Null, empty or blank names give #. Otherwise the first non-space character is
        // uppercased: " beta" gives B, while " émile" gives É, which is outside A..Z, so #.
        val first = name?.trim()?.firstOrNull()?.uppercaseChar() ?: return "#"
        return if (first in 'A'..'Z') first.toString() else "#"
    }
}
