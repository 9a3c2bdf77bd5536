/*
 * Runs as a bound Android service that scans for Bluetooth LE devices and reconnects to the last
 * device the user connected. A caller binds, gets the instance through `CommBinder`, and must call
 * `initialize` first. `initialize` fills the late-initialised adapter and registers the connection
 * callback. A disconnect reported to that callback calls `executeStartAutoConnect`, which runs a
 * 10-second scan. `onLeScan` passes each newly seen device to `autoConnect`, which connects only
 * when the address matches the saved MAC. The saved MAC key and the
 * `isScanning`/`isAutoConnecting` flags are the state shared across these steps.
 */
package com.selvador.tower_heater.service

import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.text.TextUtils
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.message.EventMessage

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus

class SCCCommunication : Service(), BluetoothAdapter.LeScanCallback {
    var isScanning: Boolean = false//是否正在扫描设备
    private val mBinder = CommBinder()
    private lateinit var localBroadcast: LocalBroadcastManager
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private val scanList = java.util.ArrayList<BluetoothDevice>()
    /**
     * The binder's `communicationService` hands callers this service object, so they call its
     * methods directly.
     */
    override fun onBind(intent: Intent): CommBinder {
        return mBinder
    }

    /**
     * Must run before `connect`, `autoConnect` or the callback, because `mBluetoothAdapter` and
     * `localBroadcast` are lateinit and would throw if read first.
     */
    fun initialize(context: Context) {
        val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
        mBluetoothAdapter = bluetoothManager.adapter
        localBroadcast = LocalBroadcastManager.getInstance(context)
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
    }

    /**
     * Unregistering stops later disconnect events from starting scans, and `stopScan` ends any
     * running scan and its timer.
     */
    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
        stopScan()
    }

    /**
     * `getRemoteDevice` is only used as a check here. Saving the MAC makes this device the one
     * `autoConnect` looks for later.
     */
    fun connect(device: BluetoothDevice) {
        val address = device.address ?: return
        Log.e("TAG", device.address)
        mBluetoothAdapter.getRemoteDevice(address) ?: return
        BluetoothHelper.getInstance().connectToDevice(device)
        AppContent.instance.saveData("KEY_AUTO_CONNECT_MAC", device.address)
    }

    fun disConnectDevice() {
        BluetoothHelper.getInstance().disconnectDevice()
    }

    /**
     * Removing the saved MAC makes the disconnect callback's `executeStartAutoConnect` stop at its
     * empty-address check, so no rescan follows this disconnect.
     */
    fun activeDisconnectDevice() {
        AppContent.instance.dataCtrl.isAutoConnect = false
        AppContent.instance.removeData("KEY_AUTO_CONNECT_MAC")
        BluetoothHelper.getInstance().disconnectDeviceAndBanReConnect()
    }

    /**
     * Scans only when a MAC is saved and `KEY_IS_AUTO_CONNECT` is on; that setting counts as on
     * when it was never stored.
     */
    fun executeStartAutoConnect() {
        val lastDevice = AppContent.instance.getString("KEY_AUTO_CONNECT_MAC", "")
        if (TextUtils.isEmpty(lastDevice)) {
            Log.e("TAG", "executeStartAutoConnect: 连接地址为空")
            return
        }
        if (!AppContent.instance.getBoolean("KEY_IS_AUTO_CONNECT", true)) {
            Log.e("TAG", "executeStartAutoConnect: 设置关闭自动连接")
            return
        }
        startScan()
    }

    fun executeStopAutoConnect() {
        stopScan()
    }

    /**
     * Also disposes the pending timer, so a timer left from an earlier scan cannot end a newer
     * one.
     */
    private fun stopScan() {
        isScanning = false
        BluetoothAdapter.getDefaultAdapter().stopLeScan(this)
        disposable?.dispose()
    }

    private var disposable: Disposable? = null
    /**
     * Clearing `scanList` lets devices seen in an earlier scan be handled again. Stopping before
     * starting restarts a scan that is already running. Disposing the old timer leaves one timer,
     * and it calls `stopScan` when it completes after `SCAN_TIME` seconds.
     */
    private fun startScan() {
        Log.e("TAG", "执行回连扫描")
        scanList.clear()
        isScanning = true
        BluetoothAdapter.getDefaultAdapter().stopLeScan(this)
        BluetoothAdapter.getDefaultAdapter().startLeScan(this)
        disposable?.dispose()
        disposable = Observable.timer(SCAN_TIME, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                }, {
                }, {
                    stopScan()
                })
    }

    /**
     * Set once `autoConnect` has called `connect`. It blocks further auto-connects until the
     * callback reports status 0 or 1.
     */
    var isAutoConnecting: Boolean = false
    /**
     * `scanList` makes each device pass through `autoConnect` only once per scan. The scan stops
     * as soon as a reconnect starts.
     */
    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        if (scanList.contains(device))
            return
        Log.e("TAG", "${device.name} --  ${device.address}")
        scanList.add(device)
        if (autoConnect(device))
            stopScan()
    }

    /**
     * Returns true only when no auto-connect is pending, the setting is on, and the device address
     * equals the saved MAC. The device is rebuilt from the saved address before `connect`, which
     * saves that MAC again.
     */
    private fun autoConnect(device: BluetoothDevice): Boolean {
        if (isAutoConnecting)
            return false
        val lastDevice = AppContent.instance.getString("KEY_AUTO_CONNECT_MAC", "")
        if (!AppContent.instance.getBoolean("KEY_IS_AUTO_CONNECT", true))
            return false
        if (!TextUtils.equals(device.address, lastDevice))
            return false
        if (TextUtils.isEmpty(lastDevice)) {
            Log.e("TAG", "autoConnect: 连接地址为空")
            return false
        }
        val bluetoothDevice: BluetoothDevice? = mBluetoothAdapter.getRemoteDevice(lastDevice)
        if (bluetoothDevice == null) {
            Log.e("TAG", "autoConnect: 生成设备为空")
            return false
        }
        Log.e("TAG", "搜索到符合设备，执行回连")
        connect(bluetoothDevice)
        isAutoConnecting = true
        EventBus.getDefault().post(EventMessage("ACTION_START_AUTO_CONNECT"))
        return true
    }

    /**
     * Status 0 clears the stored device and starts an auto-reconnect scan, so a dropped link leads
     * to a scan unless `activeDisconnectDevice` cleared the MAC. Status 1 stores the device. Other
     * status values are ignored.
     */
    private val mBTEventCallback = object : BTEventCallback() {
        override fun onConnection(device: BluetoothDevice, status: Int) {
            super.onConnection(device, status)
            when (status) {
                // 连接断开
                0 -> {
                    AppContent.instance.dataCtrl.device = null
                    isAutoConnecting = false
                    Log.e("TAG", "CONNECTION_DISCONNECT: ")
                    executeStartAutoConnect()
                }
                // 连接成功
                1 -> {
                    Log.e("TAG", "CONNECTION_OK: ${device.address}")
                    AppContent.instance.dataCtrl.device = device
                    isAutoConnecting = false
                }
            }
        }
    }

    inner class CommBinder : Binder() {
        val communicationService: SCCCommunication
            get() = this@SCCCommunication
    }

    companion object {
        /**
         * Scan length in seconds, used by the timer in `startScan`.
         */
        const val SCAN_TIME = 10L
    }
}
