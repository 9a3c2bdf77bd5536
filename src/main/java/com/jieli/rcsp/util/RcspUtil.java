package com.jieli.rcsp.util;

import android.bluetooth.BluetoothProfile;

/**
 * RCSP工具
 */
public class RcspUtil {

    /**
     * @param profileState a BluetoothProfile connection state
     * @return the RCSP connection status: 1 connected, 3 connecting, 0 disconnected
     */
    public static int changeConnectionStatus(int profileState) {
        switch (profileState) {
            case BluetoothProfile.STATE_CONNECTED:
                return 1;
            case BluetoothProfile.STATE_CONNECTING:
                return 3;
            default:
                return 0;
        }
    }
}
