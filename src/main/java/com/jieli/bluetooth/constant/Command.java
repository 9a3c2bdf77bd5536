package com.jieli.bluetooth.constant;

/**
 * RCSP命令码
 */
public class Command {

    /**
     * The opcodes this layer knows: data, target info, speech, sys info, communication way, file
     * browse, function, lyrics, emitter scan, file transfer, external flash, file operations, TWS
     * ADV, MTU and device info, OTA, custom.
     */
    private static final int[][] VALID_RANGES = {
            {0x01, 0x05}, {0x07, 0x09}, {0x0B, 0x14}, {0x16, 0x18}, {0x1A, 0x23},
            {0xC0, 0xC4}, {0xD0, 0xD6}, {0xE1, 0xE8}, {0xFF, 0xFF}
    };

    /**
     * Both ends of each range count, so 0x05 and 0xFF pass while 0x06, 0x0A and 0x15 fail.
     * Negative codes never pass.
     */
    public static boolean isValidCmd(int opCode) {
        for (int[] range : VALID_RANGES) {
            if (opCode >= range[0] && opCode <= range[1]) return true;
        }
        return false;
    }
}
