/*
 * Stand-in for the Bluetooth speaker-heater itself (a device that can't be had here): the RCSP end
 * of the link. Raw bytes in (receive), raw frames out (the sink); BleLink puts it behind
 * Robolectric's Bluetooth shadows. It keeps its own state (target info, system-info attributes:
 * volume, EQ, light, bass/treble, storage) and answers each frame from that state and from what the
 * frame carries: target info, get and set system info (a change is notified back), MTU, reboot (the
 * link drops), custom and data frames (echoed). Before RCSP it answers the phone's authentication
 * challenge (RcspAuth) with its key.
 */
package standin;

import com.jieli.rcsp.impl.RcspAuth;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

public class HeaterDevice {
    public static final int FUNCTION_PUBLIC = 0xFF;
    public static final int ATTR_VOLUME = 1, ATTR_STORAGE = 2, ATTR_EQ = 4, ATTR_LIGHT = 7, ATTR_HIGH_BASS = 11;

    public final String name;
    public final String address;
    /** Target-info attributes (opcode 3), by type; mask bit n asks for type n. */
    public final Map<Integer, byte[]> targetInfo = new TreeMap<>();
    /** System-info attributes (opcodes 7, 8, 9), by function, then by type. */
    public final Map<Integer, Map<Integer, byte[]>> sysInfo = new TreeMap<>();
    /** Payloads of the data (opcode 1) and custom (opcode 0xFF) frames the device got, in order. */
    public final List<byte[]> receivedData = new ArrayList<>();
    public final List<Integer> receivedOpCodes = new ArrayList<>();
    /** False: the device takes frames but answers none (a hung device). */
    public volatile boolean answering = true;
    public int mtu = 512;
    /** The key the device answers authentication challenges (RcspAuth) with. */
    public byte[] authKey = "RCSP-AUTH".getBytes(StandardCharsets.US_ASCII);

    private Consumer<byte[]> sink;
    private Runnable onReboot;
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    private int sn;

    public HeaterDevice(String name, String address) {
        this.name = name;
        this.address = address;
        targetInfo.put(1, new byte[]{16, 0});                 // max volume, volume sync
        targetInfo.put(2, addressBytes(address));             // EDR address
        targetInfo.put(4, new byte[]{0x00, 0x00});            // function mask, storage mask (none)
        targetInfo.put(6, new byte[]{0x02});                  // sdk type
        targetInfo.put(10, new byte[]{0x05, (byte) 0xD6, 0x00, 0x01}); // vid, pid
        Map<Integer, byte[]> pub = new TreeMap<>();
        pub.put(ATTR_VOLUME, new byte[]{8});
        pub.put(ATTR_STORAGE, new byte[]{0x00});
        pub.put(ATTR_EQ, new byte[]{(byte) 0x80, 7, 0, 0, 0, 0, 0, 0, 0});
        pub.put(ATTR_LIGHT, new byte[]{0x01, (byte) 255, (byte) 128, 0, 0, 0, 0, 0, 0, 100, 100});
        pub.put(ATTR_HIGH_BASS, new byte[8]);
        sysInfo.put(FUNCTION_PUBLIC, pub);
    }

    /** Where the device's frames go (the link to the phone). */
    public void setSink(Consumer<byte[]> sink) {
        this.sink = sink;
    }

    /** Run after a reboot command is answered (the link drops). */
    public void setOnReboot(Runnable onReboot) {
        this.onReboot = onReboot;
    }

    /** A new link: half frames from an old one are dropped. */
    public void reset() {
        buffer = new ByteArrayOutputStream();
    }

    public byte[] getAttr(int type) {
        return sysInfo.get(FUNCTION_PUBLIC).get(type);
    }

    /** A change made on the device itself (its buttons): stored and notified to the phone (opcode 9). */
    public void setAttr(int type, byte[] value) {
        sysInfo.get(FUNCTION_PUBLIC).put(type, value);
        Map<Integer, byte[]> one = new TreeMap<>();
        one.put(type, value);
        send(frame(true, false, 9, 0, nextSn(), -1, concat(new byte[]{(byte) FUNCTION_PUBLIC}, attrs(one, -1))));
    }

    /** Raw bytes from the phone: an authentication challenge is answered, frames are split and each answered. */
    public void receive(byte[] data) {
        if (data.length == 1 + RcspAuth.AUTH_RANDOM_LEN && data[0] == RcspAuth.AUTH_TYPE_CHALLENGE) {
            byte[] random = Arrays.copyOfRange(data, 1, data.length);
            send(concat(new byte[]{RcspAuth.AUTH_TYPE_ANSWER}, RcspAuth.getAuthAnswer(authKey, random)));
            return;
        }
        buffer.write(data, 0, data.length);
        byte[] buf = buffer.toByteArray();
        int i = 0;
        while (true) {
            int head = indexOfHead(buf, i);
            if (head < 0) { i = Math.max(i, buf.length - 2); break; }
            if (head + 7 > buf.length) { i = head; break; }
            int len = ((buf[head + 5] & 0xFF) << 8) | (buf[head + 6] & 0xFF);
            int end = head + 7 + len;
            if (end >= buf.length) { i = head; break; }
            if (buf[end] != (byte) 0xEF) { i = head + 1; continue; }
            byte[] payload = new byte[len];
            System.arraycopy(buf, head + 7, payload, 0, len);
            i = end + 1;
            onFrame(buf[head + 3] & 0xFF, buf[head + 4] & 0xFF, payload);
        }
        buffer = new ByteArrayOutputStream();
        buffer.write(buf, i, buf.length - i);
    }

