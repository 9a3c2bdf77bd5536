/*
 * Checks ParseHelper and ParseDataUtil without any device: commands are packed into byte frames
 * and compared with hex literals, reply packets are parsed into response objects, and replies are
 * matched through CommandHelper to commands registered as waiting. hex turns spaced hex text into
 * bytes, frame sets a sequence number and packs a command, and reply builds a bare BasePacket with
 * opcode, sequence number and parameters. In every frame here the two-byte length counts the
 * sequence byte plus the parameters, and for responses the status byte too.
 */
package com.jieli.bluetooth.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.jieli.bluetooth.bean.base.AttrBean;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.bean.command.LargeFileTransferGetNameCmd;
import com.jieli.bluetooth.bean.command.SetSysInfoCmd;
import com.jieli.bluetooth.bean.command.SettingsMtuCmd;
import com.jieli.bluetooth.bean.command.UpdatePeripheralsResultCmd;
import com.jieli.bluetooth.bean.command.file_op.DeviceFormatCmd;
import com.jieli.bluetooth.bean.command.tws.GetADVInfoCmd;
import com.jieli.bluetooth.bean.command.tws.SetADVInfoCmd;
import com.jieli.bluetooth.bean.parameter.GetADVInfoParam;
import com.jieli.bluetooth.bean.parameter.SettingsMtuParam;
import com.jieli.bluetooth.bean.response.SettingsMtuResponse;
import com.jieli.bluetooth.bean.response.SysInfoResponse;
import com.jieli.bluetooth.bean.response.TargetInfoResponse;
import com.jieli.bluetooth.constant.Command;
import com.jieli.bluetooth.utils.CommandBuilder;
import com.jieli.bluetooth.utils.ParseDataUtil;
import com.jieli.filebrowse.bean.SDCardBean;
import com.jieli.rcsp.bean.cmdHandler.ExternalFlashCmdHandler;
import com.jieli.rcsp.bean.command.external_flash.ExternalFlashIOCtrlCmd;
import com.jieli.rcsp.bean.command.file_op.StopLargeFileTransferCmd;
import com.jieli.rcsp.bean.parameter.StopLargeFileTransferParam;
import com.jieli.rcsp.bean.command.ota.RebootDeviceCmd;
import com.jieli.rcsp.bean.parameter.RebootDeviceParam;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * RCSP frames that commands pack into, replies parsed into responses, and the error paths.
 */
public class ParseHelperTest {

