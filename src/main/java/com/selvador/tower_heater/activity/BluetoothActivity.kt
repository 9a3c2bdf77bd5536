/*
 * Scans for Bluetooth LE devices, lists the ones that report a name, connects to a tapped device
 * through the app-wide communication object, and offers to disconnect when a device is already
 * held. onCreate wires the bottom navigation and calls initView, then registers the Bluetooth
 * event callback, which onDestroy unregisters. initView ends by clicking the search button, which
 * starts a scan. onLeScan fills the list that the adapter draws. Connection status events show or
 * dismiss the progress dialog and close the screen after a successful connection, and volume
 * events from the device move the slider.
 */
package com.selvador.tower_heater.activity

import android.Manifest
import android.app.ProgressDialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.adapter.RecycleViewLineDivider
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.ActivityBluetoothBinding
import com.selvador.tower_heater.databinding.ItemBluetoothBinding
import com.selvador.tower_heater.dialog.ModifyNameDialog
import com.selvador.tower_heater.message.EventMessage
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.LocationUtil
import com.jieli.rcsp.bean.device.VolumeInfo
import com.orhanobut.logger.Logger
import com.tbruyelle.rxpermissions2.RxPermissions

import org.greenrobot.eventbus.EventBus

class BluetoothActivity : BaseActivity(), BluetoothAdapter.LeScanCallback {

    companion object {
        const val DEVICE_NAME = "Sound Table"
    }

