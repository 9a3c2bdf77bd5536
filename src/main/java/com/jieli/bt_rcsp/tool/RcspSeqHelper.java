/*
 * Keeps one process-wide command sequence counter for each Bluetooth device address, stored in a
 * lazily created singleton. getRcspCmdSeq hands out the current number and stores the next one.
 * addRcspCmdSeq can set a new starting value, and removeRcspCmdSeq or destroy reset the counters.
 */
package com.jieli.bt_rcsp.tool;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * RCSP命令序号处理类
 */
public class RcspSeqHelper {
    private static volatile RcspSeqHelper instance;
    /**
     * Keyed by device address, so any BluetoothDevice object with the same address shares one
     * counter.
     */
    private final Map<String, Integer> seqMap = new HashMap<>();

    private RcspSeqHelper() {
    }

    public static RcspSeqHelper getInstance() {
        if (instance == null) {
            synchronized (RcspSeqHelper.class) {
                if (instance == null) {
                    instance = new RcspSeqHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 返回设备当前序号，并保存下一个序号（0~255循环）
     */
    public int getRcspCmdSeq(BluetoothDevice device) {
        // A null device gets -1 and no counter is stored.
        if (device == null) {
            return -1;
        }
        // For example, the first call returns 0 and stores 1. When 255 is stored, the call returns
        // 255 and stores 0.
        Integer lastSeq = seqMap.get(device.getAddress());
        if (lastSeq == null) {
            addRcspCmdSeq(device, 1);
            return 0;
        } else {
            addRcspCmdSeq(device, (lastSeq + 1) % 256);
            return lastSeq;
        }
    }

    public void addRcspCmdSeq(BluetoothDevice device, int seq) {
        // Negative values are ignored, so an existing counter is kept.
        if (device != null && seq >= 0) {
            seqMap.put(device.getAddress(), seq);
        }
    }

    public void removeRcspCmdSeq(BluetoothDevice device) {
        if (device == null) return;
        seqMap.remove(device.getAddress());
    }

    public void destroy() {
        seqMap.clear();
        // Clearing the instance makes the next getInstance build a new helper with empty counters.
        instance = null;
    }
}
