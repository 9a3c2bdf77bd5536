/*
 * Wraps the native jl_speex library for Speex encoding and decoding of files and of a live byte
 * stream. File jobs are queued on a single-thread executor and run one at a time. Stream decoding
 * uses two threads: AddAudioStream passes queued bytes to native saveAudioSteam, while
 * DecodeStream runs the native stream decode. Results and state changes go to the registered
 * OnSpeexListener, and every public entry point first checks isInit, which failed loading and
 * release both clear.
 */
package com.jieli.jlspeex;

import android.text.TextUtils;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.jlspeex.interfaces.OnSpeexListener;
import com.jieli.jlspeex.utils.Constants;
import com.jieli.jlspeex.utils.SpeexState;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class SpeexManager implements Constants {
    private static final String tag = "SpeexManager";
    /**
     * False if the library fails to load or initialise, and after release; public calls then
     * report an init-failed state instead of doing work.
     */
    private boolean isInit;
    private boolean isLog = true;
    public static final int STATE_DECODE_STREAM_START = 0x01;
    public static final int STATE_DECODE_STREAM_STOP = 0x00;

    private DecodeStream decodeStream;
    private AddAudioStream addAudioStream;
    private ExecutorService service;

    private OnSpeexListener onSpeexListener;

    /**
     * UnsatisfiedLinkError is an Error rather than an Exception, so it is caught by name; when
     * loading fails, service stays null.
     */
    public SpeexManager() {
        try {
            System.loadLibrary("jl_speex");
            isInit = initNativeID();
            service = Executors.newSingleThreadExecutor();
        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();
            isInit = false;
        }
    }

    /**
     * 编码音频文件
     *
     * @param input  需要编码的音频文件路径
     * @param output 编码完成的文件路径
     */
    public void encodeFile(String input, String output) {
        if (isInit) {
            // Jobs submitted after release are dropped without any listener callback.
            if (null != service && !service.isShutdown()) {
                service.submit(new EncodeFile(input, output));
            }
        } else {
            if (null != onSpeexListener) {
                SpeexState state = new SpeexState(-1, 0, 60931, "speex lib init failed.");
                onSpeexListener.onEncodeFileStateChange(state);
            }
        }
    }

    /***
     * 解码音频文件
     * @param input  需要解码的音频文件路径
     * @param output 解码完成的文件路径
     */
    public void decodeFile(String input, String output) {
        if (isInit) {
            if (null != service && !service.isShutdown()) {
                service.submit(new DecodeFile(input, output));
            }
        } else {
            if (null != onSpeexListener) {
                SpeexState state = new SpeexState(-1, 0, 60931, "speex lib init failed.");
                onSpeexListener.onDecodeFileStateChange(state);
            }
        }
    }

    public int getStreamState() {
        return getDecodeStreamState();
    }

    /**
     * 控制解码音频流
     *
     * @param state 状态控制
     * @return true:状态已切换，false:无操作
     */
    public boolean decodeVoiceStream(int state) {
        // The request is compared with the native state. Example: the native state is 0 and state
        // is 1, so the threads start and true is returned; asking for 1 again reports "speex state
        // no change." and returns false.
        if (isInit) {
            if (state != getDecodeStreamState()) {
                handlerStreamState(state);
                return true;
            } else {
                if (null != onSpeexListener) {
                    SpeexState speexState = new SpeexState(-1, 0, 60929, "speex state no change.");
                    onSpeexListener.onDecodeStreamStateChange(speexState);
                }
                return false;
            }
        } else {
            if (null != onSpeexListener) {
                SpeexState speexState = new SpeexState(-1, 0, 60931, "speex lib init failed.");
                onSpeexListener.onDecodeStreamStateChange(speexState);
            }
            return false;
        }
    }

    /**
     * 写入需要解码的字节
     *
     * @param bytes 需要解码的数据
     */
    public void addVoiceStream(byte[] bytes) {
        if (isInit) {
            AddAudioStream stream = addAudioStream;
            // Bytes are dropped when no feeder thread exists, that is before the first start or
            // after the feeder exits.
            if (null != stream) {
                stream.addData(bytes);
            }
        } else {
            if (null != onSpeexListener) {
                SpeexState state = new SpeexState(-1, 0, 60931, "speex lib init failed.");
                onSpeexListener.onDecodeStreamStateChange(state);
            }
        }
    }

    private int encode(String input, String output) {
        // Re-checks isInit because a queued job may run after release; -1 then becomes the result
        // code in the listener state.
        return !isInit ? -1 : encodeAudioFile(input, output);
    }

    private int decode(String input, String output) {
        return decodeAudioFile(input, output);
    }

    private void decodeStream(int state) {
        log("decodeStream :: state = " + state);
        decodeAudioStream(state);
    }

    private void saveStream(byte[] bytes) {
        // Null and empty arrays never reach the native call.
        if (null != bytes && bytes.length > 0) {
            saveAudioSteam(bytes);
        }
    }

    /**
     * Any value other than START stops decoding; the feeder thread is stopped only by release or
     * by its own failure.
     */
    private void handlerStreamState(int state) {
        if (STATE_DECODE_STREAM_START == state) {
            AddAudioStream stream = addAudioStream;
            // A feeder that has stopped running is replaced even if the field still points at it.
            if (null == stream || !stream.isRunning) {
                addAudioStream = new AddAudioStream();
                addAudioStream.start();
            }
            startDecodeThread();
        } else {
            stopDecodeThread();
        }
    }

    /**
     * At most one decode thread is kept; a repeated start while one exists only restarts the
     * feeder if needed.
     */
    private void startDecodeThread() {
        if (null == decodeStream) {
            decodeStream = new DecodeStream();
            decodeStream.start();
        }
    }

    private void stopDecodeThread() {
        DecodeStream stream = decodeStream;
        if (null != stream) {
            // Issues the native STOP from the caller's thread, then clears the field so a later
            // start creates a new decode thread.
            stream.stopDecode();
            decodeStream = null;
        }
    }

    protected void onDecodeStreamReceive(int state, byte[] decodeBytes) {
        // The listener is read once so the null check and the call use the same reference even if
        // release clears the field meanwhile.
        OnSpeexListener listener = onSpeexListener;
        if (null != listener) {
            listener.onStream(state, decodeBytes);
        }
    }

    /***
     * 注册speex 文件和流的回调接口
     * @param onSpeexListener 回调接口
     */
    public void registerOnSpeexListener(OnSpeexListener onSpeexListener) {
        this.onSpeexListener = onSpeexListener;
    }

    /**
     * 释放
     */
    public void release() {
        // isInit is cleared first so calls made during shutdown report init failure; shutdownNow
        // also interrupts the executor thread.
        isInit = false;
        if (null != service) {
            service.shutdownNow();
        }
        AddAudioStream stream = addAudioStream;
        if (null != stream) {
            stream.stopThread();
            addAudioStream = null;
        }
        stopDecodeThread();
        onSpeexListener = null;
    }

    private void log(String message) {
        if (isLog) {
            JL_Log.d(tag, message);
        }
    }

    /**
     * Submitted to the executor as a Runnable, so its run executes on the executor thread and the
     * Thread itself is never started. Reports a -1 state for an empty path, a 1 state before
     * encoding, a 2 state with the native result and output path afterwards, or a -1 state if the
     * input file is missing.
     */
    private class EncodeFile extends Thread {
        private String input;
        private String output;

        EncodeFile(String input, String output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public void run() {
            super.run();
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(output)) {
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(-1, 0, 60929, null);
                    onSpeexListener.onEncodeFileStateChange(state);
                }
                return;
            }
            if (null != onSpeexListener) {
                SpeexState state = new SpeexState(1, 0, 0, null);
                onSpeexListener.onEncodeFileStateChange(state);
            }
            File file = new File(input);
            int resultCode;
            if (file.exists()) {
                resultCode = encode(input, output);
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(2, resultCode, 0, output);
                    onSpeexListener.onEncodeFileStateChange(state);
                }
            } else {
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(-1, 0, 60930, null);
                    onSpeexListener.onEncodeFileStateChange(state);
                }
            }
        }
    }

    /**
     * Same flow as EncodeFile, calling the native file decoder instead.
     */
    private class DecodeFile extends Thread {
        private String input;
        private String output;

        DecodeFile(String input, String output) {
            this.input = input;
            this.output = output;
        }

        @Override
        public void run() {
            super.run();
            if (TextUtils.isEmpty(input) || TextUtils.isEmpty(output)) {
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(-1, 0, 60929, null);
                    onSpeexListener.onDecodeFileStateChange(state);
                }
                return;
            }
            if (null != onSpeexListener) {
                SpeexState state = new SpeexState(1, 0, 0, null);
                onSpeexListener.onDecodeFileStateChange(state);
            }
            File file = new File(input);
            int resultCode;
            if (file.exists()) {
                resultCode = decode(input, output);
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(2, resultCode, 0, output);
                    onSpeexListener.onDecodeFileStateChange(state);
                }
            } else {
                if (null != onSpeexListener) {
                    SpeexState state = new SpeexState(-1, 0, 60930, null);
                    onSpeexListener.onDecodeFileStateChange(state);
                }
            }
        }
    }

    private class DecodeStream extends Thread {
        /**
         * Set in start and passed to the native decode call when run begins.
         */
        private int state;

        public synchronized void stopDecode() {
            decodeStream(STATE_DECODE_STREAM_STOP);
        }

        @Override
        public synchronized void start() {
            state = STATE_DECODE_STREAM_START;
            super.start();
        }

        /**
         * Reports a 1 state, makes the blocking native decode call on this thread, and reports a 2
         * state once it returns.
         */
        @Override
        public void run() {
            super.run();
            if (null != onSpeexListener) {
                SpeexState speexState = new SpeexState(1, 0, 0, null);
                onSpeexListener.onDecodeStreamStateChange(speexState);
            }
            log("decodeStream before.");
            decodeStream(state);
            log("decodeStream after.");
            if (null != onSpeexListener) {
                SpeexState speexState = new SpeexState(2, 1, 0, null);
                onSpeexListener.onDecodeStreamStateChange(speexState);
            }
            // Clearing the field lets a later start create a new decode thread; one started since
            // stays.
            if (decodeStream == this) {
                decodeStream = null;
            }
        }
    }

    /**
     * Queue feeder that hands each received chunk to the native decoder in arrival order, waiting
     * on the queue while it is empty.
     */
    private class AddAudioStream extends Thread {
        private volatile boolean isRunning;
        private volatile boolean isWaiting;
        private final LinkedBlockingQueue<byte[]> mBufList = new LinkedBlockingQueue<>();

        /**
         * A null array makes put throw NullPointerException, because LinkedBlockingQueue rejects
         * null elements.
         */
        public void addData(byte[] bytes) {
            try {
                mBufList.put(bytes);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (isWaiting) {
                synchronized (mBufList) {
                    mBufList.notify();
                }
            }
        }

        @Override
        public synchronized void start() {
            isRunning = true;
            super.start();
        }

        /**
         * Clears the flag and wakes a thread blocked in wait, so it exits.
         */
        public synchronized void stopThread() {
            isRunning = false;
            synchronized (mBufList) {
                mBufList.notify();
            }
        }

        @Override
        public void run() {
            synchronized (mBufList) {
                while (isRunning) {
                    if (mBufList.isEmpty()) {
                        try {
                            isWaiting = true;
                            mBufList.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }
                    isWaiting = false;
                    byte[] buf = mBufList.poll();
                    if (null == buf) {
                        continue;
                    }
                    try {
                        saveStream(buf);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isRunning = false;
                        break;
                    }
                }
            }
            mBufList.clear();
            addAudioStream = null;
        }
    }

    /**
     * Returns whether native setup succeeded; the constructor stores this in isInit.
     */
    private native boolean initNativeID();

    private native int encodeAudioFile(String in, String out);

    private native int decodeAudioFile(String in, String out);

    private native void decodeAudioStream(int state);

    private native void saveAudioSteam(byte[] bytes);

    /**
     * Native view of the stream decode state, compared against STATE_DECODE_STREAM_START and
     * STATE_DECODE_STREAM_STOP.
     */
    private native int getDecodeStreamState();

}
