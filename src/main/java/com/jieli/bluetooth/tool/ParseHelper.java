/*
 * Converts commands to RCSP frames and replies back to commands, and reads the attribute lists of
 * target, system and ADV info replies. On the send side, convert2BasePacket turns a CommandBase
 * into a BasePacket and packSendBasePacket frames it for DataHandler to write. On the receive
 * side, DataHandler passes each parsed packet to convert2Command, which tries the handlers in
 * CMD_HANDLERS and then falls back to the command stored in CommandHelper. headLen fixes the
 * payload head that both the length field and the byte layout use. The class keeps no state beyond
 * its fixed handler list.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.base.CommandWithParam;
import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommandWithResponse;
import com.jieli.bluetooth.bean.cmdHandler.CustomCmdHandler;
import com.jieli.bluetooth.bean.cmdHandler.DataCmdHandler;
import com.jieli.bluetooth.bean.cmdHandler.EmitterCmdHandler;
import com.jieli.bluetooth.bean.cmdHandler.ExternalFlashCmdHandler;
import com.jieli.bluetooth.bean.cmdHandler.FileBrowseCmdHandler;
import com.jieli.bluetooth.bean.cmdHandler.TwsCmdHandler;
import com.jieli.bluetooth.bean.parameter.DataParam;
import com.jieli.bluetooth.bean.parameter.NotifyAdvInfoParam;
import com.jieli.bluetooth.bean.response.ADVInfoResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.utils.BluetoothUtil;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.ParseDataUtil;
import com.jieli.rcsp.bean.cmdHandler.FileTransferCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.FunctionCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.GetDevMD5CmdHandler;
import com.jieli.rcsp.bean.cmdHandler.GetLowLatencySettingsCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.GetTargetFeatureMapCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.GetTargetInfoCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.LargeFileTransferCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.LrcCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.NotifyAppInfoCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.NotifyCommunicationWayCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.NotifyPhoneNumberPlayModeCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.SettingsMtuCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.SpeechCmdHandler;
import com.jieli.rcsp.bean.cmdHandler.SysInfoCmdHandler;
import com.jieli.rcsp.constant.AttrAndFunCode;
import com.jieli.rcsp.interfaces.command.ICmdHandler;

import java.util.Arrays;
import java.util.List;

/**
 * RCSP数据包的打包与解析。
 * <p>
 * Frame: FE DC BA | flag(1) | opCode(1) | len(2) | payload(len) | EF. Flag bit7: 1 command,
 * 0 response; bit6: the sender waits for a reply. Payload: [status(1), response only] sn(1)
 * [xmOpCode(1), opCode 1 only] param. Numbers are big-endian; attributes are len(1) | type(1) |
 * value(len - 1).
 */
public class ParseHelper {
    private static final byte[] HEAD = {(byte) 0xFE, (byte) 0xDC, (byte) 0xBA};
    private static final byte END = (byte) 0xEF;

    /**
     * Order matters: convert2Command returns the first non-null result, so an earlier handler wins
     * any packet that two handlers could parse.
     */
    private static final ICmdHandler[] CMD_HANDLERS = {
            new DataCmdHandler(),
            new GetTargetInfoCmdHandler(),
            new SysInfoCmdHandler(),
            new NotifyCommunicationWayCmdHandler(),
            new FileBrowseCmdHandler(),
            new LrcCmdHandler(),
            new EmitterCmdHandler(),
            new FileTransferCmdHandler(),
            new ExternalFlashCmdHandler(),
            new TwsCmdHandler(),
            new SettingsMtuCmdHandler(),
            new FunctionCmdHandler(),
            new GetDevMD5CmdHandler(),
            new GetLowLatencySettingsCmdHandler(),
            new GetTargetFeatureMapCmdHandler(),
            new LargeFileTransferCmdHandler(),
            new NotifyAppInfoCmdHandler(),
            new NotifyPhoneNumberPlayModeCmdHandler(),
            new SpeechCmdHandler(),
            new CustomCmdHandler()
    };

