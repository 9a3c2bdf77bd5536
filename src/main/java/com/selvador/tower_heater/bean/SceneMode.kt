package com.selvador.tower_heater.bean

/**
 * One cell of a light list: its label, its image, its selected image (or colour) and its mode.
 */
class SceneMode(val text: String = "", val res: Int, val selectRes: Int, val mode: Int)
