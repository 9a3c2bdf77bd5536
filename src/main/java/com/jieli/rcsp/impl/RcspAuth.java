/*
 * Authenticates each Bluetooth device with a challenge and an answer. startAuth sends a fresh
 * random challenge through IRcspAuthOp, keeps it by device address and arms a main-thread timeout;
 * handleAuthData checks the device's answer against getAuthAnswer and reports the result to every
 * listener. The pending-challenge map is shared by startAuth, stopAuth, the timeout and
 * handleAuthData, so whichever removes a device's challenge first settles that round and the rest
 * find nothing.
 */
package com.jieli.rcsp.impl;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jieli.jl_lib_set.JL_Log;
import com.jieli.rcsp.constant.RcspError;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 设备认证：RCSP通讯前的挑战与应答
 * <p>The app sends a challenge, 0x00 and 16 random bytes; the device answers 0x01 and the first 16
 * bytes of SHA-256(key, random). A right answer authenticates the device, a wrong one or none
 * within {@link #AUTH_TIMEOUT} fails it.</p>
 */
public class RcspAuth {
    private static final String TAG = "RcspAuth";
    public static final byte AUTH_TYPE_CHALLENGE = 0x00;
    public static final byte AUTH_TYPE_ANSWER = 0x01;
    public static final int AUTH_RANDOM_LEN = 16;
    private static final long AUTH_TIMEOUT = 3000;
    private static final byte[] AUTH_KEY = "RCSP-AUTH".getBytes(StandardCharsets.US_ASCII);

    /**
     * 认证数据的发送通道
     */
    public interface IRcspAuthOp {
        boolean sendAuthDataToDevice(BluetoothDevice device, byte[] data);
    }

    public interface OnRcspAuthListener {
        void onInitResult(boolean isOk);

        void onAuthSuccess(BluetoothDevice device);

        void onAuthFailed(BluetoothDevice device, int code, String message);
    }

    private final IRcspAuthOp mAuthOp;
    private final List<OnRcspAuthListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * The challenge sent to each device (by address) that has not answered yet.
     */
    private final Map<String, byte[]> mChallenges = new ConcurrentHashMap<>();
    private final SecureRandom mRandom = new SecureRandom();
    /**
     * Timeouts run on the main looper, so a timeout failure reaches listeners on the main thread,
     * while handleAuthData reports on its caller's thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public RcspAuth(IRcspAuthOp authOp, OnRcspAuthListener listener) {
        mAuthOp = authOp;
        addListener(listener);
        // Only the constructor's listener hears onInitResult, always with true; listeners added
        // later never get it.
        if (listener != null) listener.onInitResult(true);
    }

    public void addListener(OnRcspAuthListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    public void removeListener(OnRcspAuthListener listener) {
        mListeners.remove(listener);
    }

    /**
     * @return false when the challenge could not be sent
     */
    public boolean startAuth(BluetoothDevice device) {
        if (device == null) return false;
        byte[] challenge = new byte[1 + AUTH_RANDOM_LEN];
        challenge[0] = AUTH_TYPE_CHALLENGE;
        byte[] random = new byte[AUTH_RANDOM_LEN];
        mRandom.nextBytes(random);
        System.arraycopy(random, 0, challenge, 1, AUTH_RANDOM_LEN);
        // Stored before sending, so an answer that arrives while sendAuthDataToDevice is still
        // running finds it; a later startAuth for the same address replaces it.
        mChallenges.put(device.getAddress(), random);
        if (!mAuthOp.sendAuthDataToDevice(device, challenge)) {
            mChallenges.remove(device.getAddress());
            return false;
        }
        // The random array doubles as the Handler token, so stopAuth cancels just this timeout;
        // the two-argument remove fails when a newer challenge has replaced this one, and then the
        // stale round reports nothing.
        mHandler.postAtTime(() -> {
            if (mChallenges.remove(device.getAddress(), random)) {
                callbackAuthFailed(device, RcspError.ERR_RESPONSE_TIMEOUT, "auth timeout.");
            }
        }, random, SystemClock.uptimeMillis() + AUTH_TIMEOUT);
        return true;
    }

    public void stopAuth(BluetoothDevice device) {
        if (device == null) return;
        byte[] random = mChallenges.remove(device.getAddress());
        // Cancels only the timeout tagged with this challenge; with no challenge pending nothing
        // is cancelled.
        if (random != null) mHandler.removeCallbacksAndMessages(random);
    }

    /**
     * Takes the device's answer to a pending challenge.
     *
     * @return false when no challenge waits for this data
     */
    public boolean handleAuthData(BluetoothDevice device, byte[] data) {
        // Data that is not an answer returns false without touching the pending challenge.
        if (device == null || data == null || data.length == 0 || data[0] != AUTH_TYPE_ANSWER) return false;
        byte[] random = mChallenges.get(device.getAddress());
        if (random == null) return false;
        // The challenge is consumed before the check, so each challenge takes one answer; a
        // repeated answer finds nothing and returns false.
        stopAuth(device);
        // Everything after the type byte must equal the 16-byte answer, so a longer or shorter
        // answer fails; a lone 0x01, for example, compares an empty array and is reported wrong.
        if (Arrays.equals(Arrays.copyOfRange(data, 1, data.length), getAuthAnswer(AUTH_KEY, random))) {
            JL_Log.i(TAG, "-handleAuthData- auth ok : " + device.getAddress());
            for (OnRcspAuthListener listener : mListeners) {
                listener.onAuthSuccess(device);
            }
        } else {
            callbackAuthFailed(device, RcspError.ERR_RESPONSE_BAD_STATUS, "auth answer is wrong.");
        }
        return true;
    }

    public void destroy() {
        mChallenges.clear();
        mListeners.clear();
        // A null token removes every pending timeout, so no failure is reported after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The answer to a challenge: the first 16 bytes of SHA-256 over the key and the random bytes.
     */
    public static byte[] getAuthAnswer(byte[] key, byte[] random) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(key);
            // update then digest hashes the key followed by the random bytes, here 9 ASCII key
            // bytes and 16 random ones, and keeps the first 16 of the 32 digest bytes.
            return Arrays.copyOf(digest.digest(random), AUTH_RANDOM_LEN);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void callbackAuthFailed(BluetoothDevice device, int code, String message) {
        JL_Log.w(TAG, "-callbackAuthFailed- " + device.getAddress() + ", code = " + code + ", " + message);
        for (OnRcspAuthListener listener : mListeners) {
            listener.onAuthFailed(device, code, message);
        }
    }
}
