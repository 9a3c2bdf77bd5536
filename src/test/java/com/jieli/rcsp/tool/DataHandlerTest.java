/*
 * Tests DataHandler.findPacketData, which cuts received bytes into BasePackets, through an
 * RcspOpImpl whose Bluetooth proxy always reports the same connected device, sequence 0 and
 * successful sends. Two prebuilt frames are used: volume (opcode 9, sn 1, type 1) and reply
 * (opcode 7, type 0). The tests split, join and pad these frames and check what packets come back.
 * A read that completes no frame returns null, and its bytes are kept for the same device's next
 * read. Each test releases the handler afterwards.
 */
package com.jieli.rcsp.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.rcsp.impl.RcspOpImpl;
import com.jieli.rcsp.interfaces.bluetooth.IBluetoothProxy;
import com.jieli.rcsp.interfaces.bluetooth.OnBluetoothEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;

import standin.HeaterDevice;

/**
 * The framing rules of the bytes received: frames split over reads, several in one read, and
 * bytes that are no frame.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataHandlerTest {
    /**
     * The same device is passed to every findPacketData call, so the bytes buffered by one read
     * join those of the next.
     */
    private final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("11:22:33:44:55:66");
    private final DataHandler handler = new DataHandler(new RcspOpImpl(new IBluetoothProxy() {
        @Override
        public void setOnBluetoothEventListener(OnBluetoothEventListener listener) {
        }

        @Override
        public BluetoothDevice getConnectedDevice() {
            return device;
        }

        @Override
        public int getRcspCmdSeq(BluetoothDevice device) {
            return 0;
        }

        @Override
        public boolean sendDataToDevice(BluetoothDevice device, byte[] data) {
            return true;
        }
    }));
    private final byte[] volume = HeaterDevice.frame(true, false, 9, 0, 1, -1, new byte[]{(byte) 0xFF, 2, 1, 12});
    private final byte[] reply = HeaterDevice.frame(false, false, 7, 0, 2, -1, new byte[]{(byte) 0xFF});

    @After
    public void tearDown() {
        handler.release();
    }

    @Test
    public void splitFrameIsCompletedByTheNextRead() {
        // Five bytes alone give null; the rest of the frame in the next call then yields one
        // packet with the expected opcode and sn.
        assertNull(handler.findPacketData(device, Arrays.copyOfRange(volume, 0, 5)));
        List<BasePacket> packets = handler.findPacketData(device, Arrays.copyOfRange(volume, 5, volume.length));
        assertEquals(1, packets.size());
        assertEquals(9, packets.get(0).getOpCode());
        assertEquals(1, packets.get(0).getOpCodeSn());
    }

    @Test
    public void twoFramesInOneRead() {
        // Both frames come out of a single call, in the order they were read.
        List<BasePacket> packets = handler.findPacketData(device, concat(volume, reply));
        assertEquals(2, packets.size());
        assertEquals(1, packets.get(0).getType());
        assertEquals(0, packets.get(1).getType());
        assertEquals(7, packets.get(1).getOpCode());
    }

    @Test
    public void bytesBeforeAHeaderAreSkipped() {
        byte[] garbage = {0x01, (byte) 0xFE, 0x02, (byte) 0xEF};
        // The four leading bytes produce no packet; the frame after them is still found.
        List<BasePacket> packets = handler.findPacketData(device, concat(garbage, volume));
        assertEquals(1, packets.size());
        assertEquals(9, packets.get(0).getOpCode());
    }

    @Test
    public void headerWithALengthOverTheMtuIsSkippedAndTheNextFrameKept() {
        byte[] oversize = {(byte) 0xFE, (byte) 0xDC, (byte) 0xBA, (byte) 0x80, 9, (byte) 0xFF, (byte) 0xFF};
        // The seven bytes between reply and volume yield nothing, while both frames on either side
        // still come out, so the second packet is volume.
        List<BasePacket> packets = handler.findPacketData(device, concat(concat(reply, oversize), volume));
        assertEquals(2, packets.size());
        assertEquals(9, packets.get(1).getOpCode());
    }

    /**
     * Joins two arrays in order, used to put several frames or stray bytes into a single read.
     */
    private static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
