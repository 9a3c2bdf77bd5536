/*
 * Holds one remembered Bluetooth device: its name, type, address, chip type, three numeric ids,
 * and the last known latitude, longitude and update time for the left and right earpieces. Setters
 * return this, so cloneObject can build a full copy in one chain. Instances pass between Android
 * components through the Parcel constructor and writeToParcel, which must keep one field order.
 * equals and hashCode use only the address, so hash-based collections treat two records with the
 * same address as one entry whatever their other fields hold. toString renders the object as JSON
 * through Gson.
 */
package com.jieli.rcsp.bean.history;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 历史设备数据
 */
public class HistoryBluetoothDevice implements Parcelable {
    private String name;
    private int type;
    private String address;
    private int chipType;
    private int vid;
    private int uid;
    private int pid;
    private double leftDevLatitude;  // 左耳机纬度
    private double leftDevLongitude; // 左耳机经度
    private long leftDevUpdateTime;  // 左耳机地理位置更新时间
    private double rightDevLatitude;  // 右耳机纬度
    private double rightDevLongitude; // 右耳机经度
    private long rightDevUpdateTime;  // 右耳机地理位置更新时间

    public HistoryBluetoothDevice() {
    }

    /**
     * Reads each field with the same type and in the same order that writeToParcel writes them;
     * reordering either side alone would shift every later value into the wrong field.
     */
    protected HistoryBluetoothDevice(Parcel in) {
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
     * Lets Android rebuild instances from a Parcel and allocate typed arrays of them; each rebuild
     * delegates to the Parcel constructor.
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
     * Sets the left coordinates and their timestamp in one call so the three values stay
     * consistent, then returns this for chaining.
     */
    public HistoryBluetoothDevice updateLeftDevGpsInfo(double lat, double lng, long time) {
        this.leftDevLatitude = lat;
        this.leftDevLongitude = lng;
        this.leftDevUpdateTime = time;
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

    /**
     * Mirrors updateLeftDevGpsInfo for the right earpiece and also returns this.
     */
    public HistoryBluetoothDevice updateRightDevGpsInfo(double lat, double lng, long time) {
        this.rightDevLatitude = lat;
        this.rightDevLongitude = lng;
        this.rightDevUpdateTime = time;
        return this;
    }

    @Override
    public int hashCode() {
        // Derives the hash from the address alone to match equals; a null address hashes to 0.
        return address == null ? 0 : address.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (!(obj instanceof HistoryBluetoothDevice)) return false;
        HistoryBluetoothDevice other = (HistoryBluetoothDevice) obj;
        // True only when the other record has a non-null address equal to this one's; for example,
        // a record with the same address but newer coordinates or another name still counts as
        // equal.
        return !(other.getAddress() == null || !other.getAddress().equals(address));
    }

    @Override
    public String toString() {
        // Serializes the fields by reflection, building a new Gson instance on every call.
        Gson gson = new GsonBuilder().create();
        return gson.toJson(this);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel content carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract the Parcel constructor reads back; add new fields at
        // the same position on both sides.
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

    public HistoryBluetoothDevice cloneObject() {
        // Returns a new instance holding every field's current value; the strings are shared
        // references, which is harmless because String is immutable.
        return new HistoryBluetoothDevice().setName(name)
                .setType(type)
                .setAddress(address)
                .setChipType(chipType)
                .setVid(vid)
                .setPid(pid)
                .setUid(uid).updateLeftDevGpsInfo(leftDevLatitude, leftDevLongitude, leftDevUpdateTime)
                .updateRightDevGpsInfo(rightDevLatitude, rightDevLongitude, rightDevUpdateTime);
    }
}
