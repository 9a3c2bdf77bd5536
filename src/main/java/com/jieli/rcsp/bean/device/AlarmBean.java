/*
 * Mutable holder for one alarm's eleven fields. Each setter returns this so that calls chain,
 * which is how copy rebuilds an instance in a single expression. copy yields a new object with the
 * same values; the two Strings are shared references, but because Strings are immutable, a later
 * setter call on either bean never affects the other. toString lists every field for logging.
 */
package com.jieli.rcsp.bean.device;

/**
 * 闹钟信息
 */
public class AlarmBean {
    private int version;
    /**
     * Stored as a signed byte: a caller casting 200 to byte stores -56, so unsigned use needs
     * getIndex() & 0xFF when reading.
     */
    private byte index;
    private byte repeatMode;
    private String name;
    private byte devIndex;
    /**
     * hour and min are plain bytes with no range check, so any byte value is stored as given.
     */
    private byte hour;
    private byte min;
    private int bellCluster;
    private String bellName;
    private byte bellType;
    private boolean open;

    public int getVersion() {
        return version;
    }

    /**
     * Returns this rather than void; copy depends on that to chain all setters.
     */
    public AlarmBean setVersion(int version) {
        this.version = version;
        return this;
    }

    public byte getIndex() {
        return index;
    }

    public AlarmBean setIndex(byte index) {
        this.index = index;
        return this;
    }

    public byte getRepeatMode() {
        return repeatMode;
    }

    public AlarmBean setRepeatMode(byte repeatMode) {
        this.repeatMode = repeatMode;
        return this;
    }

    public String getName() {
        return name;
    }

    public AlarmBean setName(String name) {
        this.name = name;
        return this;
    }

    public byte getDevIndex() {
        return devIndex;
    }

    public AlarmBean setDevIndex(byte devIndex) {
        this.devIndex = devIndex;
        return this;
    }

    public byte getHour() {
        return hour;
    }

    public AlarmBean setHour(byte hour) {
        this.hour = hour;
        return this;
    }

    public byte getMin() {
        return min;
    }

    public AlarmBean setMin(byte min) {
        this.min = min;
        return this;
    }

    public int getBellCluster() {
        return bellCluster;
    }

    public AlarmBean setBellCluster(int bellCluster) {
        this.bellCluster = bellCluster;
        return this;
    }

    public String getBellName() {
        return bellName;
    }

    public AlarmBean setBellName(String bellName) {
        this.bellName = bellName;
        return this;
    }

    public byte getBellType() {
        return bellType;
    }

    public AlarmBean setBellType(byte bellType) {
        this.bellType = bellType;
        return this;
    }

    public boolean isOpen() {
        return open;
    }

    public AlarmBean setOpen(boolean open) {
        this.open = open;
        return this;
    }

    /**
     * Chains every setter on a fresh bean, so all eleven fields are carried over. A field added to
     * the class must also be added to this chain, or copies will silently reset it to its default.
     */
    public AlarmBean copy() {
        return new AlarmBean().setVersion(version).setIndex(index).setRepeatMode(repeatMode).setName(name)
                .setDevIndex(devIndex).setHour(hour).setMin(min).setBellCluster(bellCluster).setBellName(bellName)
                .setBellType(bellType).setOpen(open);
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null name prints as 'null'.
        return "AlarmBean{version=" + version + ", index=" + index + ", repeatMode=" + repeatMode + ", name='" + name
                + "', devIndex=" + devIndex + ", hour=" + hour + ", min=" + min + ", bellCluster=" + bellCluster
                + ", bellName='" + bellName + "', bellType=" + bellType + ", open=" + open + '}';
    }
}
