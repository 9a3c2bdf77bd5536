package com.selvador.tower_heater.bean

/**
 * One EQ band: its frequency label and its value.
 */
class EqSeekMode(val text: String, val value: Int)
