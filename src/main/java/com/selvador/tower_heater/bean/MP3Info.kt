package com.selvador.tower_heater.bean

/**
 * One song of the local list. url is the file to play; without one, uri names a file in the app's
 * assets. sortLetters is the index letter the list is sorted by ("#" for names not starting with
 * a letter).
 */
class MP3Info(
    val name: String?,
    val singerName: String?,
    val url: String?,
    val uri: String,
    val sortLetters: String?
)
