/*
 * Fans every OnBtRcspListener event out to the registered BtRcspListener objects, always on the
 * main thread. Each event method wraps its call in a small BtRcspListenerImpl, and notifyEvent
 * posts it to a main-looper Handler inside an OnBtRcspRunnable. When the runnable runs, it reads
 * the listener list as it is at that moment, not as it was when the event was posted. destroy
 * drops queued events and all listeners.
 */
package com.jieli.bt_rcsp.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bt_rcsp.interfaces.BtRcspListener;
import com.jieli.bt_rcsp.interfaces.OnBtRcspListener;
import com.jieli.connect.bean.ErrorInfo;
import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.base.CommandBase;

import java.util.ArrayList;

/**
 * 监听帮助类
 */
public class BtRcspListenerHelper implements OnBtRcspListener {

    /**
     * Kept in registration order, which is also the delivery order. It holds no null and no
     * duplicate, thanks to addOnBtRcspListener.
     */
    private final ArrayList<BtRcspListener> mListeners;
    /**
     * Bound to the main looper, so every callback reaches listeners on the UI thread whichever
     * thread raised the event.
     */
    private final Handler mHandler;

    public BtRcspListenerHelper() {
        mListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * A listener added twice is stored once, so it still gets each event only once. A null
     * listener is ignored.
     */
    public void addOnBtRcspListener(BtRcspListener listener) {
        if(null != listener && !mListeners.contains(listener)){
            mListeners.add(listener);
        }
    }

    /**
     * Removing a listener that was never added changes nothing. Events already posted but not yet
     * run will skip it, because the runnable reads mListeners when it runs.
     */
    public void removeOnBtRcspListener(BtRcspListener listener) {
        if(null != listener){
            mListeners.remove(listener);
        }
    }

    /**
     * Pending posts are removed first, so queued events are discarded rather than delivered. The
     * helper stays usable, and later events reach any listeners added afterwards.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mListeners.clear();
    }

    @Override
    public void onBtAdapterStatus(boolean bOpened) {
        // Arguments are captured by the anonymous class and read only when the posted runnable
        // runs, after this method has returned.
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onBtAdapterStatus(bOpened);
            }
        });
    }

    @Override
    public void onDiscoveryStatus(boolean bStart) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onDiscoveryStatus(bStart);
            }
        });
    }

    @Override
    public void onDiscovery(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onDiscovery(bluetoothDevice, bleScanMessage);
            }
        });
    }

    @Override
    public void onShowDialog(BluetoothDevice bluetoothDevice, BleScanMessage bleScanMessage) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onShowDialog(bluetoothDevice, bleScanMessage);
            }
        });
    }

    @Override
    public void onBondStatus(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onBondStatus(device, status);
            }
        });
    }

    @Override
    public void onA2dpStatus(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onA2dpStatus(device, status);
            }
        });
    }

    @Override
    public void onHfpStatus(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onHfpStatus(device, status);
            }
        });
    }

    @Override
    public void onSppStatus(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onSppStatus(device, status);
            }
        });
    }

    @Override
    public void onBleStatus(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onBleStatus(device, status);
            }
        });
    }

    @Override
    public void onConnection(BluetoothDevice device, int status) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onConnection(device, status);
            }
        });
    }

    @Override
    public void onSwitchConnectedDevice(BluetoothDevice device) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onSwitchConnectedDevice(device);
            }
        });
    }

    @Override
    public void onDeviceCommand(BluetoothDevice device, CommandBase command) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onDeviceCommand(device, command);
            }
        });
    }

    @Override
    public void onDeviceData(BluetoothDevice device, byte[] data) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                // The array reference is passed through without copying, so listeners see any
                // change the sender makes to it before the post runs.
                listener.onDeviceData(device, data);
            }
        });
    }

    @Override
    public void onError(BluetoothDevice device, ErrorInfo error) {
        notifyEvent(new BtRcspListenerImpl() {
            @Override
            public void onNotify(BtRcspListener listener) {
                listener.onError(device, error);
            }
        });
    }

    /**
     * Returns at once without waiting for delivery. The Handler runs posts in order, so listeners
     * get events in the order they were raised.
     */
    private void notifyEvent(BtRcspListenerImpl impl){
        mHandler.post(new OnBtRcspRunnable(impl));
    }

    /**
     * Holds one callback call, so the runnable can apply it to each listener in turn.
     */
    private static abstract class BtRcspListenerImpl{
        public abstract void onNotify(BtRcspListener listener);
    }

    /**
     * Not static, so run can read the helper's current mListeners.
     */
    private class OnBtRcspRunnable implements Runnable{
        private final BtRcspListenerImpl mImpl;
        private OnBtRcspRunnable(BtRcspListenerImpl impl){
            mImpl = impl;
        }
        @Override
        public void run() {
            // With no listeners the event is dropped, and it is not kept for listeners added
            // later.
            if(null == mImpl || mListeners.isEmpty()) return;
            // Iterates over a copy, so a listener that adds or removes listeners inside its
            // callback does not break the loop, and such changes take effect from the next event.
            ArrayList<BtRcspListener> listeners = new ArrayList<>(mListeners);
            for (BtRcspListener listener : listeners){
                mImpl.onNotify(listener);
            }
        }
    }
}