    /**
     * @param type 1: a command, 0: the response to a command (its status and response go out)
     * @return the packet, or null when the command does not fit a frame
     */
    public static BasePacket convert2BasePacket(CommandBase cmd, int type) {
        // The opcode must fit the single frame byte, 0 to 255.
        if (cmd == null || cmd.getId() < 0 || cmd.getId() > 0xFF) return null;
        BasePacket packet = new BasePacket();
        packet.setType(type);
        packet.setOpCode(cmd.getId());
        packet.setOpCodeSn(cmd.getOpCodeSn());
        // Status is copied for both types, but only a response frame writes it out.
        packet.setStatus(cmd.getStatus());
        BaseParameter param = cmd instanceof CommandWithParam ? ((CommandWithParam<?>) cmd).getParam() : null;
        // Only a DataParam carries the inner opCode, and packSendBasePacket writes it only when
        // the opCode is 1.
        if (param instanceof DataParam) packet.setXmOpCode(((DataParam) param).getXmOpCode());
        byte[] data;
        if (type == 1) {
            // Only these two command classes set the reply flag. DataHandler then keeps such a
            // command queued until a matching reply arrives or the resends run out.
            boolean hasResponse = cmd instanceof CommandWithResponse || cmd instanceof CommandWithParamAndResponse;
            packet.setHasResponse(hasResponse ? 1 : 0);
            data = param == null ? null : param.getParamData();
        } else {
            // A response frame carries the response's raw bytes, not the command's parameter.
            data = cmd.getResponse() == null ? null : cmd.getResponse().getRawData();
        }
        if (data == null) data = new byte[0];
        // The length covers the payload head as well. For example, a command with opCode 1 and 10
        // parameter bytes gives 1 + 1 + 10 = 12.
        int len = headLen(packet) + data.length;
        // The length field is two bytes, so no frame can hold more than 65535.
        if (len > 0xFFFF) return null;
        packet.setParamLen(len);
        packet.setParamData(data);
        return packet;
    }

    /**
     * @return the whole frame, or null without a packet
     */
    public static byte[] packSendBasePacket(BasePacket packet) {
        if (packet == null) return null;
        byte[] data = packet.getParamData() == null ? new byte[0] : packet.getParamData();
        int len = headLen(packet) + data.length;
        if (len > 0xFFFF) return null;
        // The extra 8 bytes are the 3 header bytes, flag, opCode, 2 length bytes and the end byte.
        // This is the same 8 that DataHandler adds to the communication MTU when it checks a
        // frame's size.
        byte[] frame = new byte[len + 8];
        System.arraycopy(HEAD, 0, frame, 0, HEAD.length);
        // Bit7 marks a command and bit6 a wanted reply. For example, a command that waits for a
        // reply gets 0xC0.
        frame[3] = (byte) ((packet.getType() == 1 ? 0x80 : 0) | (packet.getHasResponse() == 1 ? 0x40 : 0));
        frame[4] = (byte) packet.getOpCode();
        // The length is big-endian: 300 is written as 01 2C.
        frame[5] = (byte) (len >> 8);
        frame[6] = (byte) len;
        int index = 7;
        // The byte order here must match headLen: status for a response, then sn, then the inner
        // opCode for opCode 1.
        if (packet.getType() == 0) frame[index++] = (byte) packet.getStatus();
        frame[index++] = (byte) packet.getOpCodeSn();
        if (packet.getOpCode() == 0x01) frame[index++] = (byte) packet.getXmOpCode();
        System.arraycopy(data, 0, frame, index, data.length);
        frame[frame.length - 1] = END;
        return frame;
    }

    /**
     * A device command or a reply made into its command by the handler of its opcode. A reply no
     * handler knows goes back to the command that waits for it, with the reply's status.
     *
     * @return the command, or null when nothing knows the packet
     */
    public static CommandBase convert2Command(BluetoothDevice device, BasePacket packet) {
        if (packet == null) return null;
        // The first handler that returns a command wins; the later handlers are not asked.
        for (ICmdHandler handler : CMD_HANDLERS) {
            CommandBase cmd = handler.parseDataToCmd(device, packet);
            if (cmd != null) return cmd;
        }
        // A device command that no handler parses has nothing to fall back to.
        if (packet.getType() == 1) return null;
        // The fallback finds the waiting command by the reply's opcode and sn. It sets the reply's
        // status on that same stored object and returns it.
        CommandBase cmd = CommandHelper.getInstance().getCommand(device, packet.getOpCode(), packet.getOpCodeSn());
        if (cmd != null) cmd.setStatus(packet.getStatus());
        return cmd;
    }

