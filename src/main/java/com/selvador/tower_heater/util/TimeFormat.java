package com.selvador.tower_heater.util;

import java.util.List;
import java.util.Locale;

/**
 * The device's time fields: a weekday set is one byte (bit i is weekday i, Monday first), an hour
 * or minute is a byte shown with two digits.
 */
public class TimeFormat {

    public static byte getByte(List<Boolean> weeks) {
        int value = 0;
        for (int i = 0; i < weeks.size() && i < 7; i++) {
            if (weeks.get(i)) {
                // Monday and Wednesday set bits 0 and 2, giving 5. Entries past the seventh are
                // dropped.
                value |= 1 << i;
            }
        }
        return (byte) value;
    }

    public static String getFormatTime(byte value) {
        // & 0xff reads the byte unsigned: -1 shows as 255, and 5 as 05.
        return String.format(Locale.US, "%02d", value & 0xff);
    }

    public static Boolean[] getBooleanCapArray(byte value) {
        Boolean[] weeks = new Boolean[7];
        for (int i = 0; i < 7; i++) {
            weeks[i] = (value >> i & 1) == 1;
        }
        return weeks;
    }
}
