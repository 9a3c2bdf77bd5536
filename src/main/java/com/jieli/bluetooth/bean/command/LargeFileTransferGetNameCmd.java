/*
 * Serialises a file name for opcode 32 during large-file transfer, optionally inserting a
 * three-digit counter before the extension. When the stem plus counter fits in 7 GBK bytes, the
 * name is sent as plain GBK. Otherwise it becomes "\U", then the full name in UTF-16LE, then "&&",
 * then a shortened GBK name. Every non-empty result gets two trailing zero bytes.
 */
package com.jieli.bluetooth.bean.command;

import com.jieli.bluetooth.bean.base.BaseParameter;
import com.jieli.bluetooth.bean.base.CommandWithParamAndResponse;
import com.jieli.bluetooth.bean.base.CommonResponse;
import com.jieli.bluetooth.utils.CHexConver;

import java.io.UnsupportedEncodingException;

/**
 * <p>
 * 大文件传输时
 * 请求设备改名指令
 */
public class LargeFileTransferGetNameCmd extends CommandWithParamAndResponse<LargeFileTransferGetNameCmd.Param, CommonResponse> {

    /**
     * Opcode 32, with the class's simple name as the command name.
     */
    public LargeFileTransferGetNameCmd(Param param) {
        super(32, LargeFileTransferGetNameCmd.class.getSimpleName(), param);
    }

    public static class Param extends BaseParameter {
        private String name;
        /**
         * The counter is only written when it is above zero.
         */
        private int renameTime = 0;

        public Param(String name, int renameTime) {
            this.name = name;
            this.renameTime = renameTime;
        }

        @Override
        public byte[] getParamData() {
            // A null or empty name falls back to the base class's data, and no trailing zero bytes
            // are added.
            if (null == name || name.length() == 0) {
                return super.getParamData();
            }

            // Padding and keeping the last three characters gives 5 → "0005" → "005", while 1234 →
            // "0001234" → "234", so only the last three digits survive.
            String time = "000" + renameTime;
            time = time.substring(time.length() - 3, time.length());
            if (renameTime <= 0)
                time = "";
            byte[] temName;
            try {
                // A name without a '.' is all stem and has no extension.
                int index = name.lastIndexOf('.');
                if (index < 0) index = name.length();
                String firstName = name.substring(0, index);
                // The extension keeps its dot: "song.mp3" splits into "song" and ".mp3", and with
                // counter 5 newName is "song005.mp3".
                String lastName = name.substring(index);
                String newName = firstName + time + lastName;
                String gbkName = firstName + time;
                // names longer than 7 GBK bytes are sent as UTF-16LE plus a short GBK name
                boolean useUnicode = gbkName.getBytes("gbk").length > 7;

                // "song005" is exactly 7 GBK bytes and is sent as plain GBK; "music005" is 8 bytes
                // and takes this branch.
                if (useUnicode) {
                    // The markers are ASCII characters, encoded with the platform default charset.
                    byte[] symbol1 = "\\U".getBytes();
                    byte[] nameBytes = newName.getBytes("UTF-16LE");
                    byte[] symbol2 = "&&".getBytes();
                    System.out.println("firstName -->" + CHexConver.byte2HexStr(firstName.getBytes("gbk")));
                    byte[] lastBytes = lastName.getBytes("gbk");
                    byte[] timeBytes = time.getBytes("gbk");
                    // The short stem keeps up to 7 GBK bytes, or 4 when a counter is used, so the
                    // stem plus a 3-digit counter still fits in 7 bytes. It ends on a whole
                    // character. A negative counter still takes the 4-byte branch while adding no
                    // suffix.
                    int length = 7;
                    if (renameTime != 0) {
                        length = 4;
                    }
                    int end = 0;
                    while (firstName.substring(0, end + 1).getBytes("gbk").length <= length) end++;
                    byte[] firstBytes = new byte[firstName.substring(0, end).getBytes("gbk").length];
                    System.arraycopy(firstName.getBytes("gbk"), 0, firstBytes, 0, firstBytes.length);
                    // Short name order is stem prefix, counter, then extension, so the example
                    // above gives "musi005.mp3".
                    byte[] gbkNameBytes = new byte[firstBytes.length + lastBytes.length + timeBytes.length];
                    System.arraycopy(firstBytes, 0, gbkNameBytes, 0, firstBytes.length);
                    System.arraycopy(timeBytes, 0, gbkNameBytes, firstBytes.length, timeBytes.length);
                    System.arraycopy(lastBytes, 0, gbkNameBytes, firstBytes.length + timeBytes.length, lastBytes.length);
                    System.out.println("name = " + name + "\tgbkName = " + new String(gbkNameBytes, "gbk") + "\tunicodeName = " + new String(nameBytes, "UTF-16LE") + "\t time = " + renameTime);
                    // Layout: "\U", the full UTF-16LE name, "&&", then the short GBK name, with no
                    // length fields between them.
                    temName = new byte[symbol1.length + nameBytes.length + symbol2.length + gbkNameBytes.length];
                    System.arraycopy(symbol1, 0, temName, 0, symbol1.length);
                    System.arraycopy(nameBytes, 0, temName, symbol1.length, nameBytes.length);
                    System.arraycopy(symbol2, 0, temName, symbol1.length + nameBytes.length, symbol2.length);
                    System.arraycopy(gbkNameBytes, 0, temName, symbol1.length + nameBytes.length + symbol2.length, gbkNameBytes.length);
                } else {
                    temName = newName.getBytes("GBK");
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // If a charset is unsupported, a fixed fallback name is used, and it still gets
                // the trailing zero bytes.
                temName = "default.mp3".getBytes();
            }
            // The two extra bytes stay zero because new arrays are zero-filled.
            byte[] rtBytes = new byte[temName.length + 2];
            System.arraycopy(temName, 0, rtBytes, 0, temName.length);
            return rtBytes;
        }
    }
}
