/*
 * Shows the device's AUX input screen: on start it switches the device to AUX mode if needed,
 * pauses any music playing in the app's music service, and binds the power, mute and volume
 * controls to the shared state in AppContent.instance.dataCtrl. User actions write that state and
 * send the matching command through SendHelper. EventBus messages handled on the main thread copy
 * device-reported changes back into the views. The bottom tab bar and title buttons leave for
 * MainActivity or BluetoothActivity, finishing this screen.
 */
package com.selvador.tower_heater.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import com.selvador.tower_heater.R
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.databinding.ActivityAuxBinding
import com.selvador.tower_heater.message.EventMessage
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.SendHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AuxActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityAuxBinding


    /**
     * Each action only re-reads the value already held in dataCtrl, so the view shows whatever the
     * shared state holds when the message arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(message: EventMessage) {
        when (message.action) {
            "ACTION_DEVICE_VOLUME" -> {
                binding.volSb.progress = AppContent.instance.dataCtrl.volume
            }
            "ACTION_DEVICE_MUTE" -> {
                refreshMute()
            }
            "ACTION_DEVICE_STAND_STATE" -> {
                binding.homePower.isChecked = AppContent.instance.dataCtrl.standState
            }

        }


    }

    /**
     * The EventBus registration comes after setContentView, so the lateinit binding is assigned
     * before any message handler can touch it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_aux)
        // The tab's index reaches MainActivity twice, as an EventBus message and as the "index"
        // extra. For example, checking the light tab sends 1, and any tab without a branch here
        // sends 0.
        binding.mainBottomGroup.setOnCheckedChangeListener { _, checkedId ->
            val intent = Intent(this, MainActivity::class.java)
            val index = when (checkedId) {
                R.id.main_bottom_eq -> {
                    2
                }
                R.id.main_bottom_light -> {
                    1
                }
                R.id.main_bottom_setting -> {
                    3
                }
                else -> 0
            }
            intent.putExtra("index", index)
            EventBus.getDefault().post(
                EventMessage(
                    "EVENT_START_HOME_INDEX",
                    arg = index
                )
            )

            startCompatActivity(intent)
            finish()
        }
        EventBus.getDefault().register(this)
        initView()
        // AUX audio comes from the device input, so in-app playback is paused rather than left
        // running over it.
        if (AppContent.instance.musicService.isPlay()) {
            AppContent.instance.musicService.pausePlay()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops EventBus from holding and calling a destroyed activity whose views
        // are gone.
        EventBus.getDefault().unregister(this)

    }

    private fun initView() {

        // The mode command is sent only when the stored mode differs, so reopening the screen
        // while already in AUX sends nothing.
        if (AppContent.instance.dataCtrl.deviceMode != SendHelper.DEVICE_MODE_AUX) {
            SendHelper.sendDeviceMode(SendHelper.DEVICE_MODE_AUX)
        }

        binding.homePower.isChecked = AppContent.instance.dataCtrl.standState
        // By the time the click listener runs, the toggle has already flipped, so isChecked is the
        // new state both to send and to store.
        binding.homePower.setOnClickListener {
            if (binding.homePower.isChecked) {
                SendHelper.sendKeyDeviceON()
            } else {
                SendHelper.sendKeyDeviceOFF()
            }
            AppContent.instance.dataCtrl.standState = binding.homePower.isChecked

        }

        binding.mute.setOnClickListener {
            // The stored flag is flipped first, so the command and the icon both use the new
            // value.
            AppContent.instance.dataCtrl.isMute = !AppContent.instance.dataCtrl.isMute
            SendHelper.setDeviceMute(AppContent.instance.dataCtrl.isMute)
            refreshMute()
        }


        binding.volSb.progress = AppContent.instance.dataCtrl.volume
        // The stored volume follows the bar, and only user-driven changes (send true) send it.
        binding.volSb.setIntervalCallback { seekBar, _, send ->
            AppContent.instance.dataCtrl.volume = seekBar.progress
            if (send) {
                SendHelper.setDeviceVolume(AppContent.instance.dataCtrl.volume)
            }
        }

        binding.titleLayout.titlePower.setOnClickListener {
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.quit_app)
                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                    ActivityStackManager.getInstance().finishAll(this)
                }.setNegativeButton(R.string.dialog_cancel) { _, _ -> }
            builder.show()
        }

        binding.titleLayout.titleSearch.setOnClickListener {
            // This activity finishes right away, so any result BluetoothActivity returns cannot be
            // delivered back here.
            startActivityForResult(Intent(this, BluetoothActivity::class.java), 0xff)
            finish()
        }

        SendHelper.getDeviceMute()

    }


    /**
     * Besides swapping the mute icon, this also resets the volume bar from dataCtrl.
     */
    private fun refreshMute() {
        binding.volSb.progress = AppContent.instance.dataCtrl.volume
        binding.mute.setImageResource(if (AppContent.instance.dataCtrl.isMute) R.mipmap.aux_mute else R.mipmap.aux_mute_unmute)

    }


    override fun onClick(view: View) {
        when (view.id) {

        }
    }


}
