/*
 * Frames outgoing RCSP commands and splits incoming Bluetooth bytes into packets, on two
 * background threads. addSendData and addRecvData post each DataInfo to WorkThread, whose handler
 * offers it into the blocking queue of DataHandlerThread. That thread drains the queue: it parses
 * received bytes with findPacketData and parsePacketData, keeps pending commands in two lists, and
 * sends one item at a time. It matches replies to waiting commands by opcode, sequence number and
 * device, and resends or times out the ones left unanswered. A TimerThread wakes the loop every
 * 500 ms while commands are pending, and all caller callbacks are posted to the main thread.
 */
package com.jieli.rcsp.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.bluetooth.bean.DataInfo;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.BasePacket;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.tool.CommandHelper;
import com.jieli.bluetooth.tool.ParseHelper;
import com.jieli.rcsp.constant.RcspError;
import com.jieli.rcsp.interfaces.rcsp.IRcspOpBase;
import com.jieli.bluetooth.utils.CHexConver;
import com.jieli.bluetooth.utils.BluetoothUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class DataHandler {
    private static final String TAG = "DataHandler";

    /**
     * Set to null by DataHandlerThread.run() itself once its loop ends. WorkThread and TimerThread
     * check it before forwarding data or waking the loop, and startDataHandlerThread only builds a
     * new instance while it is null.
     */
    private DataHandlerThread mDataHandlerThread;
    private WorkThread mWorkThread;

    /**
     * Holds the tail of the previous receive buffer: a frame that began there (from its 0xFE byte
     * on) but did not fit. findPacketData puts it in front of the next buffer and resets cacheLen
     * to 0, so a frame split across two Bluetooth reads is still found.
     */
    private volatile byte[] cacheBuf;
    private volatile int cacheLen = 0;

    private final IRcspOpBase mRcspOp;
    /**
     * Bound to the main looper; callbackError and callbackCmd post through it, so per-command
     * callbacks and error events reach callers on the main thread, not on the data thread.
     */
    private final Handler mUIHandler;

    /**
     * 线程状态监听
     */
    public interface ThreadStateListener {
        void onStart(long threadId);
        void onFinish(long threadId);
    }

    /**
     * A null operator is rejected at once, because both callbacks and sending go through it. The
     * threads start here, so data can be queued straight after construction.
     */
    public DataHandler(IRcspOpBase rcspOp) {
        if (rcspOp == null) {
            throw new IllegalArgumentException("IRcspOpBase can not be null.");
        }

        mRcspOp = rcspOp;
        mUIHandler = new Handler(Looper.getMainLooper());

        startDataHandlerThread();
    }

    /**
     * Reached only from startDataHandlerThread, right after a new DataHandlerThread was created,
     * so the two threads are started as a pair.
     */
    private void startWorkHandler() {
        if (mWorkThread == null) {
            mWorkThread = new WorkThread("Work_Thread");

        }
        mWorkThread.start();
    }

    /**
     * quitSafely lets messages that are already due be delivered before the looper stops. Dropping
     * the reference afterwards is what lets addSendData and addRecvData see null and try to start
     * the threads again.
     */
    private void stopWorkHandler() {
        if (mWorkThread != null) {
            mWorkThread.quitSafely();
            mWorkThread = null;
        }
    }

    private void startDataHandlerThread() {
        if (mDataHandlerThread == null) {
            mDataHandlerThread = new DataHandlerThread();
            mDataHandlerThread.start();
            //使用工作线程处理
            startWorkHandler();
        }
    }

    /**
     * stopThread only clears the loop flag and wakes the thread. DataHandlerThread empties its
     * lists, stops the timer and nulls mDataHandlerThread itself when run() returns, so that part
     * finishes later on its own thread.
     */
    private void stopDataHandlerThread() {
        if (mDataHandlerThread != null) {
            mDataHandlerThread.stopThread();
        }
        stopWorkHandler();
    }

    /**
     * The caller's thread only posts a Message here. The timed offer into the blocking queue runs
     * later on WorkThread, so the caller never waits on the data thread's monitor.
     */
    public void addSendData(DataInfo info) {
        if (mWorkThread == null) {//在发送数据时，线程为空就重新启动处理线程
            startDataHandlerThread();
        }
        if (mWorkThread != null) {
            mWorkThread.tryToAddSendData(info);
        }
    }

    /**
     * The DataInfo is expected to carry type 1 and the raw received bytes; handlerQueue uses that
     * type to send it to findPacketData instead of the send lists.
     */
    public void addRecvData(DataInfo info) {
        if (mWorkThread == null) {//在接收数据时，线程为空就重新启动处理线程
            startDataHandlerThread();
        }
        if (mWorkThread != null) {
            mWorkThread.tryToAddRecvData(info);
        }
    }

    /**
     * Clears the CommandHelper singleton first and then stops both threads. A later add call finds
     * mWorkThread null and asks for the threads to be started again.
     */
    public void release() {
        JL_Log.e(TAG, "-release-");
        CommandHelper.getInstance().release();
        stopDataHandlerThread();
    }

    /**
     * Sequence numbers come from the Bluetooth proxy for each device; replies are matched on this
     * number together with the opcode.
     */
    public int getRcspCmdSeq(BluetoothDevice device) {
        return mRcspOp.getBluetoothProxy().getRcspCmdSeq(device);
    }

    /**
     * 查找数据包
     *
     * @param device  蓝牙设备
     * @param recvBuf 接收数据
     * @return ArrayList<BasePacket>
     */
    public ArrayList<BasePacket> findPacketData(BluetoothDevice device, byte[] recvBuf) {
        // Empty or null input returns null, the same result as "no packet found", and leaves any
        // cached partial frame as it was.
        if (recvBuf == null || recvBuf.length <= 0) {
            return null;
        }
        // Works on a copy, so joining it with the cache and caching a part of it never touches the
        // caller's array.
        recvBuf = recvBuf.clone();
        int len = recvBuf.length;
        // A cached partial frame goes in front of the new bytes. For example, a 5-byte cache plus
        // 8 new bytes gives a 13-byte buffer, and scanning starts at 0.
        if (cacheLen > 0) {//判断是否有缓存
            byte[] temp = new byte[len + cacheLen];
            System.arraycopy(cacheBuf, 0, temp, 0, cacheLen);
            System.arraycopy(recvBuf, 0, temp, cacheLen, len);
            recvBuf = temp;
            len = recvBuf.length;
            cacheLen = 0;
        }
        // code points at the flag byte just after the three header bytes 0xFE 0xDC 0xBA, so it is
        // never below 3 once a header is found; -1 means no header yet.
        int code = -1;//头部标志
        int data_len;//数据长度
        int index = 0;
        ArrayList<BasePacket> list = new ArrayList<>();
        // Each pass scans from index for the next header and then tries to read one whole frame.
        // The labelled breaks end all parsing when a frame is incomplete or no header is left.
        OUT_DATA:while (index < len) {
            for (int i = index; i < len; i++) {
                if (recvBuf[i] == (byte) 0xfe) {
                    // The buffer ends on the first header byte, so that byte is cached for the
                    // next call to finish.
                    if ((i + 1) >= len) {
                        int cache_len = len - i;
                        putDataInCache(recvBuf, i, cache_len);
                        break;
                    }
                    if (recvBuf[i + 1] == (byte) 0xdc) {
                        if ((i + 2) >= len) {
                            int cache_len = len - i;
                            putDataInCache(recvBuf, i, cache_len);
                            break;
                        }
                        if (recvBuf[i + 2] == (byte) 0xba) {
                            // A full header with nothing after it is cached as-is (three bytes),
                            // so the frame can be finished by the next buffer.
                            if ((i + 3) < len) {
                                code = i + 3;
                            }else {
                                int cache_len = len - i;
                                putDataInCache(recvBuf, i, cache_len);
                            }
                            break;
                        }
                    }
                }
            }
            if (code > 0) {//判断是否有头
                // After the header the frame needs 4 more bytes: flag, opcode and a two-byte
                // length, the length sitting at code+2 and code+3.
                if (code + 4 <= len) {
                    byte[] temp = new byte[2];
                    System.arraycopy(recvBuf, code + 2, temp, 0, 2);
                    data_len = CHexConver.bytesToInt(temp[0], temp[1]);//获取数据包长度
                    // Lengths above the receive MTU are treated as garbage. index moves past the
                    // header and scanning restarts from there for a fresh header.
                    if (data_len > getMaxReceiveMtu(device)) {//判断数据包长度是否大于最大接收MTU
                        JL_Log.e(TAG, String.format(Locale.getDefault(), "findPacketData :: data length[%d] over MAX_RECEIVE_MTU[%d], cast away",
                                data_len, getMaxReceiveMtu(device)));
                        index = code;
                        code = -1;
                        continue;
                    }
                    // The whole frame needs the payload plus one 0xEF trailer byte. With the
                    // header at 0 (code 3) and a length of 2, the trailer must sit at 3+4+2 = 9,
                    // so the buffer needs at least 10 bytes.
                    if (code + 4 + data_len + 1 <= len) {
                        // Only a 0xEF trailer at the computed spot makes a valid frame. Otherwise
                        // index moves one byte on and the scan runs again.
                        if (recvBuf[code + 4 + data_len] == (byte) 0xef) {//判断是否全部数据
                            // The copy starts at the flag byte and covers flag, opcode, length and
                            // payload, without header or trailer: 6 bytes in the example above.
                            byte[] data = new byte[data_len + 4];//组装数据
                            System.arraycopy(recvBuf, code, data, 0, data.length);
                            BasePacket packet = parsePacketData(device, data);//解析数据
                            if (packet != null) {
                                list.add(packet);
                            }
                            // Scanning goes on just after the trailer, at 10 in the example, so
                            // one buffer can give several packets.
                            index = code + 4 + data_len + 1;
                            code = -1;
                        } else {
                            index++;
                        }
                    } else {
                        // The payload or trailer has not all arrived yet. Everything from the 0xFE
                        // byte (code-3) to the end is cached and put in front of the next buffer.
                        putDataInCache(recvBuf, code - 3, len - (code - 3));
                        break OUT_DATA;
                    }
                } else {
                    // Even the flag, opcode and length bytes are not all here yet, so the same
                    // caching from the header start applies.
                    putDataInCache(recvBuf, code - 3, len - (code - 3));
                    break OUT_DATA;
                }
            } else {
                // No header is left after index. The bytes scanned from there are dropped unless a
                // partial header was cached above.
                JL_Log.w(TAG, " not find head data : ");
                break OUT_DATA;
            }
        }
        // Returns null instead of an empty list, and handlerQueue takes null to mean nothing was
        // found.
        return (list.size() > 0 ? list : null);
    }

    /**
     * Out-of-range arguments leave the cache as it was. Otherwise the cache is replaced, not added
     * to, because the bytes being cached already include the old cache, which was put in front
     * earlier.
     */
    private void putDataInCache(byte[] recvBuf, int index, int len) {
        if(recvBuf == null || recvBuf.length <= 0 || index < 0 || len <= 0 || index + len > recvBuf.length){
            return;
        }
        cacheBuf = new byte[len];
        System.arraycopy(recvBuf, index, cacheBuf, 0, len);
        cacheLen = cacheBuf.length;
    }

    /**
     * Wall-clock milliseconds, compared in checkHaveResponseList with the send time that sendData
     * stores.
     */
    private long getCurrentTime() {
        return Calendar.getInstance().getTimeInMillis();
    }


    /**
     * 解析 数据包
     *
     * @param device 蓝牙设备
     * @param bytes  数据内容
     * @return 数据包
     */
    private static BasePacket parsePacketData(BluetoothDevice device, byte[] bytes) {
        // The input is flag, opcode and a two-byte length followed by the payload, as cut out by
        // findPacketData. Fewer than 4 bytes cannot hold those fields.
        if (bytes == null || bytes.length < 4) return null;
        BasePacket packet;
        byte temp_byte = bytes[0];
        // Index 7 of the array from getBooleanArrayBig is read as the packet type and index 6 as
        // the response-expected flag.
        byte[] flagBits = CHexConver.getBooleanArrayBig(temp_byte);//获取标志
        byte opCode = bytes[1];
        int opCode_int = CHexConver.byteToInt(opCode);//获取opCode
        byte[] temp_int = new byte[2];//获取数据长度
        System.arraycopy(bytes, 2, temp_int, 0, 2);
        int data_len = CHexConver.bytesToInt(temp_int[0], temp_int[1]);

        packet = new BasePacket();
        int type = CHexConver.byteToInt(flagBits[7]);
        int isResponse = CHexConver.byteToInt(flagBits[6]);
        packet.setType(type);
        packet.setHasResponse(isResponse);

        packet.setOpCode(opCode_int);
        packet.setParamLen(data_len);

        // A zero length returns a packet that has only type, response flag, opcode and length set,
        // with no sequence number, status or parameters.
        if (data_len > 0) {
            // These are the fixed bytes at the start of the payload. Type 0 carries status and
            // sequence number, other types only the sequence number, and opcode 0x01 adds one more
            // opcode byte. For example, type 0 with opcode 0x01 needs a length of at least 3.
            int headLen = (type == 0 ? 2 : 1) + (opCode_int == 0x01 ? 1 : 0);
            if (data_len < headLen || bytes.length < 4 + data_len) {
                JL_Log.e(TAG, String.format(Locale.getDefault(), "-parsePacketData- invalid data length : %d, packet length : %d",
                        data_len, bytes.length));
                return null;
            }
            int index = 4;
            // Type 0 is a reply, so a status byte comes before the sequence number.
            if (type == 0) {//回复命令处理
                byte status = bytes[index];
                packet.setStatus(CHexConver.byteToInt(status));
                index++;

                byte opCodeSN = bytes[index];
                packet.setOpCodeSn(CHexConver.byteToInt(opCodeSN));
                index++;

                if (CHexConver.byteToInt(opCode) == 0x01) {
                    byte xmOpCode = bytes[index];
                    packet.setXmOpCode(CHexConver.byteToInt(xmOpCode));
                    index++;
                }
            } else {//普通命令
                byte opCodeSN = bytes[index];
                packet.setOpCodeSn(CHexConver.byteToInt(opCodeSN));
                index++;

                if (CHexConver.byteToInt(opCode) == 0x01) {
                    byte xmOpCode = bytes[index];
                    packet.setXmOpCode(CHexConver.byteToInt(xmOpCode));
                    index++;
                }
            }
            // The parameters are what is left after the fixed bytes. For type 0, opcode 0x01 and a
            // length of 5, index ends at 7 and 5-3 = 2 parameter bytes are copied from offset 7.
            byte[] data = new byte[data_len - (index - 4)];
            System.arraycopy(bytes, index, data, 0, data.length);

            packet.setParamData(data);
            JL_Log.d(TAG, String.format(Locale.getDefault(), "-parsePacketData- packet type : %d, opCode : %d, sn :%d, device : %s",
                    packet.getType(), packet.getOpCode(), packet.getOpCodeSn(), BluetoothUtil.printBtDeviceInfo(device)));
        }
        return packet;
    }

    /**
     * The per-device limit that findPacketData uses to throw away frames whose length field is too
     * large.
     */
    private static int getMaxReceiveMtu(BluetoothDevice device) {
        return DeviceStatusManager.getInstance().getMaxReceiveMtu(device);
    }

    /**
     * The per-device limit on outgoing payload; sendData compares the packed frame against it with
     * 8 extra bytes.
     */
    private static int getMaxCommunicationMtu(BluetoothDevice device) {
        return DeviceStatusManager.getInstance().getMaxCommunicationMtu(device);
    }

    /**
     * A null info or error reports nothing. Otherwise the command's own callback, if set, and the
     * operator's global error event both run, in that order, on the main thread.
     */
    private void callbackError(DataInfo info, final BaseError error) {
        if (info == null || error == null) return;
        mUIHandler.post(() -> {
            if (info.getRcspCmdCallback() != null) {
                info.getRcspCmdCallback().onErrCode(info.getDevice(), error);
            }
            mRcspOp.callbackErrorEvent(error);
        });
    }

    /**
     * The command may be null, for example when convert2Command fails on an unanswered send, and
     * it is passed on as it is.
     */
    private void callbackCmd(DataInfo info, final CommandBase command) {
        if(info == null){
            return;
        }
        mUIHandler.post(() -> {
            if (info.getRcspCmdCallback() != null) {
                info.getRcspCmdCallback().onCommandResponse(info.getDevice(), command);
            }
        });
    }

    /**
     * Its only job is to pass DataInfo items to DataHandlerThread off the caller's thread. A
     * looper delivers messages in posting order, so sends and receives keep the order in which
     * they were added.
     */
    public class WorkThread extends HandlerThread implements Handler.Callback {
        private Handler mWorkHandler;

        public WorkThread(String name) {
            super(name, Process.THREAD_PRIORITY_BACKGROUND);
        }

        /**
         * getLooper() blocks until the looper exists, so a Handler built here or in the add
         * methods works even if onLooperPrepared has not run yet.
         */
        public Handler getWorkHandler() {
            if (mWorkHandler == null) {
                mWorkHandler = new Handler(getLooper(), this);
            }
            return mWorkHandler;
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            mWorkHandler = new Handler(getLooper(), this);
        }

        private static final int MSG_ADD_SEND_DATA = 1;
        private static final int MSG_ADD_RECV_DATA = 2;

        /**
         * Received items are checked for null here; send items are passed on unchecked and addData
         * ignores null. Returning false lets Handler.handleMessage run as well, which a plain
         * Handler leaves empty.
         */
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ADD_SEND_DATA: {
                    DataInfo info = (DataInfo) msg.obj;
                    if(mDataHandlerThread != null){
                        mDataHandlerThread.tryToAddSendData(info);
                    }
                }
                break;
                case MSG_ADD_RECV_DATA: {
                    DataInfo info = (DataInfo) msg.obj;
                    if(mDataHandlerThread != null && info != null) {
                        mDataHandlerThread.tryToAddRecvData(info);
                    }
                }
                break;
                default:
                    break;
            }
            return false;
        }

        /**
         * Can be called from any thread; only the Message is queued here, and the handover happens
         * in handleMessage on this thread.
         */
        public void tryToAddSendData(DataInfo info) {
            if (mWorkHandler == null) {
                mWorkHandler = new Handler(getLooper(), this);
            }
            Message msg = mWorkHandler.obtainMessage();
            msg.what = MSG_ADD_SEND_DATA;
            msg.obj = info;
            mWorkHandler.sendMessage(msg);
        }

        public void tryToAddRecvData(DataInfo info) {
            if (mWorkHandler == null) {
                mWorkHandler = new Handler(getLooper(), this);
            }
            Message msg = mWorkHandler.obtainMessage();
            msg.what = MSG_ADD_RECV_DATA;
            msg.obj = info;
            mWorkHandler.sendMessage(msg);
        }
    }

    /**
     * The single consumer of all queued data. Everything in it except addData and wakeUpThread
     * runs on this thread, inside run() while it holds the mQueue monitor.
     */
    private class DataHandlerThread extends Thread {

        /**
         * Parsed incoming packets, each wrapped in a DataInfo of type 1, waiting for
         * checkResponseListModify to hand them out or match them.
         */
        private final List<DataInfo> mReceiveDataList;
        private final LinkedBlockingQueue<DataInfo> mQueue;

        /**
         * Commands that expect no reply are kept until sent, and removed once sent or failed;
         * handlerQueue caps this list at 60.
         */
        private final List<DataInfo> noResponseDataList;//无需回复数据列表
        /**
         * Commands that expect a reply stay here from queueing until they are matched, time out or
         * fail to send; handlerQueue caps this list at 30.
         */
        private final List<DataInfo> haveResponseDataList;//需要回复数据列表


        /**
         * isSendData keeps the loop running and is cleared by stopThread. isWaiting is true while
         * the loop is about to wait or is waiting, and only then does wakeUpThread notify.
         */
        private volatile boolean isSendData;
        private volatile boolean isWaiting;

        private TimerThread mTimer;

        public DataHandlerThread() {
            super("DataHandlerThread");
            mReceiveDataList = Collections.synchronizedList(new ArrayList<>());
            mQueue = new LinkedBlockingQueue<>();

            noResponseDataList = Collections.synchronizedList(new ArrayList<>());
            haveResponseDataList = Collections.synchronizedList(new ArrayList<>());
        }

        @Override
        public synchronized void start() {
            isSendData = true;
            super.start();
            JL_Log.i(TAG, "DataHandlerThread start....");
        }

        public void stopThread() {
            JL_Log.w(TAG, "-stopThread-");
            isSendData = false;
            wakeUpThread();
        }

        /**
         * 500 ms is the only period used, so timeouts are checked about twice a second while
         * commands are pending.
         */
        private void startTimer(int time) {
            if (mTimer == null || !mTimer.isRunning) {
                // Only one timer runs at a time; a stopped one still sleeping is replaced. It wakes
                // the loop every period so that timeouts and retries are checked even when nothing
                // arrives. onFinish clears mTimer only if the finishing thread is still the current
                // timer, so an older timer cannot remove a newer one.
                mTimer = new TimerThread(time, new ThreadStateListener() {
                    @Override
                    public void onStart(long threadId) {
                    }

                    @Override
                    public void onFinish(long threadId) {
                        if (mTimer != null && mTimer.getId() == threadId) {
                            mTimer = null;
                        }
                    }
                });
                mTimer.start();
            }
        }

        /**
         * Only clears the flag, so the timer thread ends after its current sleep, up to one period
         * later.
         */
        private void stopTimer() {
            if (mTimer != null && mTimer.isRunning) {
                JL_Log.i(TAG, "-stopTimer- >>> ");
                mTimer.stopThread();
            }
        }

        /**
         * Both add methods go through addData; they differ only in the log line.
         */
        public void tryToAddSendData(DataInfo info) {//加入到处理队列
            boolean ret = addData(info);
            JL_Log.d(TAG, "-tryToAddSendData-  ret : " + ret + ",isWaiting = " + isWaiting);
        }

        public void tryToAddRecvData(DataInfo info) {
            boolean ret = addData(info);
            JL_Log.d(TAG, "-tryToAddRecvData-  ret : " + ret + ",isWaiting = " + isWaiting);
        }

        @Override
        public void run() {
            synchronized (mQueue) {
                while (isSendData) {
                    if (mQueue.isEmpty()) {
                        isWaiting = true;
                        handlerData();//检测操作数据队列
                        try {
                            mQueue.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } else {
                        isWaiting = false;
                        handlerQueue(mQueue.poll());
                        handlerData();
                    }
                }
            }
            // Cleanup runs on this thread after the loop ends. Nulling mDataHandlerThread makes
            // TimerThread stop and lets startDataHandlerThread create a new thread.
            JL_Log.e(TAG, "-DataHandlerThread- exit...");
            noResponseDataList.clear();
            haveResponseDataList.clear();

            mQueue.clear();
            isSendData = false;
            stopTimer();
            mDataHandlerThread = null;
        }

        /**
         * One step of work: hand out received packets and check timeouts, then send at most one
         * item. While nothing can be sent but commands are still pending, the timer keeps the loop
         * waking so that their timeouts are seen. With both lists empty it stops.
         */
        private void handlerData() {
            checkResponseListModify();//检测是否有命令要处理
            DataInfo info = obtainSendInfo();
            if (info == null) {
                if (haveResponseDataList.size() > 0) {
                    startTimer(500);
                } else if (noResponseDataList.size() > 0) {
                    startTimer(500);
                } else {
                    stopTimer();
                }
            } else {
                sendData(info);
            }
        }

        /**
         * Packs the stored packet into bytes, checks them against the MTU, and tries sending up to
         * 3 times, 10 ms apart. What happens after a good send depends on whether a reply is
         * expected.
         */
        private void sendData(DataInfo info) {
            byte[] data = ParseHelper.packSendBasePacket(info.getBasePacket());
            if (data != null) {
                JL_Log.i(TAG, "send data : [" + CHexConver.byte2HexStr(data, data.length) + "]");
                // The 8 extra bytes equal the non-payload bytes of the frame layout that
                // findPacketData parses: a 3-byte header, flag, opcode, two length bytes and a
                // 1-byte trailer.
                if (data.length > getMaxCommunicationMtu(info.getDevice()) + 8) {//在发送数据时，检测数据长度是否超过
                    JL_Log.e(TAG, "send data over communication mtu [" + getMaxCommunicationMtu(info.getDevice()) + "] limit.");
                    onSendFailed(info);
                    return;
                }
                boolean isSuccessful = false;
                for (int i = 0; i < 3; i++) {
                    isSuccessful = mRcspOp.getBluetoothProxy().sendDataToDevice(info.getDevice(), data);
                    if (isSuccessful) break;
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                JL_Log.i(TAG, "send ret : " + isSuccessful);
                if (isSuccessful) {
                    // A command that expects a reply stays in haveResponseDataList, marked as sent
                    // with a fresh send time. That mark keeps obtainSendInfo from picking it again
                    // until a timeout clears it.
                    if (info.getBasePacket().getHasResponse() == 1) {//需要回复的命令发送成功后，记录发送时间等待回复
                        info.setSend(true);
                        info.setSendTime(Calendar.getInstance().getTimeInMillis());
                    }else{
                        // A command without a reply is finished once it is sent. Its own packet is
                        // converted and reported as the response, and it leaves the pending list.
                        CommandBase comm = ParseHelper.convert2Command(info.getDevice(), info.getBasePacket());
                        callbackCmd(info, comm);
                        noResponseDataList.remove(info);
                    }
                }else{
                    onSendFailed(info);
                }
            } else {
                JL_Log.i(TAG, "send data :: pack data error.");
                onSendFailed(info);
            }
        }

        /**
         * A null packet returns early, so the item is neither removed nor reported. Otherwise it
         * leaves whichever list its response flag points to, and an I/O error carrying its opcode
         * goes to both callbacks.
         */
        private void onSendFailed(DataInfo info){
            BasePacket packet = info.getBasePacket();
            if(packet == null){
                return;
            }
            if (info.getBasePacket().getHasResponse() == 1) {
                haveResponseDataList.remove(info);
            }  else{
                noResponseDataList.remove(info);
            }
            BaseError error = new BaseError(RcspError.ERR_IO_EXCEPTION, "send data failed.");
            error.setOpCode(packet.getOpCode());
            callbackError(info, error);
        }


        /**
         * Synchronizing on mQueue blocks the caller until run() is waiting or has left its
         * synchronized block. Checking isWaiting first skips that when the loop is busy and will
         * poll the queue again anyway.
         */
        private void wakeUpThread() {
            if (isWaiting) {
                synchronized (mQueue) {
                    mQueue.notify();
                }
            }
        }

        /**
         * The queue is created without a capacity bound, so the 3-second offer succeeds at once
         * unless the thread is interrupted. A null item is refused and returns false.
         */
        private boolean addData(DataInfo entityInfo) {//加入到处理队列
            boolean isAdd = false;
            try {
                if (entityInfo != null) {
                    isAdd = mQueue.offer(entityInfo, 3, TimeUnit.SECONDS);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isAdd) {
                wakeUpThread();
            }
            return isAdd;
        }

        /**
         * DataInfo type 1 marks raw received bytes; any other type is a command to send. Raw bytes
         * become DataInfo wrappers of type 1 holding one parsed packet each.
         */
        private void handlerQueue(DataInfo info) {
            if (info == null) return;
            if (info.getType() == 1) {//接收数据处理
                ArrayList<BasePacket> packets = findPacketData(info.getDevice(), info.getRecvData());
                if (packets != null) {//使用队列处理命令
                    List<DataInfo> list = new ArrayList<>();
                    for (BasePacket packet : packets) {
                        JL_Log.d(TAG, "-handlerQueue- opCode : " + packet.getOpCode());
                        list.add(new DataInfo().setType(1).setDevice(info.getDevice()).setBasePacket(packet));
                    }
                    if (!list.isEmpty()) {
                        mReceiveDataList.addAll(list);
                        // This call comes from the same loop pass that will call handlerData next,
                        // and handlerData is what hands these packets out.
                        wakeUpThread();
                    }
                } else {
                    JL_Log.e(TAG, "-handlerQueue- findPacketData not found. ");
                }
            } else {//发送数据处理
                if (info.getBasePacket() == null) return;
                if (info.getBasePacket().getHasResponse() == 1) {

                    // Past 30 pending commands the new one is dropped. Only the operator's global
                    // error event hears ERR_SYS_BUSY, not the item's own callback.
                    if(haveResponseDataList.size() < 30) {
                        haveResponseDataList.add(info);
                    }else{
                        JL_Log.i(TAG, "-handlerQueue- haveResponseDataList is busy. ");
                        BaseError error = new BaseError(RcspError.ERR_SYS_BUSY, "System is busy");
                        mRcspOp.callbackErrorEvent(error);
                    }
                } else {

                    // The cap here is 60, with the same drop and global ERR_SYS_BUSY report when
                    // it is reached.
                    if(noResponseDataList.size() < 60) {
                        noResponseDataList.add(info);
                    }else{
                        JL_Log.i(TAG, "-handlerQueue- noResponseDataList is busy. ");
                        BaseError error = new BaseError(RcspError.ERR_SYS_BUSY, "System is busy");
                        mRcspOp.callbackErrorEvent(error);
                    }
                }
            }
        }

        /**
         * First hands out all received packets, then checks sent commands for timeouts. This is
         * the step that handlerData runs on each pass.
         */
        private void checkResponseListModify(){
            if(!mReceiveDataList.isEmpty()){
                JL_Log.d(TAG, "checkResponseListModify start-->"+"size = " );
                // The list is copied and then emptied, so each received packet is handled exactly
                // once, even if it finds no waiting command.
                List<DataInfo> tempList = new ArrayList<>(mReceiveDataList);

                mReceiveDataList.clear();
                for(DataInfo info : tempList){
                    BasePacket packet = info.getBasePacket();
                    JL_Log.d(TAG, "收到命令-->"+ "size = "+ tempList.size() +"\t" + packet);
                    if(packet == null) continue;
                    // Packet type 1 is a command started by the device. It goes straight to the
                    // operator and is never matched against pending commands.
                    if (packet.getType() == 1) {//非回复命令
                        mRcspOp.receiveRcspDataFromDevice(info.getDevice(), packet);
                        continue;
                    }

                    // A reply with no waiting command is logged and dropped.
                    DataInfo waitInfo = getWaitInfo(info);
                    JL_Log.i(TAG, "等待回复命令-->"+ "size = "+ haveResponseDataList.size() +"\t" + waitInfo);
                    if(waitInfo == null){
                        JL_Log.w(TAG, "没有找到命令，命令丢失，原因待查");
                        continue;
                    }

                    // The command is removed before the callbacks are posted, so a duplicate reply
                    // with the same opcode and sequence number finds nothing and is dropped.
                    haveResponseDataList.remove(waitInfo);

                    // A reply that cannot be converted is reported as ERR_PARSE_DATA to the
                    // command's callbacks and is not passed to receiveRcspDataFromDevice. Either
                    // way the command is removed from CommandHelper.
                    CommandBase comm = ParseHelper.convert2Command(waitInfo.getDevice(), packet);
                    if (comm == null) {
                        BaseError error = new BaseError(RcspError.ERR_PARSE_DATA, "parse data failed.");
                        error.setOpCode(packet.getOpCode());
                        callbackError(waitInfo, error);
                    } else {
                        mRcspOp.receiveRcspDataFromDevice(info.getDevice(), packet);//回调接收数据
                        callbackCmd(waitInfo, comm);
                    }
                    CommandHelper.getInstance().removeCommandBase(waitInfo.getDevice(), packet);
                }
            }
            
            if(!haveResponseDataList.isEmpty()){

                List<DataInfo> timeOutList = new ArrayList<>(haveResponseDataList);
                for(DataInfo waitInfo : timeOutList){
                    if(!waitInfo.isSend()) continue;
                    long waitTime = System.currentTimeMillis() - waitInfo.getSendTime();
                    // Timeouts below 500 ms are raised to 500, the timer period, since a shorter
                    // wait could not be noticed sooner anyway.
                    if (waitInfo.getTimeoutMs() < 500) {
                        waitInfo.setTimeoutMs(500);
                    }
                    if (waitTime < waitInfo.getTimeoutMs()) continue;
                    // Each timeout clears the sent flag and adds one to the count, so
                    // obtainSendInfo resends the command with a new send time. Starting from a
                    // count of 0, the command goes out once and is resent 4 times. The timeout
                    // after the last resend, when the count is 4, reports ERR_RESPONSE_TIMEOUT and
                    // removes it.
                    if (waitInfo.getReSendCount() > 3) {
                        JL_Log.e(TAG, "命令超时-->" + waitInfo);
                        callbackTimeOutError(waitInfo);
                        haveResponseDataList.remove(waitInfo);
                    } else {
                        waitInfo.setReSendCount(waitInfo.getReSendCount() + 1);
                        waitInfo.setSend(false);
                    }
                }
            }
            JL_Log.d(TAG, "checkResponseListModify end-->"+"size = " );
        }

        /**
         * Returns the first pending command with the same opcode, sequence number and device.
         * Unsent entries count too, so a reply that arrives while a resend is still pending still
         * matches.
         */
        private DataInfo getWaitInfo(DataInfo receiveInfo){
            BasePacket packet1 = receiveInfo.getBasePacket();
            if(packet1 == null) return null;
            List<DataInfo> tempList = new ArrayList<>(haveResponseDataList);
            for(DataInfo waitInfo : tempList){
                BasePacket packet2 = waitInfo.getBasePacket();
                JL_Log.e("sen", "waitInfo = " + waitInfo);
                if(packet2 != null && packet1.getOpCode() == packet2.getOpCode() && packet1.getOpCodeSn() == packet2.getOpCodeSn()
                        && BluetoothUtil.deviceEquals(receiveInfo.getDevice(), waitInfo.getDevice())){
                    return waitInfo;
                }
            }
            return null;
        }

        /**
         * Another dispatch path. Every received packet goes to receiveRcspDataFromDevice first;
         * device commands and null packets then leave the receive list, and the replies are passed
         * to checkHaveResponseList.
         */
        private void checkResponseList() {
            ArrayList<DataInfo> tempData = new ArrayList<>();
            if (!mReceiveDataList.isEmpty()) {
                final ArrayList<DataInfo> tempCmds = new ArrayList<>();
                final ArrayList<DataInfo> tempNullData = new ArrayList<>();
                ArrayList<DataInfo> data = new ArrayList<>(mReceiveDataList);
                for (DataInfo info : data) {
                    BasePacket packet = info.getBasePacket();
                    if (packet != null) {
                        JL_Log.d(TAG, "recv data : " + packet + "\tdevice=" + BluetoothUtil.printBtDeviceInfo(info.getDevice()));
                        mRcspOp.receiveRcspDataFromDevice(info.getDevice(), packet);
                        if (packet.getType() == 1) {
                            tempCmds.add(info);
                        } else {
                            tempData.add(info);
                        }
                    } else {
                        tempNullData.add(info);
                    }
                }
                if (!tempCmds.isEmpty()) {
                    mReceiveDataList.removeAll(tempCmds);
                }
                if (tempNullData.size() > 0) {
                    mReceiveDataList.removeAll(tempNullData);
                }
                checkHaveResponseList(tempData);
            } else {
                checkHaveResponseList(null);
            }
        }


        /**
         * Matches replies only against commands marked as sent, then runs timeouts. A match posts
         * the conversion and callbacks to the main thread; there callbackError or callbackCmd post
         * once more, and the CommandHelper entry is removed.
         */
        private void checkHaveResponseList(ArrayList<DataInfo> dataList) {
            if (!haveResponseDataList.isEmpty()) {
                ArrayList<DataInfo> waitList = getWaitResponseList();
                JL_Log.i(TAG, "-checkHaveResponseList- waitList size : " + (waitList == null ? 0 : waitList.size()));
                if (waitList == null || waitList.isEmpty()) {//检测等待回复的命令是否为空
                    return;
                }
                final ArrayList<DataInfo> tempData = new ArrayList<>();
                final ArrayList<DataInfo> waitData = new ArrayList<>();
                long currentTime = getCurrentTime();
                if (dataList != null && dataList.size() > 0) {//检测是否一次有回复多条命令
                    for (DataInfo info : dataList) {
                        BasePacket packet = info.getBasePacket();//接收到回复命令
                        if (packet == null) continue;
                        JL_Log.d(TAG, "-checkHaveResponseList- opCode : " + packet.getOpCode()
                                + ", sn : " + packet.getOpCodeSn()
                                + ", device : " + BluetoothUtil.printBtDeviceInfo(info.getDevice()));
                        for (DataInfo waitInfo : waitList) {//遍历等待命令
                            BasePacket waitPacket = waitInfo.getBasePacket(); //获取等待命令
                            if (waitPacket != null) {
                                JL_Log.i(TAG, "-checkHaveResponseList- packet opCode : " + waitPacket.getOpCode() + ", packet sn : " + waitPacket.getOpCodeSn());
                            }
                            //检测是否对应的回复命令
                            boolean isOk = waitPacket != null &&
                                    waitPacket.getOpCode() == packet.getOpCode() &&
                                    waitPacket.getOpCodeSn() == packet.getOpCodeSn() &&
                                    BluetoothUtil.deviceEquals(waitInfo.getDevice(), info.getDevice());
                            if (isOk) {//命令对应
                                JL_Log.w(TAG, "-checkHaveResponseList- callback");
                                mUIHandler.post(() -> {
                                    CommandBase comm = ParseHelper.convert2Command(waitInfo.getDevice(), packet);
                                    if (comm == null) {
                                        BaseError error = new BaseError(RcspError.ERR_PARSE_DATA, "parse data failed.");
                                        error.setOpCode(packet.getOpCode());
                                        callbackError(waitInfo, error);
                                    } else {
                                        callbackCmd(waitInfo, comm);
                                    }
                                    CommandHelper.getInstance().removeCommandBase(waitInfo.getDevice(), waitPacket);
                                });
                                tempData.add(info);
                                waitData.add(waitInfo);
                                break;
                            } else {//这条命令没有回复且超时了,就重新发送这条命令
                                // A waiting command that does not match this reply still gets its
                                // timeout checked. Starting from a count of 0, it is resent 3
                                // times, and the timeout seen at a count of 3 reports
                                // ERR_RESPONSE_TIMEOUT.
                                if (waitInfo.getTimeoutMs() < 500) {
                                    waitInfo.setTimeoutMs(500);
                                }
                                long timeout = currentTime - waitInfo.getSendTime();
                                if (timeout > waitInfo.getTimeoutMs()) {
                                    int count = waitInfo.getReSendCount();
                                    JL_Log.e(TAG, "wait for response timeout !!! reSend count : " + count + ", data : " + waitInfo);
                                    if (count >= 3) {
                                        JL_Log.e(TAG, "retry count over time, callbackTimeOutError.");
                                        callbackTimeOutError(waitInfo);
                                        tempData.add(info);
                                        waitData.add(waitInfo);
                                    } else {
                                        waitInfo.setReSendCount(++count);
                                        waitInfo.setSend(false);
                                    }
                                }
                            }
                        }
                    }
                    // Replies that matched, or that were paired with a timed-out command, leave
                    // the receive list. Any reply left over matched nothing and is removed as
                    // well, so the list cannot grow with stale replies.
                    if (tempData.size() > 0) {
                        dataList.removeAll(tempData);
                        mReceiveDataList.removeAll(tempData);
                    }
                    if (dataList.size() > 0) {
                        JL_Log.e(TAG, "-checkHaveResponseList- remove unused response.");
                        mReceiveDataList.removeAll(dataList);
                    }
                    if (waitData.size() > 0) {
                        haveResponseDataList.removeAll(waitData);
                        waitData.clear();
                        // The wait list is rebuilt after removals, so the second timeout pass
                        // below skips commands that were just answered or timed out. waitData was
                        // emptied first so it can be used again.
                        waitList = getWaitResponseList();
                    }
                }

                // This pass also runs when no replies came in, so commands time out even when the
                // device sends nothing at all.
                if (waitList != null && waitList.size() > 0) {//检测还有多少命令没回复
                    for (DataInfo info : waitList) {
                        if (info.getTimeoutMs() < 500) {
                            info.setTimeoutMs(500);
                        }
                        long timeout = currentTime - info.getSendTime();
                        if (timeout > info.getTimeoutMs()) {
                            int count = info.getReSendCount();
                            JL_Log.e(TAG, "wait for response timeout 222222 !!! reSend count : " + count + ", data : " + info);
                            if (count >= 3) {
                                JL_Log.e(TAG, "retry count over time 222222, callbackTimeOutError.");
                                callbackTimeOutError(info);
                                waitData.add(info);
                            } else {
                                info.setReSendCount(++count);
                                info.setSend(false);
                            }
                        }
                    }
                    if (waitData.size() > 0) {
                        haveResponseDataList.removeAll(waitData);
                    }
                }
            } else {//当等待回复命令的数量为零时,这时候来了大量的无用的命令回复就直接删除
                if (dataList != null && dataList.size() > 0) {
                    JL_Log.e(TAG, "-checkHaveResponseList- 22222 remove unused response.");
                    mReceiveDataList.removeAll(dataList);
                }
            }
        }
        //获取下一个要发送数据
        private DataInfo obtainSendInfo(){
            DataInfo info = null;
            if(noResponseDataList.size() <= 0){//优先处理不需要回复数据
                if(haveResponseDataList.size() > 0){
                    for(int i = 0; i < haveResponseDataList.size(); i++){
                        DataInfo tempInfo = haveResponseDataList.get(i);
                        if(!tempInfo.isSend()){
                            info = tempInfo;
                            break;
                        }
                    }
                }
            }else{
                for(int i = 0; i < noResponseDataList.size(); i++){
                    DataInfo tempInfo = noResponseDataList.get(i);
                    if(!tempInfo.isSend()){
                        info = tempInfo;
                        break;
                    }
                }
            }
            return info;
        }

        /**
         * Returns null when no command expects a reply, otherwise a copy holding only the sent
         * ones, which may be empty.
         */
        private ArrayList<DataInfo> getWaitResponseList() {
            ArrayList<DataInfo> tempList = null;
            if (haveResponseDataList.size() > 0) {
                tempList = new ArrayList<>();
                for (DataInfo data : haveResponseDataList) {
                    if (data.isSend()) {
                        tempList.add(data);
                    }
                }
            }
            return tempList;
        }

        /**
         * Removes the command from CommandHelper and reports ERR_RESPONSE_TIMEOUT with its opcode
         * when the packet has one. The caller removes it from haveResponseDataList.
         */
        private void callbackTimeOutError(DataInfo errorInfo) {
            CommandHelper.getInstance().removeCommandBase(errorInfo.getDevice(), errorInfo.getBasePacket());
            BaseError error = new BaseError(RcspError.ERR_RESPONSE_TIMEOUT, "waiting for response timeout.");
            if(errorInfo.getBasePacket() != null) {
                error.setOpCode(errorInfo.getBasePacket().getOpCode());
            }
            callbackError(errorInfo, error);
        }
    }

    /**
     * A periodic wake-up: after each sleep it notifies DataHandlerThread, so pending commands are
     * rechecked even when no data arrives. It ends when stopped or when mDataHandlerThread is
     * null.
     */
    private class TimerThread extends Thread {
        private volatile boolean isRunning;
        private final long time;
        private final ThreadStateListener mListener;

        TimerThread(long time, ThreadStateListener listener) {
            super("TimerThread");
            this.time = time;
            this.mListener = listener;
        }

        @Override
        public synchronized void start() {
            isRunning = true;
            super.start();
            JL_Log.w(TAG, "TimerThread is start....name : " + getName());
            if (mListener != null) {
                mListener.onStart(getId());
            }
        }

        synchronized void stopThread() {
            isRunning = false;
        }

        @Override
        public void run() {
            while (isRunning) {
                try {
                    // An interrupt cuts the sleep short, but the loop goes on until isRunning is
                    // false.
                    Thread.sleep(time);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mDataHandlerThread == null) {
                    break;
                }
                mDataHandlerThread.wakeUpThread();
            }
            // onFinish passes this thread's id, so startTimer's listener clears mTimer only when
            // this thread is still the current timer.
            isRunning = false;
            JL_Log.w(TAG, "TimerThread is end....name : " + getName());
            if (mListener != null) {
                mListener.onFinish(getId());
            }
        }
    }
}
