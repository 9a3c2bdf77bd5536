/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * its connection options. The project's own com.jieli.bluetooth option holds the UUIDs, MTU and
 * scan settings; this adds the two switches BtRcspManager reads.
 */
package com.jieli.connect.bean;

public class BluetoothOption extends com.jieli.bluetooth.bean.BluetoothOption {
    private boolean needChangeBleMtu = true;
    private boolean useDeviceAuth = true;

    public boolean isNeedChangeBleMtu() {
        return needChangeBleMtu;
    }

    public void setNeedChangeBleMtu(boolean needChangeBleMtu) {
        this.needChangeBleMtu = needChangeBleMtu;
    }

    public boolean isUseDeviceAuth() {
        return useDeviceAuth;
    }

    public void setUseDeviceAuth(boolean useDeviceAuth) {
        this.useDeviceAuth = useDeviceAuth;
    }
}
