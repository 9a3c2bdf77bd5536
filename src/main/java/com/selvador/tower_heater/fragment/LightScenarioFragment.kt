/*
 * Shows twelve light scenes in a three-column grid, highlights the one matching the device's
 * current scene, and sends a new scene to the device when a cell is tapped. The highlighted
 * position lives in sceneIndex, which three paths write: initView seeds it from cached device info
 * before the adapter exists, the Bluetooth callback overwrites it when the device reports light
 * state, and a tap sets it before sending. After the adapter exists, each write is followed by a
 * full adapter refresh so every cell re-checks whether it is the selected one. The callback is
 * registered in onCreateView and removed in onDestroyView, so reports only reach this screen while
 * its view exists.
 */
package com.selvador.tower_heater.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager

import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bean.SceneMode
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentLightScenarioBinding
import com.selvador.tower_heater.databinding.ItemSceneListBinding
import com.jieli.rcsp.bean.device.LightControlInfo

class LightScenarioFragment : BaseFragment() {
    lateinit var binding: FragmentLightScenarioBinding

    /**
     * Grid position of the highlighted scene, compared against each cell's adapter position; 0
     * highlights the first entry until the device reports otherwise.
     */
    private var sceneIndex = 0
    /**
     * Order matters: a scene's index in this list is both what gets highlighted and what
     * sendLightSceneCmd sends.
     */
    val sceneListRes= arrayListOf(
        SceneMode(
            "Rainbow",
            R.mipmap.light_scene_1,
            R.mipmap.light_scene_1_s,
            16
        ),
        SceneMode(
            "Heartbeat",
            R.mipmap.light_scene_2,
            R.mipmap.light_scene_2_s,
            17
        ),
        SceneMode(
            "CandleLight",
            R.mipmap.light_scene_3,
            R.mipmap.light_scene_3_s,
            18
        ),
        SceneMode(
            "NightLight",
            R.mipmap.light_scene_4,
            R.mipmap.light_scene_4_s,
            19
        ),
        SceneMode(
            "Stage",
            R.mipmap.light_scene_5,
            R.mipmap.light_scene_5_s,
            20
        ),
        SceneMode(
            "ColorLight",
            R.mipmap.light_scene_6,
            R.mipmap.light_scene_6_s,
            21
        ),
        SceneMode(
            "RedLight",
            R.mipmap.light_scene_7,
            R.mipmap.light_scene_7_s,
            22
        ),
        SceneMode(
            "GreenLight",
            R.mipmap.light_scene_8,
            R.mipmap.light_scene_8_s,
            23
        ),
        SceneMode(
            "BlueLight",
            R.mipmap.light_scene_9,
            R.mipmap.light_scene_9_s,
            23
        ),
        SceneMode(
            "GreenMood",
            R.mipmap.light_scene_10,
            R.mipmap.light_scene_10_s,
            23
        ),
        SceneMode(
            "Sunset",
            R.mipmap.light_scene_11,
            R.mipmap.light_scene_11_s,
            23
        ),
        SceneMode(
            "Music Sync",
            R.mipmap.light_scene_12,
            R.mipmap.light_scene_12_s,
            23
        )
    )

    /**
     * Runs on device light-state reports and touches binding, which is why it is unregistered in
     * onDestroyView.
     */
    private val mBTEventCallback = object : BTEventCallback() {
        override fun onLightControlInfo(lightControlInfo: LightControlInfo) {
            super.onLightControlInfo(lightControlInfo)
            // The reported sceneMode is stored unchanged and compared to positions, e.g. a report
            // of 2 highlights the third cell.
            sceneIndex = lightControlInfo.sceneMode
            binding.sceneList.adapter?.notifyDataSetChanged()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_light_scenario, container, false)
        // initView runs before registration, so the cached value is shown first and any later
        // device report replaces it.
        initView()
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    private fun initView() {
        // Device info and its light info may each be null; then sceneIndex keeps its previous
        // value.
        BluetoothHelper.getInstance().deviceInfo?.run {
            val lightControlInfo = this.lightControlInfo
            lightControlInfo?.run {
                sceneIndex = lightControlInfo.sceneMode
            }
        }
        binding.sceneList.layoutManager = GridLayoutManager(activity, 3)
        binding.sceneList.adapter = object :
            CommonAdapter<SceneMode, ItemSceneListBinding>(activity,R.layout.item_scene_list,sceneListRes){
            override fun convert(v: ItemSceneListBinding, t: SceneMode, position: Int) {
                // Each bind picks the selected or normal image, so a refresh alone is enough to
                // move the highlight.
                v.ivColorItem.setImageResource(if (sceneIndex==position)t.selectRes else t.res)
                v.tvColorItem.text=t.text
                v.layoutColorItem.setOnClickListener {
                    sceneIndex=position
                    // Rebinds every cell, because the previously highlighted position is not
                    // tracked separately.
                    notifyDataSetChanged()
                    sendLightSceneCmd(sceneIndex)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    /**
     * Mutates the cached LightControlInfo in place, setting switchState and lightMode to 2 along
     * with the scene, then passes it to setLightControlInfo with a null callback. If device info
     * or light info is null nothing is sent, although the tap has already moved the highlight.
     */
    private fun sendLightSceneCmd(mode: Int) {
        BluetoothHelper.getInstance().deviceInfo?.run {
            val lightControlInfo = this.lightControlInfo
            lightControlInfo?.run {
                lightControlInfo.switchState= 2
                lightControlInfo.lightMode = 2
                lightControlInfo.sceneMode = mode
                BluetoothHelper.getInstance().setLightControlInfo(null, lightControlInfo)
            }
        }
    }


}
