package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;

import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothManager;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 设备数据处理器
 * <p>One device's RCSP channel. Received bytes are cut into frames (FE DC BA | flag | opCode |
 * len(2) | payload | EF), and a reply is matched by opCode and sequence number to the command that
 * waits for it. Packets to send are queued on a work thread, numbered by autoIncSN, sent through the
 * manager, and resent or timed out when no reply comes. Callbacks run on the main thread.</p>
 */
public class DataHandler {
    private static final String TAG = "DataHandler";
    /**
     * Timeouts shorter than this are raised to it. Example: a timeout of 200 ms waits 500 ms.
     */
    private static final int MIN_TIMEOUT_MS = 500;
    /**
     * A command goes out once and is resent while its resend count is at most this, then times out.
     */
    private static final int MAX_RESEND_COUNT = 3;

    private final BluetoothDevice mDevice;
    private final IBluetoothManager mBluetoothManager;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());
    private final HandlerThread mWorkThread;
    private final Handler mWorkHandler;
    /**
     * Packets not sent yet and commands that wait for their reply, in the order they came.
     */
    private final List<DataInfo> mSendList = new ArrayList<>();
    /**
     * This holds the start of a frame cut across calls. Only findPacketData touches it, and
     * without a lock, so calls to findPacketData must not overlap.
     */
    private byte[] cacheBuf;
    /**
     * Starts at -1 so the first number handed out is 0.
     */
    private int mSn = -1;

    public DataHandler(BluetoothDevice device, IBluetoothManager bluetoothManager) {
        mDevice = device;
        mBluetoothManager = bluetoothManager;
        mWorkThread = new HandlerThread("DataHandler");
        mWorkThread.start();
        mWorkHandler = new Handler(mWorkThread.getLooper());
    }

    /**
     * @return the next sequence number, 0 to 255 and round again
     */
    public synchronized int autoIncSN() {
        // Example: after 255 comes 0. The method is synchronized, so callers on different threads
        // never get the same number from one step.
        mSn = (mSn + 1) & 0xFF;
        return mSn;
    }

    public void addSendData(DataInfo info) {
        if (info == null || info.getBasePacket() == null) return;
        // Every change to the queue and every send runs on the work thread, so packets go out in
        // the order they were added.
        mWorkHandler.post(() -> {
            synchronized (mSendList) {
                mSendList.add(info);
            }
            sendNext();
        });
    }

    /**
     * Stops the channel. Commands still waiting for a reply get error 2 (device not connected).
     */
    public void release() {
        JL_Log.i(TAG, "-release- " + mDevice);
        // quitSafely drops messages still delayed, which includes every pending reply timeout. The
        // commands below are therefore called back here, since no timeout will reach them. From
        // now on addSendData has no effect, because the quit looper takes no more posts.
        mWorkThread.quitSafely();
        List<DataInfo> pending;
        synchronized (mSendList) {
            // The list is copied and the callbacks run outside the lock.
            pending = new ArrayList<>(mSendList);
            mSendList.clear();
        }
        for (DataInfo info : pending) {
            CommandHelper.getInstance().removeCommandBase(mDevice, info.getBasePacket());
            callbackError(info, new BaseError(2, "device is disconnected."));
        }
    }

    /**
     * 查找数据包
     * <p>A frame cut across calls is kept and completed by the next call; bytes before a header, a
     * frame longer than the receive MTU, and a frame without its end byte are skipped. Each reply
     * found is handed to the command that waits for it.</p>
     *
     * @param device  蓝牙设备
     * @param recvBuf 接收数据
     * @return the packets found, or null when no whole frame was found
     */
    public ArrayList<BasePacket> findPacketData(BluetoothDevice device, byte[] recvBuf) {
        // Empty input leaves any cached bytes for the next call.
        if (recvBuf == null || recvBuf.length == 0) return null;
        byte[] buf = recvBuf;
        // Cached bytes go in front of the new ones, so a frame cut across calls is read whole.
        if (cacheBuf != null) {
            buf = new byte[cacheBuf.length + recvBuf.length];
            System.arraycopy(cacheBuf, 0, buf, 0, cacheBuf.length);
            System.arraycopy(recvBuf, 0, buf, cacheBuf.length, recvBuf.length);
            cacheBuf = null;
        }
        ArrayList<BasePacket> list = new ArrayList<>();
        int index = 0;
        while (index < buf.length) {
            int head = findHead(buf, index);
            if (head < 0) {
                // A header may begin in the last two bytes: keep them for the next call.
                int from = Math.max(index, buf.length - 2);
                while (from < buf.length && buf[from] != (byte) 0xFE) from++;
                if (from < buf.length) cacheBuf = Arrays.copyOfRange(buf, from, buf.length);
                break;
            }
            // Seven bytes are needed before the length can be read: a 3-byte header, flag, opCode
            // and a 2-byte length.
            if (head + 7 > buf.length) {
                cacheBuf = Arrays.copyOfRange(buf, head, buf.length);
                break;
            }
            // The length is big-endian. Example: 0x01 0x02 is 258.
            int dataLen = CHexConver.bytesToInt(buf[head + 5], buf[head + 6]);
            if (dataLen > DeviceStatusManager.getInstance().getMaxReceiveMtu(device)) {
                JL_Log.e(TAG, String.format(Locale.getDefault(), "findPacketData :: data length[%d] over MAX_RECEIVE_MTU, cast away", dataLen));
                // The length is too long, so the search goes on past this header.
                index = head + 3;
                continue;
            }
            int end = head + 7 + dataLen;
            // The end byte sits at head + 7 + len. Example: head 0 and len 4 need 12 bytes, so
            // with 11 or fewer the frame waits for more.
            if (end >= buf.length) {
                cacheBuf = Arrays.copyOfRange(buf, head, buf.length);
                break;
            }
            if (buf[end] != (byte) 0xEF) {
                // The end byte is wrong, so this was not a frame. The search moves on one byte
                // only, since a real header may begin inside it.
                index = head + 1;
                continue;
            }
            // Only flag through payload is passed on; the header and the end byte are left out.
            BasePacket packet = parsePacketData(Arrays.copyOfRange(buf, head + 3, end));
            if (packet != null) {
                list.add(packet);
                // Type 0 is a reply. It is matched to its command here, before the list goes back
                // to the caller.
                if (packet.getType() == 0) onResponse(device, packet);
            }
            index = end + 1;
        }
        return list.isEmpty() ? null : list;
    }

    private static int findHead(byte[] buf, int from) {
        // i + 2 < length keeps all three header bytes inside the buffer.
        for (int i = from; i + 2 < buf.length; i++) {
            if (buf[i] == (byte) 0xFE && buf[i + 1] == (byte) 0xDC && buf[i + 2] == (byte) 0xBA) return i;
        }
        return -1;
    }

    /**
     * 解析数据包
     *
     * @param bytes flag(1) | opCode(1) | len(2) | payload, without header and end byte
     */
    private static BasePacket parsePacketData(byte[] bytes) {
        int flag = CHexConver.byteToInt(bytes[0]);
        int opCode = CHexConver.byteToInt(bytes[1]);
        int dataLen = CHexConver.bytesToInt(bytes[2], bytes[3]);
        BasePacket packet = new BasePacket();
        packet.setType((flag >> 7) & 0x01);
        packet.setHasResponse((flag >> 6) & 0x01);
        packet.setOpCode(opCode);
        packet.setParamLen(dataLen);
        // An empty payload carries no status or sequence number, so those keep their defaults.
        if (dataLen == 0) return packet;
        // A reply carries status and sequence number, a command only the sequence number; a data
        // packet (opCode 1) adds its inner opCode.
        int headLen = (packet.getType() == 0 ? 2 : 1) + (opCode == 0x01 ? 1 : 0);
        if (dataLen < headLen) {
            JL_Log.e(TAG, "-parsePacketData- invalid data length : " + dataLen);
            return null;
        }
        int index = 4;
        if (packet.getType() == 0) packet.setStatus(CHexConver.byteToInt(bytes[index++]));
        packet.setOpCodeSn(CHexConver.byteToInt(bytes[index++]));
        if (opCode == 0x01) packet.setXmOpCode(CHexConver.byteToInt(bytes[index++]));
        // bytes is 4 + dataLen long, so the parameter is everything after the inner header.
        packet.setParamData(Arrays.copyOfRange(bytes, index, 4 + dataLen));
        return packet;
    }

    /**
     * A reply: the command that waits for it is parsed from it and called back. The command stays
     * in CommandHelper until the callback has run, so the manager, which parses the same reply on
     * this thread right after, finds it too.
     */
    private void onResponse(BluetoothDevice device, BasePacket packet) {
        DataInfo waitInfo = null;
        synchronized (mSendList) {
            for (DataInfo info : mSendList) {
                BasePacket sent = info.getBasePacket();
                // Only a command that has gone out and waits for a reply can match, and it must
                // match by both opCode and sequence number.
                if (info.isSend() && sent.getType() == 1 && sent.getHasResponse() == 1
                        && sent.getOpCode() == packet.getOpCode() && sent.getOpCodeSn() == packet.getOpCodeSn()) {
                    waitInfo = info;
                    break;
                }
            }
            // When nothing matched, this removes nothing, because the list never holds null.
            mSendList.remove(waitInfo);
        }
        if (waitInfo == null) {
            JL_Log.w(TAG, "-onResponse- no command waits for " + packet);
            return;
        }
        CommandBase cmd = ParseHelper.convert2Command(device, packet);
        if (cmd == null) {
            callbackError(waitInfo, new BaseError(5, "parse data failed."));
        } else {
            callbackCmd(waitInfo, cmd);
        }
        // This is posted after the callback on the same main looper, so it runs after the
        // callback.
        mUIHandler.post(() -> CommandHelper.getInstance().removeCommandBase(mDevice, packet));
    }

    /**
     * The first unsent entry in list order. A command marked unsent for a resend goes again from
     * its place, ahead of packets added after it.
     */
    private DataInfo nextToSend() {
        synchronized (mSendList) {
            for (DataInfo info : mSendList) {
                if (!info.isSend()) return info;
            }
        }
        return null;
    }

    /**
     * Work thread: sends every packet not sent yet, in order.
     */
    private void sendNext() {
        DataInfo info;
        // The lock is released between sends, so a reply or a timeout can change the list
        // mid-loop.
        while ((info = nextToSend()) != null) {
            sendData(info);
        }
    }

    private void sendData(DataInfo info) {
        BasePacket packet = info.getBasePacket();
        byte[] data = ParseHelper.packSendBasePacket(packet);
        boolean waitReply = packet.getType() == 1 && packet.getHasResponse() == 1;
        // Marked sent before it goes, since its reply may come before the write returns.
        info.setSend(true).setSendTime(SystemClock.uptimeMillis());
        boolean isSuccessful = false;
        // The frame may be the communication MTU plus its 8 bytes of framing; up to 3 tries.
        if (data != null && data.length <= DeviceStatusManager.getInstance().getMaxCommunicationMtu(mDevice) + 8) {
            for (int i = 0; i < 3 && !isSuccessful; i++) {
                isSuccessful = mBluetoothManager.sendDataToDevice(mDevice, data);
                // This sleep blocks the work thread, so later packets wait too.
                if (!isSuccessful) SystemClock.sleep(10);
            }
        }
        // This is reached with no try at all when the frame is null or over the size limit. With
        // the default MTU of 530 that limit is 538 bytes.
        if (!isSuccessful) {
            remove(info);
            CommandHelper.getInstance().removeCommandBase(mDevice, packet);
            callbackError(info, new BaseError(3, "send data failed."));
            return;
        }
        if (waitReply) {
            // Waits for the reply; the timeout is at least 500 ms.
            final int reSendCount = info.getReSendCount();
            mWorkHandler.postDelayed(() -> onTimeout(info, reSendCount), Math.max(info.getTimeoutMs(), MIN_TIMEOUT_MS));
        } else {
            // Sent and done: a command that wants no reply is called back with itself.
            remove(info);
            if (packet.getType() == 1) {
                // A command that was never put in CommandHelper gets no callback at all.
                CommandBase cmd = CommandHelper.getInstance().getCommand(mDevice, packet.getOpCode(), packet.getOpCodeSn());
                CommandHelper.getInstance().removeCommandBase(mDevice, packet);
                if (cmd != null) callbackCmd(info, cmd);
            }
        }
    }

    private void onTimeout(DataInfo info, int reSendCount) {
        boolean resend;
        synchronized (mSendList) {
            // The entry is gone (its reply came or it was released), or this timeout belongs to an
            // earlier send. Either way there is nothing to do.
            if (!mSendList.contains(info) || info.getReSendCount() != reSendCount) return;
            resend = reSendCount <= MAX_RESEND_COUNT;
            if (resend) {
                // The command is marked unsent so sendNext sends it again with the same sequence
                // number.
                info.setReSendCount(reSendCount + 1).setSend(false);
            } else {
                mSendList.remove(info);
            }
        }
        if (resend) {
            JL_Log.w(TAG, "wait for response timeout, resend : " + info);
            sendNext();
            return;
        }
        JL_Log.e(TAG, "wait for response timeout : " + info);
        CommandHelper.getInstance().removeCommandBase(mDevice, info.getBasePacket());
        callbackError(info, new BaseError(7, "waiting for response timeout."));
    }

    private void remove(DataInfo info) {
        synchronized (mSendList) {
            mSendList.remove(info);
        }
    }

    private void callbackCmd(DataInfo info, CommandBase cmd) {
        mUIHandler.post(() -> {
            if (info.getCallback() != null) info.getCallback().onCommandResponse(cmd);
            if (info.getRcspCmdCallback() != null) info.getRcspCmdCallback().onCommandResponse(info.getDevice(), cmd);
        });
    }

    /**
     * The command's own callback first, then the manager's error event.
     */
    private void callbackError(DataInfo info, BaseError error) {
        // The opCode is set here, before the post, so the manager's error event carries it too.
        error.setOpCode(info.getBasePacket().getOpCode());
        mUIHandler.post(() -> {
            if (info.getCallback() != null) info.getCallback().onErrCode(error);
            if (info.getRcspCmdCallback() != null) info.getRcspCmdCallback().onErrCode(info.getDevice(), error);
            mBluetoothManager.errorEventCallback(error);
        });
    }
}
