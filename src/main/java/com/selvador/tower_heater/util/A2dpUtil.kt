package com.selvador.tower_heater.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

class A2dpUtil {
    companion object {
        fun getA2dpState(): Int {
            // A2dp
            var state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP)
            // hands free
            val state2 = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)
            // health
            val state3 = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEALTH)
            
            if (BluetoothProfile.STATE_CONNECTED != state) {
                if (BluetoothProfile.STATE_CONNECTED == state2) {
                    state = state2
                } else if (BluetoothProfile.STATE_CONNECTED == state3) {
                    state = state3
                } else {
                    // no extra earphone
                    state = -1
                }
            }
            return state
        }
    
        fun getLocalA2dpState(): Boolean {
            return getA2dpState() != -1
        }
        
    }
}
