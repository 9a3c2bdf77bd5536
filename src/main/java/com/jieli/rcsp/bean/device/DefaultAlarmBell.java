/*
 * Immutable record of one built-in alarm bell: a byte index, a name and a selected flag. All three
 * are fixed in the constructor and there are no setters, so a change of selection needs a new
 * instance.
 */
package com.jieli.rcsp.bean.device;

/**
 * 默认闹钟铃声
 */
public class DefaultAlarmBell {
    private final byte index;
    private final String name;
    private final boolean selected;

    public DefaultAlarmBell(byte index, String name, boolean selected) {
        this.index = index;
        this.name = name;
        this.selected = selected;
    }

    public byte getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public String toString() {
        return "DefaultAlarmBell{index=" + index + ", name='" + name + "', selected=" + selected + '}';
    }
}
