/*
 * Runs the LED control screen: a pager of three light pages kept in step with a radio group, a
 * power switch and a brightness bar, all tied to the device's light settings over Bluetooth. The
 * callback registered in onCreateView and removed in onDestroyView takes the device's light
 * report, recovers the base colour into mColor, and refreshes the switch, bar and mask. User input
 * flows the other way: the switch sends the on or off state, and the bar sends mColor scaled by
 * brightness through sendColorCmdToDevice. initView must run after the binding is inflated,
 * because every listener it sets reads the binding.
 */
package com.selvador.tower_heater.fragment

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentLedBinding
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.StatusBarUtil
import com.selvador.tower_heater.adapter.FragmentAdapter
import com.jieli.rcsp.bean.device.LightControlInfo

class LedFragment : BaseFragment() {

    /**
     * Holds the pager's pages, and is cleared before filling so a recreated view does not add the
     * pages twice.
     */
    private val fragmentList: MutableList<BaseFragment> = arrayListOf()
    lateinit var binding: FragmentLedBinding
    /**
     * Base colour before brightness scaling; it starts red and is replaced only when a report
     * arrives with a luminance above zero.
     */
    var mColor: Int = Color.RED
    /**
     * Writes to the binding, so it stays registered only while the view exists.
     */
    private val mBTEventCallback = object : BTEventCallback() {
        override fun onLightControlInfo(lightControlInfo: LightControlInfo) {
            Log.e(TAG, "onLightControlInfo: $lightControlInfo")
            // Undo the brightness scaling to get back the base colour
            val rate =
                lightControlInfo.luminance.toFloat() / binding.brightSb.max.toFloat()
            // Undoes the brightness scaling applied when sending. For example, luminance 50 on a
            // max of 100 gives a rate of 0.5, so a reported red of 100 becomes 200. Channels are
            // capped at 255, and luminance zero keeps the colour held.
            val red = (Color.red(lightControlInfo.color) / rate).toInt().coerceAtMost(255)
            val green = (Color.green(lightControlInfo.color) / rate).toInt().coerceAtMost(255)
            val blue = (Color.blue(lightControlInfo.color) / rate).toInt().coerceAtMost(255)
            if (rate > 0) mColor = Color.rgb(red, green, blue)
            // Any non-zero switchState counts as on, including the 2 that sendColorCmdToDevice
            // writes.
            binding.lightSw.isChecked = lightControlInfo.switchState != 0
            binding.brightSb.setRangeProgress(lightControlInfo.luminance)
            // The mask covers the controls whenever the switch, just updated above, is off.
            binding.mask.visibility = if (binding.lightSw.isChecked) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_led, container, false)
        StatusBarUtil.setPaddingSmart(activity, binding.titleLayout.root)
        initView()
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removed along with the view, so later reports cannot reach a released binding.
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private fun initView() {
        binding.titleLayout.titlePower.setOnClickListener {
            AlertDialog.Builder(activity as FragmentActivity)
                .setTitle(R.string.quit_app)
                .setPositiveButton(R.string.dialog_confirm) { _, _ ->
                    ActivityStackManager.getInstance().finishAll(activity)
                }
                .setNegativeButton(R.string.dialog_cancel) { _, _ -> }.show()
        }
        fragmentList.clear()
        fragmentList.add(LightManualFragment())
        fragmentList.add(LightFlashingFragment())
        fragmentList.add(LightScenarioFragment())
        binding.lightVp.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
            }

            // Mirrors swipes onto the radio group, and any position outside 0 to 2 checks
            // main_bottom_home.
            override fun onPageSelected(position: Int) {
                binding.lightGroup.check(
                    when (position) {
                        0 -> R.id.light_group_left
                        1 -> R.id.light_group_center
                        2 -> R.id.light_group_right
                        else -> R.id.main_bottom_home
                    }
                )
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        binding.lightVp.adapter = FragmentAdapter(childFragmentManager, fragmentList)
        // A limit equal to the page count, which is three, keeps every page created while swiping.
        binding.lightVp.offscreenPageLimit = fragmentList.size
        // This is the reverse mapping, so any id other than center or right selects page 0.
        binding.lightGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.lightVp.currentItem = when (checkedId) {
                R.id.light_group_center -> 1
                R.id.light_group_right -> 2
                else -> 0
            }
        }
        // Sends only when the device has reported light control info, but the mask updates either
        // way.
        binding.lightSw.setOnCheckedChangeListener { _, isChecked ->
            BluetoothHelper.getInstance().deviceInfo?.lightControlInfo?.let { info ->
                info.switchState = if (isChecked) 1 else 0
                BluetoothHelper.getInstance().setLightControlInfo(null, info)
            }
            binding.mask.visibility = if (binding.lightSw.isChecked) View.GONE else View.VISIBLE
        }
        binding.brightSb.setIntervalCallback { _, _, send ->
            BluetoothHelper.getInstance().deviceInfo?.lightControlInfo?.let {
                // Sends at the bar's interval and when the drag ends, not on every slider step.
                if (send) {
                    sendColorCmdToDevice(mColor)
                }
            }
        }
        binding.mask.visibility = if (binding.lightSw.isChecked) View.GONE else View.VISIBLE
        // The empty listener makes the mask take taps, so the controls under it cannot be used
        // while the light is off.
        binding.mask.setOnClickListener {}
    }

    private fun sendColorCmdToDevice(color: Int) {
        // Returns without sending anything while no device is connected.
        if (!BluetoothHelper.getInstance().isDevConnected) return
        val range: Int = binding.brightSb.rangeProgress
        // For example, progress 50 on a max of 100 gives a rate of 0.5, so a pure red of 255 goes
        // out as 127 after truncation.
        val rate: Float = range.toFloat() / binding.brightSb.max.toFloat()
        val red: Float = Color.red(color) * rate
        val green: Float = Color.green(color) * rate
        val blue: Float = Color.blue(color) * rate
        Log.e(TAG, "sendColorCmdToDevice: $rate $red $green $blue")
        BluetoothHelper.getInstance().deviceInfo?.lightControlInfo?.let { info ->
            info.switchState = 2
            info.lightMode = 0
            info.color = Color.rgb(red.toInt(), green.toInt(), blue.toInt())
            info.hue = (360 * .28).toInt()
            info.saturation = (100 * .5).toInt()
            // Carries the raw bar progress, which the callback divides back out to recover mColor.
            info.luminance = range
            BluetoothHelper.getInstance().setLightControlInfo(null, info)
        }
    }
}
