/*
 * Reports whether a Bluetooth audio-type profile is connected by checking A2DP, then HEADSET, then
 * HEALTH on the default adapter.
 */
package com.selvador.tower_heater.util

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothProfile

class A2dpUtil {
    companion object {
        fun getA2dpState(): Int {
            // A2dp
            var state = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.A2DP)
            // hands free
            val headsetState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEADSET)
            // health
            val healthState = BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(BluetoothProfile.HEALTH)
            
            // A connected A2DP state is returned as it is. Otherwise the first connected profile
            // of HEADSET or HEALTH wins, and -1 means none is connected. A profile that is
            // connecting but not connected also ends up as -1.
            if (BluetoothProfile.STATE_CONNECTED != state) {
                if (BluetoothProfile.STATE_CONNECTED == headsetState) {
                    state = headsetState
                } else if (BluetoothProfile.STATE_CONNECTED == healthState) {
                    state = healthState
                } else {
                    // no extra earphone
                    state = -1
                }
            }
            return state
        }
    
        /**
         * True when any of the three profiles is connected.
         */
        fun getLocalA2dpState(): Boolean {
            return getA2dpState() != -1
        }
        
    }
}
