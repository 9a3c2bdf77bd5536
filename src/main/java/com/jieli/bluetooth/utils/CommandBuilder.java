package com.jieli.bluetooth.utils;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.GetSysInfoCmd;
import com.jieli.bluetooth.bean.command.SetSysInfoCmd;
import com.jieli.bluetooth.bean.command.data.DataCmd;
import com.jieli.bluetooth.bean.parameter.DataParam;
import com.jieli.bluetooth.bean.parameter.SetSysInfoParam;
import com.jieli.bluetooth.bean.parameter.StartFileTransferParam;
import com.jieli.bluetooth.bean.parameter.StopFileTransferParam;
import com.jieli.rcsp.bean.command.file_op.StartFileTransferCmd;
import com.jieli.rcsp.bean.command.file_op.StopFileTransferCmd;
import com.jieli.rcsp.bean.parameter.GetSysInfoParam;
import com.jieli.rcsp.constant.AttrAndFunCode;

import java.util.Collections;

/**
 * 命令构建工具
 */
public class CommandBuilder {

    /**
     * @return a data command that carries the data for cmd's opcode, or null without cmd or data
     */
    public static DataCmd buildDataCmd(CommandBase cmd, byte[] data) {
        if (cmd == null || data == null) return null;
        return new DataCmd(new DataParam(data).setXmOpCode(cmd.getId()));
    }

    /**
     * @param mask bit n asks for public attribute n
     */
    public static CommandBase buildGetPublicSysInfoCmd(int mask) {
        return new GetSysInfoCmd(new GetSysInfoParam(AttrAndFunCode.SYS_INFO_FUNCTION_PUBLIC, mask));
    }

    public static CommandBase buildStartFileTransferCmd(String path, int size, boolean needResponse) {
        return new StartFileTransferCmd(new StartFileTransferParam(path, size).enableDataNeedResponse(needResponse));
    }

    public static CommandBase buildStopFileTransferCmd(int reason) {
        return new StopFileTransferCmd(new StopFileTransferParam(reason));
    }

    /**
     * Treble and bass: bass(4) | high(4).
     */
    public static CommandBase buildSetHighAndBassCmd(int high, int bass) {
        byte[] value = new byte[8];
        System.arraycopy(CHexConver.intToBigBytes(bass), 0, value, 0, 4);
        System.arraycopy(CHexConver.intToBigBytes(high), 0, value, 4, 4);
        return buildSetPublicSysInfoCmd(AttrAndFunCode.SYS_INFO_ATTR_HIGH_AND_BASS, value);
    }

    /**
     * EQ: mode(1, bit7: dynamic), then count(1) | gains for a dynamic EQ, or the gains for a fixed
     * one.
     */
    public static CommandBase buildSetEqValueCmd(boolean dynamic, byte mode, byte[] values) {
        byte[] gains = values == null ? new byte[0] : values;
        int head = dynamic ? 2 : 1;
        byte[] value = new byte[head + gains.length];
        value[0] = (byte) ((mode & 0x7F) | (dynamic ? 0x80 : 0));
        if (dynamic) value[1] = (byte) gains.length;
        System.arraycopy(gains, 0, value, head, gains.length);
        return buildSetPublicSysInfoCmd(AttrAndFunCode.SYS_INFO_ATTR_EQ, value);
    }

    /**
     * Sets one public attribute (function 0xFF), e.g. volume (1): volume(1).
     */
    public static CommandBase buildSetPublicSysInfoCmd(int attrType, byte[] value) {
        return new SetSysInfoCmd(new SetSysInfoParam(AttrAndFunCode.SYS_INFO_FUNCTION_PUBLIC,
                Collections.singletonList(new AttrBean((byte) attrType, value))));
    }
}
