/*
 * Process-wide table of sent commands, each stored under one string built from device address,
 * opcode and sequence number. DataHandler removes an entry when its command fails, times out, is
 * sent without awaiting a reply, or is answered. ParseHelper.convert2Command reads an entry to
 * answer a reply that no handler parses.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已发送、等待回复的命令表，按设备、命令码与序号查找
 */
public class CommandHelper {
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile CommandHelper instance;
    private final Map<String, CommandBase> mCommands = new ConcurrentHashMap<>();

    public static CommandHelper getInstance() {
        if (instance == null) {
            synchronized (CommandHelper.class) {
                if (instance == null) instance = new CommandHelper();
            }
        }
        return instance;
    }

    public void putCommandBase(BluetoothDevice device, CommandBase cmd) {
        if (cmd == null) return;
        // A later command with the same device, opcode and sequence number replaces the stored
        // one.
        mCommands.put(key(device, cmd.getId(), cmd.getOpCodeSn()), cmd);
    }

    public CommandBase getCommand(BluetoothDevice device, int opCode, int sn) {
        return mCommands.get(key(device, opCode, sn));
    }

    /**
     * The key is built from the packet's opcode and sequence number, so a reply packet removes the
     * command it answers.
     */
    public void removeCommandBase(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return;
        mCommands.remove(key(device, packet.getOpCode(), packet.getOpCodeSn()));
    }

    public void release() {
        mCommands.clear();
    }

    private static String key(BluetoothDevice device, int opCode, int sn) {
        // For example, opcode 5 and sn 12 give "<address>_5_12".
        return (device == null ? "" : device.getAddress()) + '_' + opCode + '_' + sn;
    }
}
