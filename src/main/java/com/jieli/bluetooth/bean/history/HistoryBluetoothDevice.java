/*
 * Holds one remembered Bluetooth device: its name, type, address, chip type and three numeric ids,
 * plus a last known position and time for a left and a right side device. It moves between Android
 * components as a Parcelable, writing and reading its fields in one fixed order, and prints itself
 * as JSON through Gson. Identity rests on the address alone, so equals and hashCode ignore every
 * other field. cloneObject gives a separate object, so setter calls on the copy leave the original
 * unchanged.
 */
package com.jieli.bluetooth.bean.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.GsonBuilder;

/**
 * 历史回连设备信息
 */
public class HistoryBluetoothDevice implements Parcelable {

    private String name;
    private int type;
    private String address;
    private int chipType;
    private int vid;
    private int uid;
    private int pid;
    /**
     * This is the left side device's position. Only the Parcel constructor and
     * updateLeftDevGpsInfo set it, always together with its update time.
     */
    private double leftDevLatitude, leftDevLongitude;
    private long leftDevUpdateTime;
    private double rightDevLatitude, rightDevLongitude;
    private long rightDevUpdateTime;

    public HistoryBluetoothDevice() {
    }


    /**
     * Creates a new instance of the Parcelable class, instantiating it from the given Parcel whose data had previously been written by writeToParcel(Parcel, int).
     *
     * @param in 序列化对象
     */
    protected HistoryBluetoothDevice(Parcel in) {
        // Reads fields in exactly the order writeToParcel writes them. Adding, removing or
        // reordering a field on one side without the other shifts every later value.
        name = in.readString();
        type = in.readInt();
        address = in.readString();
        chipType = in.readInt();
        vid = in.readInt();
        uid = in.readInt();
        pid = in.readInt();
        leftDevLatitude = in.readDouble();
        leftDevLongitude = in.readDouble();
        leftDevUpdateTime = in.readLong();
        rightDevLatitude = in.readDouble();
        rightDevLongitude = in.readDouble();
        rightDevUpdateTime = in.readLong();
    }

    /**
     * Create Capable of generating the serialized class object
     */
    public static final Creator<HistoryBluetoothDevice> CREATOR = new Creator<HistoryBluetoothDevice>() {
        @Override
        public HistoryBluetoothDevice createFromParcel(Parcel in) {
            return new HistoryBluetoothDevice(in);
        }

        @Override
        public HistoryBluetoothDevice[] newArray(int size) {
            return new HistoryBluetoothDevice[size];
        }
    };

    public String getName() {
        return name;
    }

    /**
     * The setters return this so that calls can be chained, as cloneObject does.
     */
    public HistoryBluetoothDevice setName(String name) {
        this.name = name;
        return this;
    }

    public int getType() {
        return type;
    }

    public HistoryBluetoothDevice setType(int type) {
        this.type = type;
        return this;
    }

    public String getAddress() {
        return address;
    }

    public HistoryBluetoothDevice setAddress(String address) {
        this.address = address;
        return this;
    }

    public int getChipType() {
        return chipType;
    }

    public HistoryBluetoothDevice setChipType(int chipType) {
        this.chipType = chipType;
        return this;
    }

    public int getVid() {
        return vid;
    }

    public HistoryBluetoothDevice setVid(int vid) {
        this.vid = vid;
        return this;
    }

    public int getUid() {
        return uid;
    }

    public HistoryBluetoothDevice setUid(int uid) {
        this.uid = uid;
        return this;
    }

    public int getPid() {
        return pid;
    }

    public HistoryBluetoothDevice setPid(int pid) {
        this.pid = pid;
        return this;
    }

    public double getLeftDevLatitude() {
        return leftDevLatitude;
    }

    public double getLeftDevLongitude() {
        return leftDevLongitude;
    }


    public long getLeftDevUpdateTime() {
        return leftDevUpdateTime;
    }

    /**
     * Sets all three left side values in one call, so the position and its time stay in step.
     */
    public HistoryBluetoothDevice updateLeftDevGpsInfo(double leftDevLatitude, double leftDevLongitude, long leftDevUpdateTime) {
        this.leftDevLatitude = leftDevLatitude;
        this.leftDevLongitude = leftDevLongitude;
        this.leftDevUpdateTime = leftDevUpdateTime;
        return this;
    }

    public double getRightDevLatitude() {
        return rightDevLatitude;
    }

    public double getRightDevLongitude() {
        return rightDevLongitude;
    }

    public long getRightDevUpdateTime() {
        return rightDevUpdateTime;
    }

    public HistoryBluetoothDevice updateRightDevGpsInfo(double rightDevLatitude, double rightDevLongitude, long rightDevUpdateTime) {
        this.rightDevLatitude = rightDevLatitude;
        this.rightDevLongitude = rightDevLongitude;
        this.rightDevUpdateTime = rightDevUpdateTime;
        return this;
    }

    @Override
    public int hashCode() {
        // Only the address is hashed, matching equals. The address must be set before the object
        // goes into a hash-based collection.
        return address.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }
        if (!(obj instanceof HistoryBluetoothDevice)) {
            return false;
        }
        HistoryBluetoothDevice device = (HistoryBluetoothDevice) obj;
        // Two records with the same address are equal even if their names or positions differ. A
        // null address on the other object gives false.
        return device.getAddress() != null && device.getAddress().equals(address);
    }

    @Override
    public String toString() {
       // Builds a new Gson on each call, and every field, including the coordinates, goes into the
       // JSON.
       return new GsonBuilder().create().toJson(this);
    }

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(address);
        dest.writeInt(chipType);
        dest.writeInt(vid);
        dest.writeInt(uid);
        dest.writeInt(pid);
        dest.writeDouble(leftDevLatitude);
        dest.writeDouble(leftDevLongitude);
        dest.writeLong(leftDevUpdateTime);
        dest.writeDouble(rightDevLatitude);
        dest.writeDouble(rightDevLongitude);
        dest.writeLong(rightDevUpdateTime);
    }

    /**
     * 克隆对象
     *
     * @return 返回克隆的对象
     */
    public HistoryBluetoothDevice cloneObject() {
        // Copies every field through the chained setters. The name and address strings are shared,
        // since Java strings cannot change.
        return new HistoryBluetoothDevice()
                .setName(name)
                .setType(type)
                .setAddress(address)
                .setChipType(chipType)
                .setVid(vid)
                .setPid(pid)
                .setUid(uid)
                .updateLeftDevGpsInfo(leftDevLatitude, leftDevLongitude, leftDevUpdateTime)
                .updateRightDevGpsInfo(rightDevLatitude, rightDevLongitude, rightDevUpdateTime);
    }
}
