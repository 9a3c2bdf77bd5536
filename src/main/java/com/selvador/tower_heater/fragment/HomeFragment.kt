/*
 * Drives the home screen: a volume seek bar, a quit-app dialog, a device-reboot dialog and a
 * button that opens the Bluetooth search screen. onCreateView inflates the binding, wires the
 * views, then registers a Bluetooth event callback that onDestroyView removes again. The volume
 * value lives in AppContent.instance.dataCtrl.volume. The seek bar, the device volume callback and
 * onVisible all read or write it, which keeps the bar and the stored value in step.
 */
package com.selvador.tower_heater.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.selvador.tower_heater.R
import com.selvador.tower_heater.activity.BluetoothActivity
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentHomeBinding
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.StatusBarUtil
import com.jieli.rcsp.bean.command.ota.RebootDeviceCmd
import com.jieli.rcsp.bean.parameter.RebootDeviceParam
import com.jieli.rcsp.bean.device.VolumeInfo

class HomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run first, because initView, the status bar padding and the callback all read
        // binding, and reading a lateinit before it is set throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        initView()
        StatusBarUtil.setPaddingSmart(activity, binding.titleLayout.root)
        // The callback is registered only after binding is assigned, so a volume event cannot
        // reach an uninitialised binding.
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }


    override fun onDestroyView() {
        super.onDestroyView()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private val mBTEventCallback: BTEventCallback = object : BTEventCallback() {

        override fun onVolumeChange(volume: VolumeInfo) {
            super.onVolumeChange(volume)
            // The device value goes into the shared store and the bar only when deviceInfo reports
            // no volume sync support; otherwise this callback leaves both unchanged.
            if (!BluetoothHelper.getInstance().deviceInfo.isSupportVolumeSync) {
                AppContent.instance.dataCtrl.volume = volume.volume
                binding.volSb.setRangeProgress(AppContent.instance.dataCtrl.volume, volume.maxVol)
            }
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Re-reads the shared volume each time the fragment becomes visible, so the bar shows
        // changes made while it was hidden.
        binding.volSb.progress = AppContent.instance.dataCtrl.volume
    }

    private fun initView() {
        binding.titleLayout.titlePower.setOnClickListener {
            AlertDialog.Builder(activity!!)
                .setTitle(R.string.quit_app)
                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                    ActivityStackManager.getInstance().finishAll(activity)
                }
                .setNegativeButton(R.string.dialog_cancel) { _, _ -> }
                .show()
        }

        binding.homePower.setOnClickListener {
            AlertDialog.Builder(activity!!)
                .setTitle(R.string.restart_device)
                .setPositiveButton(R.string.dialog_confirm) { dialogInterface: DialogInterface?, i: Int ->
                    BluetoothHelper.getInstance().sendCommand(
                        BluetoothHelper.getInstance().connectedDevice,
                        RebootDeviceCmd(RebootDeviceParam(0)),
                        null
                    )
                }
                .setNegativeButton(R.string.dialog_cancel) { dialog, which -> }
                .show()
        }

        binding.titleLayout.titleSearch.setOnClickListener {
            startActivityForResult(Intent(activity, BluetoothActivity::class.java), 255)
        }

        binding.volSb.progress = AppContent.instance.dataCtrl.volume
        // Every callback stores the bar's progress, but the value is sent to the device only when
        // the seek bar passes send as true.
        binding.volSb.setIntervalCallback { seekBar, _, send ->
            AppContent.instance.dataCtrl.volume = seekBar.progress
            if (send) {
                BluetoothHelper.getInstance()
                    .adjustVolume(AppContent.instance.dataCtrl.volume, null)
            }
        }
    }
}
