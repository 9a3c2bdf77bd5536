/*
 * Rebuilds a track name, sent as byte packets, into a MusicNameInfo. The first packet holds a
 * format byte, a big-endian 16-bit track number and the start of the name. A one-packet name goes
 * through onePacketData; longer ones need parseStart, any number of parseMiddle calls, then
 * parseFinish. The lazily created single instance keeps the bytes, format and result between
 * calls, so two sequences must not interleave.
 */
package com.selvador.tower_heater.util;

import com.selvador.tower_heater.base.MusicNameInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class MusicParse {

    List<byte[]> list = new ArrayList<>();
    private MusicNameInfo nameInfo;
    private int format;


    private MusicParse() {
    }

    private static MusicParse instance;

    public static MusicParse getInstance() {
        if (instance == null) {
            synchronized (MusicParse.class) {
                if (instance == null) {
                    instance = new MusicParse();
                }
            }
        }
        return instance;
    }

    // packet layout: [format][track hi][track lo][name bytes...]
    public void parseStart(byte[] allData) {
        nameInfo = null;
        nameInfo = new MusicNameInfo();
        // Packets shorter than three bytes make length negative, and the array allocation then
        // throws.
        int length = allData.length - 3;
        byte[] data = new byte[length];
        format = allData[0];
        // Masking stops sign extension of high bytes: 0x01 and 0x2C give 256 + 44 = 300.
        nameInfo.setTrack(((allData[1] & 0xff) << 8) + (allData[2] & 0xff));
        System.arraycopy(allData, 3, data, 0, length);
        // The list holds at most one array, the bytes collected so far; parseMiddle and
        // parseFinish read index 0, so parseStart must come first.
        list.add(data);
    }

    public void parseMiddle(byte[] array) {
        byte[] one = list.get(0);
        list.clear();
        // Each call copies everything collected so far plus the new packet into a fresh array.
        byte[] bytes = new byte[one.length + array.length];
        System.arraycopy(one, 0, bytes, 0, one.length);
        System.arraycopy(array, 0, bytes, one.length, array.length);
        list.add(bytes);
    }

    public MusicNameInfo parseFinish(byte[] array) throws UnsupportedEncodingException {
        byte[] one = list.get(0);
        list.clear();
        byte[] bytes = new byte[one.length + array.length];
        System.arraycopy(one, 0, bytes, 0, one.length);
        System.arraycopy(array, 0, bytes, one.length, array.length);
        String musicName = "";
        // Decoding waits for the joined bytes so characters split across packets stay whole;
        // format 1 means UTF-16LE, any other value GBK.
        if (format == 1) {
            musicName = new String(bytes, "UTF-16LE");
        } else {
            musicName = new String(bytes, "gbk");
        }
        nameInfo.setMusicName(musicName);
        return nameInfo;
    }

    public MusicNameInfo onePacketData(byte[] allData) throws UnsupportedEncodingException {
        nameInfo = null;
        nameInfo = new MusicNameInfo();
        int length = allData.length - 3;
        byte[] data = new byte[length];
        format = allData[0];

        nameInfo.setTrack(((allData[1] & 0xff) << 8) + (allData[2] & 0xff));
        System.arraycopy(allData, 3, data, 0, length);

        String musicName = "";
        if (format == 1) {
            musicName = new String(data, "UTF-16LE");
        } else {
            musicName = new String(data, "gbk");
        }
        nameInfo.setMusicName(musicName);
        return nameInfo;
    }


}
