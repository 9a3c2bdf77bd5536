/*
 * Lets the user pick a light colour from a row of seven swatches or from a colour picker, tints a
 * bulb image with it, and sends it to the device scaled by the brightness slider of the parent
 * LedFragment. Both inputs end in sendColorCmdToDevice, which returns early when no device is
 * connected. Otherwise it records the colour on the parent and writes the scaled colour, with the
 * raw slider value as luminance, into the helper's light-control info. Device reports arrive
 * through a callback held for the view's lifetime, which divides the scaling back out before
 * tinting the bulb. Each parentFragment cast requires this fragment to sit inside LedFragment.
 */
package com.selvador.tower_heater.fragment

import android.graphics.Color
import android.graphics.LightingColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bean.DeviceInfo
import com.selvador.tower_heater.bean.SceneMode
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentLightManualBinding
import com.selvador.tower_heater.databinding.ItemColorListBinding
import com.jieli.rcsp.bean.device.LightControlInfo

class LightManualFragment : BaseFragment() {
    lateinit var binding: FragmentLightManualBinding

    /**
     * Here selectRes holds a colour int rather than a drawable; it is the value a swatch tap
     * sends, while res is the swatch image.
     */
    val colorListRes = arrayListOf(
        SceneMode(res = R.mipmap.color_list_red, selectRes = Color.RED, mode = 1),
        SceneMode(res = R.mipmap.color_list_green, selectRes = Color.GREEN, mode = 2),
        SceneMode(res = R.mipmap.color_list_blue, selectRes = Color.BLUE, mode = 3),
        SceneMode(res = R.mipmap.color_list_yellow, selectRes = Color.YELLOW, mode = 4),
        SceneMode(res = R.mipmap.color_list_purple, selectRes = Color.parseColor("#FF00FF"), mode = 5),
        SceneMode(res = R.mipmap.color_list_cyan, selectRes = Color.CYAN, mode = 6),
        SceneMode(res = R.mipmap.color_list_white, selectRes = Color.WHITE, mode = 7)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_light_manual, container, false)

        initView()
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private fun initView() {
        // Seven columns put all seven swatches in a single row.
        binding.colorList.layoutManager = GridLayoutManager(activity, 7)
        binding.colorList.adapter =
            object : CommonAdapter<SceneMode, ItemColorListBinding>(activity, R.layout.item_color_list, colorListRes) {
                override fun convert(v: ItemColorListBinding, t: SceneMode, position: Int) {
                    v.ivColorItem.setImageResource(t.res)
                    v.layoutColorItem.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // sendColorCmdToDevice tints the bulb only when a device is connected,
                            // so this second call also tints it when none is.
                            sendColorCmdToDevice(t.selectRes)
                            setLightBulbColor(t.selectRes)
                        }
                    })
                }
            }

        binding.adjustPicker.setColorChangeListener { _, color ->
            setLightBulbColor(color)
            sendColorCmdToDevice(color)
        }
    }

    private fun setLightBulbColor(color: Int) {
        binding.lightBulb.setColorFilter(LightingColorFilter(color, color))
    }

    private fun sendColorCmdToDevice(color: Int) {
        val btHelper = BluetoothHelper.getInstance()
        // Without a connection nothing is sent, and the parent's mColor is left unchanged.
        if (!btHelper.isDevConnected) return
        setLightBulbColor(color)
        (parentFragment as LedFragment).mColor = color
        val progress: Int = (parentFragment as LedFragment).binding.brightSb.rangeProgress
        // Example: progress 50 on a max of 100 gives 0.5, so pure red 255 becomes 127 after toInt
        // truncation.
        val brightnessScale: Float = progress / (parentFragment as LedFragment).binding.brightSb.max.toFloat()
        val r: Float = Color.red(color) * brightnessScale
        val g = Color.green(color) * brightnessScale
        val b = Color.blue(color) * brightnessScale

        val deviceInfo: DeviceInfo? = btHelper.deviceInfo
        deviceInfo?.apply {
            lightControlInfo?.apply {
                switchState = 2
                lightMode = 0
                this.color = Color.rgb(r.toInt(), g.toInt(), b.toInt())
                // Hue and saturation are fixed; luminance carries the raw slider progress, not the
                // 0 to 1 scale.
                hue = 100
                saturation = 50
                luminance = progress
                btHelper.setLightControlInfo(null, this)
            }
        }
    }

    private val mBTEventCallback = object : BTEventCallback() {
        override fun onLightControlInfo(lightControlInfo: LightControlInfo) {
            super.onLightControlInfo(lightControlInfo)
            lightControlInfo.apply {
                // Undo the brightness scaling applied to the colour sent to the device
                val progressScale: Float = luminance * 1f / (parentFragment as LedFragment).binding.brightSb.max
                val r = Color.red(color) / progressScale
                val g = Color.green(color) / progressScale
                val b = Color.blue(color) / progressScale
                // Color.rgb keeps only the low byte of each channel, so each is capped at 255 first.
                val rgb = Color.rgb(r.toInt().coerceAtMost(255), g.toInt().coerceAtMost(255), b.toInt().coerceAtMost(255))
                // Only the bulb image is updated; nothing is sent back to the device.
                setLightBulbColor(rgb)
            }
        }
    }
}
