/*
 * A mutable holder with no logic of its own. Fields start at zero, false, null, an empty log or
 * the bluetooth mode, and callers read and set them directly.
 */
package com.selvador.tower_heater.constant

import android.bluetooth.BluetoothDevice
import com.selvador.tower_heater.util.SendHelper

/**
 * The device's state as the screens share it (AppContent.dataCtrl).
 */
class GlobalData {
    var volume: Int = 0
    var standState: Boolean = false
    var isMute: Boolean = false
    var deviceMode: Int = SendHelper.DEVICE_MODE_BLUETOOTH
    var device: BluetoothDevice? = null
    val logBuilder: StringBuilder = StringBuilder()
    var eqMode: Int = 0
    var trebleVolume: Int = 0
    var bassVolume: Int = 0
    var autoPlay: Boolean = false
    var isAutoConnect: Boolean = false
}
