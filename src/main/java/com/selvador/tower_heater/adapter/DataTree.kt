/*
 * Group node of an expandable list: an alias, child items and an expanded flag. Reading light with
 * children recomputes it as true when any BluetoothDeviceAttach child is lit. Setting light pushes
 * the value down to every such child.
 */
package com.selvador.tower_heater.adapter

import com.selvador.tower_heater.bean.BluetoothDeviceAttach

data class DataTree<V>(
        val id: Long = System.currentTimeMillis(),
        var alias: String,
        val subItems: ArrayList<V> = ArrayList(),
        var status: Boolean = true
) {
    var light: Boolean = false
        get() {
            if (subItems.isEmpty()) {
                return field
            } else {
                // lit when at least one device below is lit
                field = subItems.count { it is BluetoothDeviceAttach && it.light } != 0
                return field
            }
        }
        set(value) {
            subItems.forEach {
                if (it is BluetoothDeviceAttach) {
                    it.light = value
                }
            }
            field = value
        }
}
