package com.selvador.tower_heater.bean

import android.bluetooth.BluetoothDevice

/**
 * A device in a group, with the name the user gave it and whether its light is on.
 */
class BluetoothDeviceAttach(val device: BluetoothDevice, val alias: String) {
    var light: Boolean = false
}