    /**
     * Spaces are only for reading; each two hex digits become one byte, and an odd trailing digit
     * is dropped by the integer division.
     */
    private static byte[] hex(String text) {
        String digits = text.replace(" ", "");
        byte[] data = new byte[digits.length() / 2];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) Integer.parseInt(digits.substring(2 * i, 2 * i + 2), 16);
        }
        return data;
    }

    private static byte[] frame(CommandBase cmd, int sn) {
        cmd.setOpCodeSn(sn);
        // Commands are converted with 1 as the second argument; the response frames further down
        // use 0, which puts a status byte before the sequence number.
        return ParseHelper.packSendBasePacket(ParseHelper.convert2BasePacket(cmd, 1));
    }

    private static BasePacket reply(int opCode, int sn, byte[] param) {
        BasePacket packet = new BasePacket();
        packet.setOpCode(opCode);
        packet.setOpCodeSn(sn);
        packet.setParamData(param);
        return packet;
    }

    @Test
    public void appCommandsPackIntoFrames() {
        // The reboot frame has opcode E7 and length 0002, for sequence 01 plus the single
        // parameter byte 00, and EF closes it.
        assertArrayEquals(hex("FEDCBA C0 E7 0002 01 00 EF"), frame(new RebootDeviceCmd(new RebootDeviceParam(0)), 1));
        // 6160 is 0x1810, the last two parameter bytes; the length 0006 counts the sequence byte
        // and five parameter bytes.
        assertArrayEquals(hex("FEDCBA C0 07 0006 02 FF00001810 EF"), frame(CommandBuilder.buildGetPublicSysInfoCmd(6160), 2));
        // The parameters are FF and then the attribute 02 01 14: a length of 2 covering type 01
        // and the value 0x14, which is the 20 passed in.
        assertArrayEquals(hex("FEDCBA C0 08 0005 03 FF 020114 EF"),
                frame(CommandBuilder.buildSetPublicSysInfoCmd(1, new byte[]{20}), 3));
        // Attribute type 0x0B carries two four-byte values, the second argument first: -3 as
        // FFFFFFFD, then 5; its length 09 covers the type byte and the eight value bytes.
        assertArrayEquals(hex("FEDCBA C0 08 000C 04 FF 090B FFFFFFFD 00000005 EF"),
                frame(CommandBuilder.buildSetHighAndBassCmd(5, -3), 4));
        // The EQ attribute 06 04: true sets the high bit on mode 3, giving 83, followed by the
        // count 03 and the three values, with -2 as FE.
        assertArrayEquals(hex("FEDCBA C0 08 0009 05 FF 0604 83 03 01FE03 EF"),
                frame(CommandBuilder.buildSetEqValueCmd(true, (byte) 3, new byte[]{1, -2, 3}), 5));
        // a file name without an extension: stem, counter, end bytes
        assertArrayEquals(hex("FEDCBA C0 20 000A 06 736F6E67303032 0000 EF"),
                frame(new LargeFileTransferGetNameCmd(new LargeFileTransferGetNameCmd.Param("song", 2)), 6));
    }

    @Test
    public void dataAndResponseFramesCarryTheirHeaderFields() {
        // The data command frame begins 80 instead of C0, and the wrapped CommandBase's opcode 16
        // becomes the first parameter byte, before 07 08.
        assertArrayEquals(hex("FEDCBA 80 01 0004 09 16 0708 EF"),
                frame(CommandBuilder.buildDataCmd(new CommandBase(0x16, "transfer"), new byte[]{7, 8}), 9));
        SettingsMtuCmd mtuCmd = new SettingsMtuCmd(new SettingsMtuParam(200));
        mtuCmd.setResponse(new SettingsMtuResponse(200));
        mtuCmd.setStatus(0).setOpCodeSn(6);
        // The response frame begins 00 and puts status 00 before sequence 06; 00C8 is the MTU of
        // 200.
        assertArrayEquals(hex("FEDCBA 00 D1 0004 00 06 00C8 EF"),
                ParseHelper.packSendBasePacket(ParseHelper.convert2BasePacket(mtuCmd, 0)));
    }

    @Test
    public void targetInfoReplyParsesIntoResponse() {
        TargetInfoResponse info = new TargetInfoResponse();
        ParseHelper.parseTargetInfo(null, info, reply(3, 1,
                hex("0D02 112233445566 AABBCCDDEEFF  030408 05  020602  050A 05D6 0007")));
        assertEquals("11:22:33:44:55:66", info.getEdrAddr());
        assertEquals("AA:BB:CC:DD:EE:FF", info.getBleAddr());
        assertEquals(8, info.getFunctionMask());
        assertTrue(info.isSupportUsb() && info.isSupportSd1());
        assertFalse(info.isSupportSd0());
        assertEquals(2, info.getSdkType());
        assertEquals(0x05D6, info.getVid());
        assertEquals(7, info.getPid());
    }

    @Test
    public void sysInfoReplyParsesIntoTheAttributesTheSetCommandsSend() {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        // The reply starts with the function byte FF; each set command's own parameters also start
        // with FF, so that first byte is skipped and only their attributes are appended.
        payload.write(0xFF);
        CommandBase[] sets = {CommandBuilder.buildSetPublicSysInfoCmd(1, new byte[]{20}),
                CommandBuilder.buildSetEqValueCmd(true, (byte) 2, new byte[]{0, 4, -4}),
                CommandBuilder.buildSetPublicSysInfoCmd(7, hex("06 FF8000 00 00 00 0064 32 50")),
                CommandBuilder.buildSetHighAndBassCmd(6, -6)};
        for (CommandBase set : sets) {
            byte[] data = ((SetSysInfoCmd) set).getParam().getParamData();
            payload.write(data, 1, data.length - 1);
        }
        SysInfoResponse response = new SysInfoResponse();
        ParseHelper.parseSysInfo(response, reply(7, 2, payload.toByteArray()));

        assertEquals((byte) 0xFF, response.getFunction());
        List<AttrBean> attrs = response.getAttrs();
        assertEquals(4, attrs.size());
        int[] types = {1, 4, 7, 11};
        // Attribute data excludes length and type, so type 11 from buildSetHighAndBassCmd(6, -6)
        // holds -6 then 6 as two four-byte values.
        byte[][] values = {{20}, hex("82 03 0004FC"), hex("06 FF8000 00 00 00 0064 32 50"), hex("FFFFFFFA 00000006")};
        for (int i = 0; i < types.length; i++) {
            assertEquals(types[i], attrs.get(i).getType());
            assertArrayEquals(values[i], attrs.get(i).getAttrData());
        }
    }

    @Test
    public void storageAttributeBecomesTheOnlineCards() {
        // The first byte 0x0D has bits 0, 2 and 3 set, and the values in those four-byte slots, 1,
        // 3 and 4, are the handles of the only cards kept.
        List<SDCardBean> cards = ParseDataUtil.coverAttrBeanDataToSdCardBean(hex("0D 00000001 00000002 00000003 00000004"));
        assertEquals(3, cards.size());
        int[] indexes = {0, 2, 4};
        int[] handles = {1, 3, 4};
        for (int i = 0; i < cards.size(); i++) {
            assertEquals(indexes[i], cards.get(i).getIndex());
            assertEquals(handles[i], cards.get(i).getDevHandler());
        }
    }

    @Test
    public void repliesReturnToTheirPendingCommands() {
        GetADVInfoCmd advCmd = new GetADVInfoCmd(new GetADVInfoParam(-1));
        advCmd.setOpCodeSn(7);
        CommandHelper.getInstance().putCommandBase(null, advCmd);
        // The reply is matched by opcode 0xC1 and sequence 7 to the command stored by
        // putCommandBase, and that same object returns with its response filled: after two leading
        // bytes, vid 1, uid 2 and pid 3 are read as two-byte values.
        assertSame(advCmd, ParseHelper.convert2Command(null, reply(0xC1, 7, hex("0706 0001 0002 0003"))));
        assertEquals(1, advCmd.getResponse().getVid());
        assertEquals(2, advCmd.getResponse().getUid());
        assertEquals(3, advCmd.getResponse().getPid());

        // no handler knows the reboot reply: it goes back to the waiting command with its status
        RebootDeviceCmd reboot = new RebootDeviceCmd(new RebootDeviceParam(0));
        reboot.setOpCodeSn(8);
        CommandHelper.getInstance().putCommandBase(null, reboot);
        BasePacket rebootReply = reply(0xE7, 8, new byte[0]);
        rebootReply.setStatus(1);
        assertSame(reboot, ParseHelper.convert2Command(null, rebootReply));
        assertEquals(1, reboot.getStatus());

        // a stop-transfer reply without parameters
        StopLargeFileTransferCmd stop = new StopLargeFileTransferCmd(new StopLargeFileTransferParam());
        stop.setOpCodeSn(9);
        CommandHelper.getInstance().putCommandBase(null, stop);
        // A null parameter array still yields a response object, with the name left null.
        assertSame(stop, ParseHelper.convert2Command(null, reply(0x1C, 9, null)));
        assertNull(stop.getResponse().getName());
    }

    @Test
    public void deviceFileRequestsKeepTheirCrcAndSequence() {
        // the rcsp handler's external flash op 8: op, flag, CRC-16
        BasePacket crcCheck = reply(0x1A, 5, hex("08 01 1234"));
        // setType(1) is what these tests use for commands coming from the device; with hasResponse
        // set, the external flash handler rebuilds the command and keeps all four parameter bytes,
        // the two CRC bytes included.
        crcCheck.setType(1);
        crcCheck.setHasResponse(1);
        assertArrayEquals(hex("08 01 1234"), ((ExternalFlashIOCtrlCmd) new ExternalFlashCmdHandler().parseDataToCmd(null, crcCheck)).getParam().getParamData());
        // cancel large file transfer
        BasePacket cancel = reply(0x1E, 6, new byte[0]);
        cancel.setType(1);
        // No command is registered for sequence 6, yet the device's cancel request is still
        // converted and keeps its sequence number.
        assertEquals(6, ParseHelper.convert2Command(null, cancel).getOpCodeSn());
    }

    @Test
    public void deviceCommandsKeepAllTheirFields() {
        // a flash CRC check (operation 8) of exactly op, flag and CRC; a scan result
        BasePacket crc = reply(26, 1, hex("08 00 1234"));
        crc.setType(1);
        crc.setHasResponse(1);
        // Through convert2Command rather than the handler directly, both the CRC request and the
        // scan result come back with their parameter bytes unchanged.
        assertArrayEquals(crc.getParamData(), ((ExternalFlashIOCtrlCmd) ParseHelper.convert2Command(null, crc)).getParam().getParamData());
        BasePacket found = reply(19, 2, hex("00000001 112233445566 C8 03 616263"));
        found.setType(1);
        assertArrayEquals(found.getParamData(), ((UpdatePeripheralsResultCmd) ParseHelper.convert2Command(null, found)).getParam().getParamData());
    }

    @Test
    public void formatReplyCarriesItsStatusAndNumber() {
        DeviceFormatCmd format = new DeviceFormatCmd(new DeviceFormatCmd.Param(1));
        format.setOpCodeSn(10);
        CommandHelper.getInstance().putCommandBase(null, format);
        BasePacket failed = reply(0x22, 10, new byte[0]);
        failed.setStatus(1);
        // A failed format reply with no parameters returns the waiting command with status 1 and
        // the response's reason left at -1.
        assertSame(format, ParseHelper.convert2Command(null, failed));
        assertEquals(1, format.getStatus());
        assertEquals(-1, format.getResponse().getReason());
        // With no command registered for sequence 11, a one-byte reply is still turned into a
        // command carrying that sequence number.
        assertEquals(11, ParseHelper.convert2Command(null, reply(0x22, 11, new byte[]{0})).getOpCodeSn());
    }

    @Test
    public void brokenShortAndUnknownDataAreRefused() {
        // broken: an attribute that runs past the end is dropped, the ones before it stay
        List<AttrBean> attrs = ParseDataUtil.coverParamDataToAttrBeans(hex("020114 0504 8301"));
        // Only 02 01 14 survives; 05 04 claims five bytes but just two follow, so that attribute
        // is dropped.
        assertEquals(1, attrs.size());
        // broken: a parameter too long for the 2-byte length cannot become a frame
        assertNull(ParseHelper.convert2BasePacket(CommandBuilder.buildSetPublicSysInfoCmd(1, new byte[0xFFFF]), 1));

        // short: attributes too short for their fields leave them unset
        TargetInfoResponse info = new TargetInfoResponse();
        // 04 02 declares an address attribute but only three address bytes follow, and 02 0A has
        // one byte where vid needs two, so both fields keep their defaults.
        ParseHelper.parseTargetInfo(null, info, reply(3, 1, hex("0402 112233  020A 05")));
        assertNull(info.getEdrAddr());
        assertEquals(0, info.getVid());
        // short: a TWS reply without its status byte reports -1
        SetADVInfoCmd setAdv = (SetADVInfoCmd) ParseHelper.convert2Command(null, reply(0xC0, 3, new byte[0]));
        // Opcode 0xC0 with no type set is read as a reply; the missing status byte gives a result
        // of -1.
        assertEquals(-1, setAdv.getResponse().getResult());

        // unknown: not a valid device command, parsed by no handler, and answered with status 2
        assertFalse(Command.isValidCmd(0x50));
        assertTrue(Command.isValidCmd(0x09) && Command.isValidCmd(0xC2) && Command.isValidCmd(0xD1));
        BasePacket unknown = reply(0x50, 4, new byte[]{1});
        unknown.setType(1);
        // Both with type 1 and with the default type, the invalid opcode 0x50 gives null.
        assertNull(ParseHelper.convert2Command(null, unknown));
        assertNull(ParseHelper.convert2Command(null, reply(0x50, 4, new byte[]{1})));
        CommandBase answer = new CommandBase(0x50, "unknownCommand").setOpCodeSn(4).setStatus(2);
        // The answer frame has status 02, sequence 04 and no parameters, so its length is 0002.
        assertArrayEquals(hex("FEDCBA 00 50 0002 02 04 EF"), ParseHelper.packSendBasePacket(ParseHelper.convert2BasePacket(answer, 0)));
    }
}
