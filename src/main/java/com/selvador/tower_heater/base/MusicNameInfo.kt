package com.selvador.tower_heater.base

/**
 * A song's track number and name, as the device reports them (parsed by MusicParse).
 */
class MusicNameInfo {
    var track: Int = 0
    var musicName: String = ""
}