    /** One frame from the phone: flag, opcode, payload. */
    protected void onFrame(int flag, int opCode, byte[] payload) {
        boolean command = (flag & 0x80) != 0, wantReply = (flag & 0x40) != 0;
        if (!command || payload.length < 1) return; // replies to the device's own notifications
        receivedOpCodes.add(opCode);
        if (!answering) return;
        int sn = payload[0] & 0xFF;
        int xm = -1;
        int at = 1;
        if (opCode == 1 && payload.length > 1) xm = payload[at++] & 0xFF;
        byte[] param = new byte[payload.length - at];
        System.arraycopy(payload, at, param, 0, param.length);
        int status = 0;
        byte[] reply = new byte[0];
        byte[] notify = null;
        switch (opCode) {
            case 1: // data: kept, and sent back on the same channel
                receivedData.add(param);
                notify = frame(true, false, 1, 0, nextSn(), xm, param);
                break;
            case 3: // target info
                reply = attrs(targetInfo, param.length >= 4 ? readInt(param, 0) : -1);
                break;
            case 7: { // get system info: [function, mask]
                Map<Integer, byte[]> attrs = param.length >= 5 ? sysInfo.get(param[0] & 0xFF) : null;
                if (attrs == null) { status = 1; break; }
                reply = concat(new byte[]{param[0]}, attrs(attrs, readInt(param, 1)));
                break;
            }
            case 8: { // set system info: [function, attributes], notified back as 9
                Map<Integer, byte[]> attrs = param.length >= 1 ? sysInfo.get(param[0] & 0xFF) : null;
                Map<Integer, byte[]> set = attrs == null ? null : parseAttrs(param, 1);
                if (set == null) { status = 1; break; }
                attrs.putAll(set);
                notify = frame(true, false, 9, 0, nextSn(), -1, concat(new byte[]{param[0]}, attrs(set, -1)));
                break;
            }
            case 11: // communication way
                break;
            case 209: { // MTU: the smaller of the asked and the device's own
                int asked = param.length >= 2 ? ((param[0] & 0xFF) << 8) | (param[1] & 0xFF) : mtu;
                int real = Math.min(asked, mtu);
                reply = new byte[]{(byte) (real >> 8), (byte) real};
                break;
            }
            case 231: // reboot
                break;
            case 0xFF: // custom data: kept, and answered with itself
                receivedData.add(param);
                reply = param;
                break;
            default:
                status = 2; // unknown command
        }
        if (wantReply) send(frame(false, false, opCode, status, sn, xm, reply));
        if (notify != null) send(notify);
        if (opCode == 231 && onReboot != null) onReboot.run();
    }

    /** Raw bytes to the phone (a subclass may answer more than RCSP frames). */
    protected void send(byte[] frame) {
        if (sink != null) sink.accept(frame);
    }

    private int nextSn() {
        return sn = (sn + 1) & 0xFF;
    }

    /** FE DC BA | flag | opcode | len(2) | [status] sn [xmOpCode] data | EF */
    public static byte[] frame(boolean command, boolean wantReply, int opCode, int status, int sn, int xmOpCode, byte[] data) {
        ByteArrayOutputStream p = new ByteArrayOutputStream();
        if (!command) p.write(status);
        p.write(sn);
        if (opCode == 1 && xmOpCode >= 0) p.write(xmOpCode);
        p.write(data, 0, data.length);
        byte[] payload = p.toByteArray();
        ByteArrayOutputStream f = new ByteArrayOutputStream();
        f.write(0xFE); f.write(0xDC); f.write(0xBA);
        f.write((command ? 0x80 : 0) | (wantReply ? 0x40 : 0));
        f.write(opCode);
        f.write(payload.length >> 8); f.write(payload.length);
        f.write(payload, 0, payload.length);
        f.write(0xEF);
        return f.toByteArray();
    }

    /** Attribute records [len, type, value], len counting type and value; mask -1 = all. */
    private static byte[] attrs(Map<Integer, byte[]> attrs, int mask) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<Integer, byte[]> e : attrs.entrySet()) {
            int type = e.getKey();
            if (type < 32 && (mask & (1 << type)) == 0) continue;
            out.write(e.getValue().length + 1);
            out.write(type);
            out.write(e.getValue(), 0, e.getValue().length);
        }
        return out.toByteArray();
    }

    private static Map<Integer, byte[]> parseAttrs(byte[] data, int at) {
        Map<Integer, byte[]> attrs = new TreeMap<>();
        while (at < data.length) {
            int len = data[at] & 0xFF;
            if (len < 1 || at + 1 + len > data.length) return null;
            byte[] value = new byte[len - 1];
            System.arraycopy(data, at + 2, value, 0, value.length);
            attrs.put(data[at + 1] & 0xFF, value);
            at += 1 + len;
        }
        return attrs;
    }

    private static int indexOfHead(byte[] buf, int from) {
        for (int i = from; i + 2 < buf.length; i++) {
            if (buf[i] == (byte) 0xFE && buf[i + 1] == (byte) 0xDC && buf[i + 2] == (byte) 0xBA) return i;
        }
        return -1;
    }

    private static int readInt(byte[] b, int at) {
        return ((b[at] & 0xFF) << 24) | ((b[at + 1] & 0xFF) << 16) | ((b[at + 2] & 0xFF) << 8) | (b[at + 3] & 0xFF);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = new byte[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    private static byte[] addressBytes(String address) {
        String[] parts = address.split(":");
        byte[] b = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) b[i] = (byte) Integer.parseInt(parts[i], 16);
        return b;
    }
}
