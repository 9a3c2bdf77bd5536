/*
 * Settings screen that wires toggles and buttons to shared state in AppContent, to device commands
 * through SendHelper and BluetoothHelper, and to other activities. The volume bar is kept in
 * two-way sync: user drags write dataCtrl.volume and may forward it to the device, device volume
 * reports write it back and redraw the bar, and onVisible reloads the bar from stored state. The
 * Bluetooth callback is active only between onCreateView and onDestroyView, since it writes to
 * binding.
 */
package com.selvador.tower_heater.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity

import com.selvador.tower_heater.R
import com.selvador.tower_heater.activity.BluetoothActivity
import com.selvador.tower_heater.activity.ManualActivity
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentSettingBinding
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.SendHelper
import com.selvador.tower_heater.util.StatusBarUtil
import com.jieli.rcsp.bean.device.VolumeInfo

class SettingFragment : BaseFragment() {
    private val mBTEventCallback = object : BTEventCallback() {
        override fun onVolumeChange(volume: VolumeInfo) {
            super.onVolumeChange(volume)
            // Device volume is mirrored into the bar only when the device info reports that volume
            // sync is not supported.
            if (!BluetoothHelper.getInstance().getDeviceInfo().isSupportVolumeSync) {
                AppContent.instance.dataCtrl.volume = volume.volume
                // The bar is given the device's maxVol together with the stored volume.
                binding.volSb.setRangeProgress(AppContent.instance.dataCtrl.volume,volume.maxVol)
            }
        }
    }

    private lateinit var binding: FragmentSettingBinding

    /**
     * Reloads both controls from stored state each time the fragment becomes visible, so changes
     * made while it was hidden show up.
     */
    override fun onVisible() {
        super.onVisible()
        binding.volSb.progress=AppContent.instance.dataCtrl.volume
        // Auto-connect reads as on when nothing has been saved under this key yet.
        binding.settingAutoConnect.isChecked=AppContent.instance.getBoolean("KEY_IS_AUTO_CONNECT", true)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting,container,false)
        initView()
        StatusBarUtil.setPaddingSmart(activity, binding.titleLayout.root)
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private fun initView() {
        binding.titleLayout.titleSearch.setOnClickListener {
            startActivityForResult(Intent(activity,BluetoothActivity::class.java), 255)
        }

        binding.settingAutoPlay.setOnClickListener {
            // isChecked is read after the click has toggled it, so both the stored and the sent
            // value are the new state.
            AppContent.instance.dataCtrl.autoPlay=binding.settingAutoPlay.isChecked
            SendHelper.sendSettings(binding.settingAutoPlay.isChecked)
        }
        binding.settingAutoConnect.setOnClickListener {
            // Saved under the same key that onVisible reads back.
            AppContent.instance.saveData("KEY_IS_AUTO_CONNECT",binding.settingAutoConnect.isChecked)
        }

        binding.settingReset.setOnClickListener {
            AlertDialog.Builder(activity as FragmentActivity)
                .setTitle(R.string.setting_re_factory)
                .setPositiveButton(R.string.dialog_confirm
                ) { _, _ ->
                    SendHelper.sendKeyReFactory()
                }
                .setNegativeButton(R.string.dialog_cancel
                ) { _, _ -> }
                .show()
        }

        binding.titleLayout.titlePower.setOnClickListener {
            AlertDialog.Builder(activity as FragmentActivity)
                .setTitle(R.string.quit_app)
                .setPositiveButton(R.string.dialog_confirm
                ) { _, _ ->
                    ActivityStackManager.getInstance().finishAll(activity)
                }
                .setNegativeButton(R.string.dialog_cancel
                ) { _, _ -> }
                .show()
        }

        binding.settingManual.setOnClickListener {
            startActivityForResult(Intent(activity,ManualActivity::class.java), 255)
        }

        // Initial position comes from the stored volume, which onVisible also reapplies.
        binding.volSb.progress=AppContent.instance.dataCtrl.volume
        binding.volSb.setIntervalCallback { seekBar, _, send ->
            AppContent.instance.dataCtrl.volume=seekBar.progress
            // dataCtrl.volume is updated on every callback, but the device is told to change
            // volume only when the bar passes send as true.
            if (send) {
                BluetoothHelper.getInstance().adjustVolume(AppContent.instance.dataCtrl.volume, null)
            }
        }
    }

}
