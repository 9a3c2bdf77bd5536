/*
 * Holds one peripheral's class type, raw address bytes, signal strength and name, and packs them
 * into a byte record with fixed offsets. Equality and hashing both compare the address string
 * built from the raw bytes.
 */
package com.jieli.bluetooth.bean;

import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;

import java.util.Arrays;

public class Peripherals {
    private int classType;//4
    private byte[] addressData;//6
    private int rssi;//1
    private String name;//N

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public String getAddress() {
        return BluetoothUtil.hexDataCovetToAddress(addressData);
    }


    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public void setAddressData(byte[] addressData) {
        this.addressData = addressData;
    }

    public byte[] getAddressData() {
        return addressData;
    }

    public byte[] toData() {
        // Layout: bytes 0-3 class type, 4-9 address, 10 rssi, 11 name length, then the name. A
        // three-byte name gives 15 bytes. The name must be non-null, and addressData must hold at
        // least 6 bytes.
        byte[] data = new byte[name.getBytes().length + 12];
        System.arraycopy(CHexConver.intToBigBytes(getClassType()), 0, data, 0, 4);
        System.arraycopy(addressData, 0, data, 4, 6);
        data[10] = (byte) rssi;
        data[11] = (byte) name.getBytes().length;
        // The copy length is read back from the signed byte, so the encoded name must stay under
        // 128 bytes.
        System.arraycopy(name.getBytes(), 0, data, 12, data[11]);
        return data;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Peripherals) {
            return getAddress().equals(((Peripherals) o).getAddress());
        }
        // Any other type falls back to identity comparison.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Uses the same address string as equals, so equal objects hash alike.
        return getAddress().hashCode();
    }

    @Override
    public String toString() {
        return "Peripherals{" +
                "classType=" + classType +
                ", addressData=" + Arrays.toString(addressData) +
                ", rssi=" + rssi +
                ", name='" + name + '\'' +
                '}';
    }
}
