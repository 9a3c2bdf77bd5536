/*
 * Keeps its own registry of IBluetoothEventListener instances and, as a listener itself, relays
 * each event it receives to all of them on the main thread. Each event method wraps the listener
 * call in a BtEventCbImpl. callbackBtEvent posts that inside an OnBtEventCbRunnable to a
 * main-looper Handler, and the Runnable walks a copy of the registry when it runs. The registry is
 * filled and emptied through addEventListener, removeEventListener and destroy, and destroy also
 * discards events still queued. Events arrive in call order because the Handler runs posts
 * first-in first-out.
 */
package com.jieli.bluetooth.tool;

import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jieli.bluetooth.bean.BleScanMessage;
import com.jieli.bluetooth.bean.VoiceData;
import com.jieli.bluetooth.bean.base.BaseError;
import com.jieli.bluetooth.bean.base.CommandBase;
import com.jieli.bluetooth.interfaces.bluetooth.IBluetoothEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * BluetoothEventListener Helper
 * <p>Manages IBluetoothEventListener instances and dispatches events to them on the main thread</p>
 */
public class BtManagerCallbackHelper implements IBluetoothEventListener {
    /**
     * Owned by this helper. Null entries and duplicate registrations (by equals) are never stored,
     * so each registered listener receives an event once.
     */
    private final List<IBluetoothEventListener> mBluetoothEventListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns false for null or for a listener already registered, and true when the listener was
     * appended. Listeners are called in registration order.
     */
    public boolean addEventListener(IBluetoothEventListener eventListener) {
        if (null == eventListener || mBluetoothEventListeners.contains(eventListener)) return false;
        return mBluetoothEventListeners.add(eventListener);
    }

    /**
     * A listener removed before a queued event runs will not get that event, because the list is
     * copied only when the Runnable executes. One removed from inside a callback still receives
     * the current event if it comes later in the copy.
     */
    public boolean removeEventListener(IBluetoothEventListener eventListener) {
        if (null == eventListener) return false;
        return mBluetoothEventListeners.remove(eventListener);
    }

    /**
     * Discards undelivered events and unregisters everyone. The list is cleared rather than
     * dropped, so new listeners can be added and served afterwards.
     */
    public void destroy() {
        mHandler.removeCallbacksAndMessages(null);
        mBluetoothEventListeners.clear();
    }

    @Override
    public void onAdapterStatus(final boolean bEnabled, final boolean bHasBle) {
        // Every event method has this shape: the anonymous BtEventCbImpl captures the arguments
        // and names the listener method to call, while callbackBtEvent handles queuing and
        // iteration.
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onAdapterStatus(bEnabled, bHasBle);
            }
        });
    }

    @Override
    public void onDiscoveryStatus(final boolean bBle, final boolean bStart) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDiscoveryStatus(bBle, bStart);
            }
        });
    }

    @Override
    public void onDiscovery(final BluetoothDevice device) {
        // No null-device filter here, so onDiscovery(null) reaches listeners if a caller reports
        // it.
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDiscovery(device);
            }
        });
    }

    @Override
    public void onDiscovery(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDiscovery(device, bleScanMessage);
            }
        });
    }

    @Override
    public void onShowDialog(final BluetoothDevice device, final BleScanMessage bleScanMessage) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onShowDialog(device, bleScanMessage);
            }
        });
    }

    @Override
    public void onBondStatus(final BluetoothDevice device, final int status) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onBondStatus(device, status);
            }
        });
    }

    @Override
    public void onConnection(final BluetoothDevice device, final int status) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onConnection(device, status);
            }
        });
    }

    @Override
    public void onSwitchConnectedDevice(final BluetoothDevice device) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onSwitchConnectedDevice(device);
            }
        });
    }

    @Override
    public void onA2dpStatus(final BluetoothDevice device, final int status) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onA2dpStatus(device, status);
            }
        });
    }

    @Override
    public void onHfpStatus(final BluetoothDevice device, final int status) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onHfpStatus(device, status);
            }
        });
    }

    @Override
    public void onSppStatus(final BluetoothDevice device, final int status) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onSppStatus(device, status);
            }
        });
    }

    @Override
    public void onDeviceCommand(final BluetoothDevice device, final CommandBase cmd) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDeviceCommand(device, cmd);
            }
        });
    }

    @Override
    public void onDeviceData(final BluetoothDevice device, final byte[] data) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDeviceData(device, data);
            }
        });
    }

    @Override
    public void onDeviceVoiceData(final BluetoothDevice device, final byte[] data) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDeviceVoiceData(device, data);
            }
        });
    }

    @Override
    public void onDeviceVoiceData(final BluetoothDevice device, final VoiceData voiceData) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDeviceVoiceData(device, voiceData);
            }
        });
    }

    @Override
    public void onDeviceVadEnd(final BluetoothDevice device) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onDeviceVadEnd(device);
            }
        });
    }

    @Override
    public void onError(final BaseError error) {
        callbackBtEvent(new BtEventCbImpl() {
            @Override
            public void onCallback(IBluetoothEventListener listener) {
                listener.onError(error);
            }
        });
    }

    /**
     * Posting instead of calling directly means these methods return at once on any thread.
     * Listeners always run on the main thread, even when the event starts there.
     */
    private void callbackBtEvent(BtEventCbImpl impl) {
        mHandler.post(new OnBtEventCbRunnable(impl));
    }


    /**
     * One abstract method lets a single Runnable type carry any of the event calls above.
     */
    private static abstract class BtEventCbImpl {
        public abstract void onCallback(IBluetoothEventListener listener);
    }

    private class OnBtEventCbRunnable implements Runnable {
        private final BtEventCbImpl impl;

        public OnBtEventCbRunnable(BtEventCbImpl impl) {
            this.impl = impl;
        }

        @Override
        public void run() {
            // The emptiness check is an early exit. The copy made next protects the loop from
            // listeners that add or remove listeners while being called.
            if (null != impl && !mBluetoothEventListeners.isEmpty()) {
                for (IBluetoothEventListener eventListener : new ArrayList<>(mBluetoothEventListeners)) {
                    impl.onCallback(eventListener);
                }
            }
        }
    }
}
