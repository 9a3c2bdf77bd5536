/*
 * Stand-in for the vendor's connection library com.jieli.connect (not served by any registry):
 * a device connected before, and the way it was connected.
 */
package com.jieli.connect.bean.history;

public class HistoryRecord {
    private final String name;
    private final String address;
    private final int connectType;

    /**
     * @param connectType 0: BLE, 1: SPP
     */
    public HistoryRecord(String name, String address, int connectType) {
        this.name = name;
        this.address = address;
        this.connectType = connectType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getConnectType() {
        return connectType;
    }

    @Override
    public String toString() {
        return "HistoryRecord{name='" + name + "', address='" + address + "', connectType=" + connectType + '}';
    }
}