    /**
     * Target info attributes: 1 max volume(1) volume sync(1); 2 EDR address(6) [BLE address(6)];
     * 4 function mask(1) storage mask(1, bit0 USB, bit1 SD0, bit2 SD1); 6 SDK type(1); 10 VID(2)
     * PID(2).
     */
    public static void parseTargetInfo(BluetoothDevice device, TargetInfoResponse response, BasePacket packet) {
        if (response == null || packet == null) return;
        // Attributes of other types are ignored. A value too short for its type is skipped, which
        // leaves that response field unset.
        for (AttrBean attr : ParseDataUtil.coverParamDataToAttrBeans(packet.getParamData())) {
            byte[] value = attr.getAttrData();
            switch (attr.getType()) {
                case AttrAndFunCode.ATTR_TYPE_POWER_UP_SYS_INFO:
                    // Any non-zero second byte counts as true.
                    if (value.length >= 2) response.setVolumeInfo(CHexConver.byteToInt(value[0]), value[1] != 0);
                    break;
                case AttrAndFunCode.ATTR_TYPE_EDR_ADDR:
                    // Six bytes give the EDR address; twelve or more also give the BLE address
                    // from bytes 6 to 11.
                    if (value.length >= 6) response.setEdrAddr(BluetoothUtil.hexDataCovetToAddress(value));
                    if (value.length >= 12) {
                        response.setBleAddr(BluetoothUtil.hexDataCovetToAddress(Arrays.copyOfRange(value, 6, 12)));
                    }
                    break;
                case AttrAndFunCode.ATTR_TYPE_FUNCTION_INFO:
                    if (value.length >= 2) {
                        response.setFunctionMask(CHexConver.byteToInt(value[0]));
                        response.setStorageMask(CHexConver.byteToInt(value[1]));
                    }
                    break;
                case AttrAndFunCode.ATTR_TYPE_SDK_TYPE:
                    if (value.length >= 1) response.setSdkType(CHexConver.byteToInt(value[0]));
                    break;
                case AttrAndFunCode.ATTR_TYPE_VID_AND_PID:
                    if (value.length >= 4) {
                        // Each value is two big-endian bytes. For example, 05 D6 00 01 gives VID
                        // 1494 and PID 1.
                        response.setVidAndPid(CHexConver.bytesToInt(value, 0, 2), CHexConver.bytesToInt(value, 2, 2));
                    }
                    break;
            }
        }
    }

    /**
     * System info: function(1) | attributes.
     */
    public static void parseSysInfo(SysInfoResponse response, BasePacket packet) {
        if (response == null || packet == null) return;
        byte[] data = packet.getParamData();
        // With an empty payload, the attributes come from a null array and the function is left
        // unset.
        if (data == null || data.length == 0) {
            response.setAttrs(ParseDataUtil.coverParamDataToAttrBeans(null));
            return;
        }
        // The first byte is passed as a signed byte, so 0x80 arrives as -128.
        response.setFunction(data[0]);
        // The attributes start after the function byte.
        response.setAttrs(ParseDataUtil.coverParamDataToAttrBeans(Arrays.copyOfRange(data, 1, data.length)));
    }

    /**
     * ADV info attributes; the product message (6) is VID(2) UID(2) PID(2).
     */
    public static void parseADVInfo(BluetoothDevice device, ADVInfoResponse response, BasePacket packet) {
        // The product array holds VID, UID and PID in that order, as built by parseProductMessage.
        int[] product = parseProductMessage(packet);
        if (response == null || product == null) return;
        response.setVid(product[0]);
        response.setUid(product[1]);
        response.setPid(product[2]);
    }

    public static void parseNotifyADVInfo(NotifyAdvInfoParam param, BasePacket packet) {
        int[] product = parseProductMessage(packet);
        // A missing or short product message leaves the param untouched.
        if (param != null && product != null) param.setProductMessage(product[0], product[1], product[2]);
    }

    private static int[] parseProductMessage(BasePacket packet) {
        if (packet == null) return null;
        List<AttrBean> attrs = ParseDataUtil.coverParamDataToAttrBeans(packet.getParamData());
        for (AttrBean attr : attrs) {
            byte[] value = attr.getAttrData();
            // The first product message attribute with at least six bytes wins; shorter ones are
            // skipped and later ones are ignored.
            if (attr.getType() == AttrAndFunCode.ADV_TYPE_PRODUCT_MESSAGE && value.length >= 6) {
                // For example, 05 D6 00 02 00 01 gives VID 1494, UID 2 and PID 1.
                return new int[]{CHexConver.bytesToInt(value, 0, 2), CHexConver.bytesToInt(value, 2, 2),
                        CHexConver.bytesToInt(value, 4, 2)};
            }
        }
        return null;
    }

    private static int headLen(BasePacket packet) {
        // A response head is status plus sn (2 bytes) and a command head is sn (1 byte), plus one
        // byte for the inner opCode when the opCode is 1. This matches the head length that
        // DataHandler.parsePacketData checks.
        return (packet.getType() == 0 ? 2 : 1) + (packet.getOpCode() == 0x01 ? 1 : 0);
    }
}
