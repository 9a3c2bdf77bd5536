/*
 * Holds a mutable list of MP3Info songs that starts empty.
 */
package com.selvador.tower_heater.constant

import com.selvador.tower_heater.bean.MP3Info

class MusicData {
    var songList:ArrayList<MP3Info> = ArrayList()
}