    private var isScanning: Boolean = false
    private lateinit var binding: ActivityBluetoothBinding
    private lateinit var searchDialog: ProgressDialog
    /**
     * This is the same list instance the RecyclerView adapter draws from, so it is changed in
     * place and never reassigned. executeScan and the successful-connection branch clear it, and
     * onLeScan appends to it.
     */
    private val list = mutableListOf<BluetoothDevice>()
    val btAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    private val modifyNameDialog = ModifyNameDialog()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bluetooth)
        // The checked button is turned into an index: setting gives 3, eq 2, light 1, and any
        // other id 0. For example, checking the eq button posts index 2 and also puts 2 in the
        // "index" extra. This screen then finishes.
        binding.mainBottomGroup.setOnCheckedChangeListener { _, checkedId ->
            val intent = Intent(this@BluetoothActivity, MainActivity::class.java)
            val index = when (checkedId) {
                R.id.main_bottom_setting -> 3
                R.id.main_bottom_eq -> 2
                R.id.main_bottom_light -> 1
                else -> 0
            }
            intent.putExtra("index", index)
            EventBus.getDefault().post(EventMessage("EVENT_START_HOME_INDEX", arg = index))
            startCompatActivity(intent)
            finish()
        }
        initView()
        // This is registered after initView, so searchDialog and binding are already set up before
        // any status callback can arrive.
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
        // The scan is stopped here so the adapter stops calling onLeScan on this activity after it
        // is destroyed.
        stopScan()
    }

    private fun initView() {
        //search dev
        binding.titleLayout.titleSearch.setOnClickListener {
            // The enable prompt does not start a scan, even when Bluetooth is switched on. The
            // user has to tap search again.
            if (!btAdapter.isEnabled) {
                AlertDialog.Builder(this@BluetoothActivity).setTitle(R.string.scan_enable_bluetooth)
                    .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                        btAdapter.enable()
                    }.setNegativeButton(R.string.dialog_cancel) { _, _ -> }.show()
            } else {
                // The search view's state is flipped first and then read back, so each tap
                // alternates between starting and stopping the scan.
                binding.titleLayout.titleSearch.setSearchStatus(!binding.titleLayout.titleSearch.isScanning)
                if (binding.titleLayout.titleSearch.isScanning) {
                    startScan()
                } else {
                    stopScan()
                }
            }
        }

        //bluetooth List
        binding.setConnectList.apply {
            layoutManager = LinearLayoutManager(this@BluetoothActivity)
            addItemDecoration(
                RecycleViewLineDivider(
                    context, RecyclerView.VERTICAL, R.drawable.divider_device_list
                )
            )
            // Rows are bound straight from list. Any change to list only appears after
            // notifyDataSetChanged.
            adapter = object :
                CommonAdapter<BluetoothDevice, ItemBluetoothBinding>(
                    this@BluetoothActivity, R.layout.item_bluetooth, list
                ) {
                override fun convert(
                    v: ItemBluetoothBinding, device: BluetoothDevice, pos: Int
                ) {
                    // onLeScan skips devices with a null or empty name, so every row has a name to
                    // show.
                    v.itemBluetoothTv.text = device.name
                    v.itemBluetoothLayout.setOnClickListener {
                        // A new connection is only tried when no device is held; otherwise the
                        // user gets the disconnect prompt.
                        if (AppContent.instance.dataCtrl.device == null) {
                            // The scan is stopped before the connect request, and the progress
                            // dialog stays up until a status event dismisses it.
                            stopScan()
                            AppContent.instance.sccCommunication.connect(device)
                            AppContent.instance.sccCommunication.executeStopAutoConnect()
                            searchDialog.show()
                        } else {
                            AlertDialog.Builder(this@BluetoothActivity).apply {
                                setMessage(R.string.disconnect_tips)
                                setPositiveButton(R.string.confirm) { d, _ ->
                                    d.dismiss()
                                    AppContent.instance.sccCommunication.activeDisconnectDevice()
                                }
                                setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                            }.create().show()
                        }
                    }
                }
            }
        }

        // searchDialog is lateinit. It has to be built here, before the isDevConnecting check
        // below and before the callback registration in onCreate, because both of those can show
        // or dismiss it.
        searchDialog = ProgressDialog(this).apply {
            setTitle(R.string.connecting)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            // Cancel only hides the dialog and does not abort the connection attempt. A later
            // status event of 3 shows the dialog again.
            setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel)) { _, _ -> this.dismiss() }
        }

        //bluetooth Name
        binding.setConnectName.setOnClickListener {
            if (AppContent.instance.dataCtrl.device != null) {
                AlertDialog.Builder(this@BluetoothActivity).apply {
                    setMessage(R.string.disconnect_tips)
                    setPositiveButton(R.string.confirm) { d, _ ->
                        d.dismiss()
                        AppContent.instance.sccCommunication.activeDisconnectDevice()
                    }
                    setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                }.create().show()
            }
        }

        binding.connectedTitle.setOnClickListener {
            if (AppContent.instance.dataCtrl.device != null) {
                AlertDialog.Builder(this@BluetoothActivity).apply {
                    setMessage(R.string.disconnect_tips)
                    setPositiveButton(R.string.confirm) { d, _ ->
                        d.dismiss()
                        AppContent.instance.sccCommunication.activeDisconnectDevice()
                    }
                    setNegativeButton(R.string.cancel) { d, _ -> d.dismiss() }
                }.create().show()
            }
        }

        //Volume
        binding.volSb.progress = AppContent.instance.dataCtrl.volume
        // The slider starts from the stored volume. Each callback first writes the slider's
        // progress back to dataCtrl.volume.
        binding.volSb.setIntervalCallback { callBackSeekBar, _, send ->
            AppContent.instance.dataCtrl.volume = callBackSeekBar.progress
            // The stored volume follows every change, but it is only sent to the device when
            // send is true.
            if (send) {
                BluetoothHelper.getInstance()
                    .adjustVolume(AppContent.instance.dataCtrl.volume, null)
            }
        }

        refreshConnectName()
        // When the user confirms, ActivityStackManager finishes every activity it tracks,
        // including this one.
        binding.titleLayout.titlePower.setOnClickListener {
            AlertDialog.Builder(this@BluetoothActivity).setTitle(R.string.quit_app)
                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                    ActivityStackManager.getInstance().finishAll(this@BluetoothActivity)
                }.setNegativeButton(R.string.dialog_cancel) { _, _ -> }.show()
        }

        // If a connection is already in progress when the screen opens, the dialog is shown right
        // away so that the later status event has something to dismiss.
        if (BluetoothHelper.getInstance().isDevConnecting) {
            searchDialog.show()
        }

        // This runs the search handler once, so opening the screen either starts a scan or asks to
        // enable Bluetooth.
        binding.titleLayout.titleSearch.performClick()

    }

    /**
     * This is called when the search button toggles off, before connecting, and in onDestroy. It
     * also resets the search view, so the button and the scan state stay in step.
     */
    fun stopScan() {
        isScanning = false
        btAdapter.stopLeScan(this@BluetoothActivity)
        binding.titleLayout.titleSearch.setSearchStatus(false)
    }

    fun startScan() {
        // Location services are only required from API 23 on. When they are off, a toast is shown,
        // location settings are opened, and no permission request or scan happens.
        if (!LocationUtil.isLocationEnabled(this) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AppContent.instance.toast.show(R.string.need_location, 0)
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            return
        }

        // requestEachCombined emits one merged result for both permissions, so the scan runs only
        // when both are granted. A denial leaves the screen idle.
        RxPermissions(this).requestEachCombined(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        ).doOnNext {
            if (it.granted) {
                executeScan()
            }
        }.doOnError { Logger.e("doOnError: ${it.message} ") }.subscribe()
    }

    // Show the connected device name, or clear it when nothing is connected
    private fun refreshConnectName() {
        // The name comes from BluetoothHelper's connection state, not from dataCtrl.device, which
        // the click handlers use.
        val name = if (BluetoothHelper.getInstance().isDevConnected) {
            BluetoothHelper.getInstance().connectedDevice.name
        } else
            ""
        binding.setConnectName.text = name
    }

    private fun executeScan() {
        isScanning = true
        list.clear()
        // Stopping before starting means a repeated executeScan restarts the scan with this
        // callback instead of stacking a second scan.
        btAdapter.stopLeScan(this@BluetoothActivity)
        btAdapter.startLeScan(this@BluetoothActivity)
    }

    //bluetooth callback
    override fun onLeScan(device: BluetoothDevice, rssi: Int, scanRecord: ByteArray) {
        // onLeScan can be called many times for the same device and off the main thread. Nameless
        // devices are dropped, and contains compares devices by address, so each device is added
        // only once.
        if (device.name.isNullOrEmpty()) {
            return
        }
        if (list.contains(device)) {
            return
        }
        Log.e("TAG", "onLeScan: $device ")
        list.add(device)
        // list is changed on the callback thread, but the adapter is only notified on the UI
        // thread.
        runOnUiThread {
            binding.setConnectList.adapter?.notifyDataSetChanged()
        }
    }

    private val mBTEventCallback: BTEventCallback = object : BTEventCallback() {
        // Only status values 0, 3 and 1 are handled, and any other status is ignored.
        override fun onConnection(device: BluetoothDevice?, status: Int) {
            super.onConnection(device, status)
            when (status) {
                // This branch closes the dialog, refreshes the name, shows the connect-failed
                // toast and resets the search button, but it leaves the list as it is.
                0 -> {
                    searchDialog.dismiss()
                    refreshConnectName()
                    AppContent.instance.toast.show(R.string.connect_failed)
                    binding.titleLayout.titleSearch.setSearchStatus(false)
                }
                // This branch shows the dialog if it is not already up, which also covers a
                // connection that started before this screen opened.
                3 -> {
                    if (!searchDialog.isShowing)
                        searchDialog.show()
                }
                // After the success toast, the list and the search state are cleared and the
                // screen finishes.
                1 -> {
                    searchDialog.dismiss()
                    AppContent.instance.toast.show(R.string.connect_success)
                    refreshConnectName()
                    list.clear()
                    binding.setConnectList.adapter?.notifyDataSetChanged()
                    binding.titleLayout.titleSearch.setSearchStatus(false)
                    finish()
                }
            }
        }

        override fun onVolumeChange(volume: VolumeInfo) {
            super.onVolumeChange(volume)
            // Only when the device info reports no volume sync is the device's value stored and
            // the slider rescaled to its range. For example, volume 8 with maxVol 16 sets the
            // slider to 8 out of 16.
            if (!BluetoothHelper.getInstance().deviceInfo.isSupportVolumeSync) {
                AppContent.instance.dataCtrl.volume = volume.volume
                binding.volSb.setRangeProgress(AppContent.instance.dataCtrl.volume, volume.maxVol)
            }
        }
    }
}
