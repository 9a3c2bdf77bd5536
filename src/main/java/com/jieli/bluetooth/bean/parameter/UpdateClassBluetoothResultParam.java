/*
 * Packs one classic Bluetooth scan result from the phone into the byte layout the device reads:
 * class type, address, signal strength, then the name prefixed by its length.
 */
package com.jieli.bluetooth.bean.parameter;

import com.jieli.bluetooth.bean.Peripherals;
import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.utils.CHexConver;

/**
 * 更新手机蓝牙扫描的结果参数
 */
public class UpdateClassBluetoothResultParam extends BaseParameter {

    private Peripherals peripherals;

    public UpdateClassBluetoothResultParam(Peripherals peripherals) {
        this.peripherals = peripherals;
    }

    public Peripherals getPeripherals() {
        return peripherals;
    }

    public void setPeripherals(Peripherals peripherals) {
        this.peripherals = peripherals;
    }

    @Override
    public byte[] getParamData() {
        // Uses the platform default charset, so the byte count, not the character count, sets the
        // length; peripherals and its name must be non-null here.
        byte[] name = peripherals.getName().getBytes();
        // There are 12 bytes of header ahead of the name (4 class, 6 address, 1 rssi, 1 length).
        byte[] data = new byte[12 + name.length];
        System.arraycopy(CHexConver.intToBigBytes(peripherals.getClassType()), 0, data, 0, 4); //设备类型
        // getAddressData must supply at least 6 bytes, or arraycopy throws.
        System.arraycopy(peripherals.getAddressData(), 0, data, 4, 6); //设备地址
        data[10] = CHexConver.intToByte(peripherals.getRssi()); //信号强度
        data[11] = CHexConver.intToByte(name.length); //name长度
        // Example: the name "AB" gives a 14-byte array with data[11] = 2 and the name at offsets
        // 12 and 13.
        System.arraycopy(name, 0, data, 12, name.length);
        return data;
    }

    @Override
    public String toString() {
        return "UpdateClassBluetoothResultParam{" +
                "classBluetooth=" + peripherals +
                "}\n" + super.toString();
    }
}
