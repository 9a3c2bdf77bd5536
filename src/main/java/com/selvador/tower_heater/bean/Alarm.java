/*
 * Alarm model holding a two-digit hour and minute as strings, an on/off switch and seven per-day
 * flags, converting to and from byte arrays through TimeFormat. alarm2data writes a five-byte
 * record beginning with the alarm's position, while parse2Alarm reads switch, time and day mask
 * from indexes 2 to 5 of a received array.
 */
package com.selvador.tower_heater.bean;

import android.text.TextUtils;

import com.selvador.tower_heater.util.TimeFormat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Alarm {
    private String hour = "00";
    private String minute = "00";
    private boolean swLight = true;
    /**
     * Meant to hold one flag per day; getWeeksIndex and setWeekIndex accept indexes 0 to 6 only
     * once all seven entries exist.
     */
    private List<Boolean> weeks = new ArrayList<>(7);

    public Alarm(String hour, String minute, boolean swLight, ArrayList<Boolean> weeks) {
        this.hour = hour;
        this.minute = minute;
        this.swLight = swLight;
        // The caller's list is stored as is, so later changes to it show up in this alarm.
        this.weeks = weeks;
    }

    // Weekdays (first five entries) on, weekend off
    public Alarm(String time){
        setTime(time);
        for (int i = 0; i < 7; i++) {
            if (i<5) {
                weeks.add(true);
            }else {
                weeks.add(false);
            }
        }
    }

    public Alarm() {
        for (int i = 0; i < 7; i++) {
            weeks.add(false);
        }
    }

    /**
     * All seven days take the same state, either every day on or every day off.
     */
    public Alarm(boolean sameState) {
        for (int i = 0; i < 7; i++) {
            if (sameState)
                weeks.add(true);
            else
                weeks.add(false);
        }
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public boolean isSwlight() {
        return swLight;
    }

    public void setSwlight(boolean swlight) {
        this.swLight = swlight;
    }

    public List<Boolean> getWeeks() {
        // Returns a copy, so callers cannot change the stored days through it.
        return new ArrayList<>(weeks);
    }

    public void setWeeks(List<Boolean> weeks) {
        // Copies into the existing list instead of keeping the caller's list.
        this.weeks.clear();
        this.weeks.addAll(weeks);
    }

    public boolean getWeeksIndex(int index) {
        return weeks.get(index);
    }

    public void setWeekIndex(int index, boolean state) {
        this.weeks.set(index, state);
    }

    public String getTime() {
        return hour + ":" + minute;
    }

    public void setTime(String time) {
        String[] result;
        if (TextUtils.isEmpty(time)) {
            result = "00:00".split(":");
        } else {
            result = time.split(":");
        }
        // Only an input with exactly one colon is applied: "07:30" sets hour "07" and minute "30",
        // while "0730" leaves both unchanged; an empty or null time falls back to "00:00".
        if (result.length == 2) {
            this.hour = result[0];
            this.minute = result[1];
        }
    }

    @Override
    public String toString() {
        return "Alarm{" +
                "hour='" + hour + '\'' +
                ", minute='" + minute + '\'' +
                ", swLight=" + swLight +
                ", weeks=" + weeks +
                '}';
    }

    public static byte[] alarm2data(Alarm alarm, int position) {
        // Bytes are position, switch (1 or 0), hour, minute and the day mask; the hour "07" parses
        // to 7, and a non-numeric hour or minute throws NumberFormatException.
        return new byte[]{(byte) position, (byte) (alarm.isSwlight()?1:0), (byte) (Integer.parseInt(alarm.hour)), (byte) (Integer.parseInt(alarm.minute)),  TimeFormat.getByte(alarm.weeks)};
    }

    public static Alarm parse2Alarm(byte[] data) {
        Alarm alarm = new Alarm();
        // Bytes 0 and 1 are not read; any switch value other than 1 counts as off.
        alarm.swLight = data[2]==1;
        alarm.hour = TimeFormat.getFormatTime(data[3]);
        alarm.minute = TimeFormat.getFormatTime(data[4]);
        Boolean[] weekArray = TimeFormat.getBooleanCapArray(data[5]);
        alarm.setWeeks(Arrays.asList(weekArray));
        return alarm;
    }

}
