/*
 * Shows a four-column grid of eight flashing scenes and a group of four speed buttons, and turns
 * each pick into a light-control update sent through the shared Bluetooth helper. A grid tap
 * stores the tile's position in sceneIndex and redraws the grid so that tile shows its selected
 * image. It then writes that position as the twinkle mode. A speed tap writes 0 to 3 as the
 * twinkle frequency. Both writes go through sendLightSceneCmd, which edits the helper's device
 * info in place. A callback, registered in onCreateView and removed in onDestroyView, copies
 * device reports back into sceneIndex and the checked button.
 */
package com.selvador.tower_heater.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bean.DeviceInfo
import com.selvador.tower_heater.bean.SceneMode
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentLightFlashingBinding
import com.selvador.tower_heater.databinding.ItemFlashingListBinding
import com.jieli.rcsp.bean.device.LightControlInfo

class LightFlashingFragment : BaseFragment() {
    lateinit var binding: FragmentLightFlashingBinding
    /**
     * Index of the highlighted tile, which is also the twinkle mode last sent or reported, because
     * the grid position is used directly as the mode.
     */
    private var sceneIndex = 0
    /**
     * The trailing numbers 16 to 23 are not what gets sent; a tap passes the list position 0 to 7
     * to sendSetTwinkleModeCmd.
     */
    val sceneListRes = arrayListOf(
        SceneMode("Night", R.mipmap.flashing_1, R.mipmap.flashing_1_s, 16),
        SceneMode("Night", R.mipmap.flashing_2, R.mipmap.flashing_2_s, 17),
        SceneMode("Night", R.mipmap.flashing_3, R.mipmap.flashing_3_s, 18),
        SceneMode("Night", R.mipmap.flashing_4, R.mipmap.flashing_4_s, 19),
        SceneMode("Night", R.mipmap.flashing_5, R.mipmap.flashing_5_s, 20),
        SceneMode("Night", R.mipmap.flashing_6, R.mipmap.flashing_6_s, 21),
        SceneMode("Night", R.mipmap.flashing_7, R.mipmap.flashing_7_s, 22),
        SceneMode("Night", R.mipmap.flashing_8, R.mipmap.flashing_8_s, 23)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_light_flashing, container, false)
        initView()
        // The callback reads binding, so it is registered only after binding has been assigned and
        // the adapter set by initView.
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering here keeps later device reports from touching views that have been torn
        // down.
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private fun initView() {
        binding.sceneList.layoutManager = GridLayoutManager(activity, 4)
        binding.sceneList.adapter =
            object : CommonAdapter<SceneMode, ItemFlashingListBinding>(activity, R.layout.item_flashing_list, sceneListRes) {
                override fun convert(v: ItemFlashingListBinding, t: SceneMode, position: Int) {
                    // Only the tile whose position equals sceneIndex gets its selected image;
                    // every other tile shows its plain one.
                    v.ivColorItem.setImageResource(if (sceneIndex == position) t.selectRes else t.res)
                    v.layout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            sceneIndex = position
                            // Redraws every tile so the previously selected one goes back to its
                            // plain image.
                            notifyDataSetChanged()
                            sendSetTwinkleModeCmd(position)
                        }
                    })
                }
            }

        val listener = object : View.OnClickListener {
            override fun onClick(view: View) {
                // Maps each button to a frequency of 0 to 3; any other id gives -1, which
                // sendSetTwinkleFreqCmd drops.
                val selectedFreq = when (view.id) {
                    R.id.flashing_quick -> 0
                    R.id.flashing_slow -> 1
                    R.id.flashing_slower -> 2
                    R.id.flashing_music -> 3
                    else -> -1
                }
                sendSetTwinkleFreqCmd(selectedFreq)
            }
        }
        binding.flashingQuick.setOnClickListener(listener)
        binding.flashingSlow.setOnClickListener(listener)
        binding.flashingSlower.setOnClickListener(listener)
        binding.flashingMusic.setOnClickListener(listener)

        val btHelper = BluetoothHelper.getInstance()
        val deviceInfo: DeviceInfo? = btHelper.deviceInfo
        // If either the device info or its light info is null, no speed button is pre-checked.
        deviceInfo?.apply {
            lightControlInfo?.apply {
                (binding.lightFlashingGroup.getChildAt(twinkleFreq) as RadioButton).isChecked = true
            }
        }
    }

    private fun sendSetTwinkleModeCmd(mode: Int) {
        sendLightSceneCmd(0, mode)
    }

    private fun sendSetTwinkleFreqCmd(freq: Int) {
        // Stops the -1 produced by an unrecognised view id.
        if (freq < 0) return
        sendLightSceneCmd(1, freq)
    }

    // changeType: 0 sets the twinkle mode, 1 sets the twinkle frequency
    private fun sendLightSceneCmd(changeType: Int, value: Int) {
        val btHelper = BluetoothHelper.getInstance()
        val deviceInfo: DeviceInfo? = btHelper.deviceInfo
        // With no device info or light info, the change is neither stored nor sent.
        deviceInfo?.apply {
            lightControlInfo?.apply {
                when (changeType) {
                    0 -> twinkleMode = value
                    1 -> twinkleFreq = value
                }
                // Every scene write sets switchState 2 and lightMode 1, whereas
                // LightManualFragment sets lightMode 0 for a plain colour.
                switchState = 2
                lightMode = 1
                // The object passed is the one just edited, so the helper's cached info already
                // holds the new values.
                btHelper.setLightControlInfo(null, this)
            }
        }
    }

    private val mBTEventCallback = object : BTEventCallback() {
        override fun onLightControlInfo(lightControlInfo: LightControlInfo) {
            super.onLightControlInfo(lightControlInfo)
            sceneIndex = lightControlInfo.twinkleMode
            (binding.sceneList.adapter)?.notifyDataSetChanged()

            // Any frequency outside 0 to 3 falls back to checking the quick button.
            val id = when (lightControlInfo.twinkleFreq) {
                0 -> R.id.flashing_quick
                1 -> R.id.flashing_slow
                2 -> R.id.flashing_slower
                3 -> R.id.flashing_music
                else -> R.id.flashing_quick
            }
            binding.lightFlashingGroup.check(id)
        }
    }
}
