/*
 * Shows and edits a connected Bluetooth device's equaliser, bass, treble and volume. Seven preset
 * band arrays sit in the companion object. The mode grid picks a row, and dragging a band bar
 * copies the current row into the Custom row and edits that copy. setEqInfo then sends the current
 * row to the device. Device events come in through mBTEventCallback, update
 * AppContent.instance.dataCtrl and redraw the lists. The callback is registered after the binding
 * is inflated and removed in onDestroyView. EQ_VALUES lives in the companion object, so every
 * instance of this fragment shares it.
 */
package com.selvador.tower_heater.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.activity.BluetoothActivity
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.adapter.CustomGridLayoutManager
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseFragment
import com.selvador.tower_heater.bean.EqSeekMode
import com.selvador.tower_heater.bluetooth.BTEventCallback
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.databinding.FragmentEqBinding
import com.selvador.tower_heater.databinding.ItemEqModeBinding
import com.selvador.tower_heater.databinding.ItemEqSeekBinding
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.StatusBarUtil
import com.selvador.tower_heater.view.IntervalCallBackSeekBar
import com.selvador.tower_heater.view.SoundControlViewTemp
import com.selvador.tower_heater.view.VerticalSeekBar
import com.jieli.bluetooth.utils.CommandBuilder
import com.jieli.rcsp.bean.device.EqInfo
import com.jieli.rcsp.bean.device.VolumeInfo

class EqFragment : BaseFragment() {

    lateinit var binding: FragmentEqBinding

    /**
     * Each handler writes the device's report into dataCtrl first and then redraws from it, so the
     * views always read the shared state rather than the event.
     */
    private val mBTEventCallback = object : BTEventCallback() {
        override fun onEqChange(eqInfo: EqInfo) {
            super.onEqChange(eqInfo)
            Log.e(TAG, "onEqChange: $eqInfo")
            // The reported mode must be within 0..6 and the value array at most seven long,
            // otherwise indexing EQ_VALUES throws an index out of bounds exception.
            AppContent.instance.dataCtrl.eqMode = eqInfo.mode
            for (i in eqInfo.value.indices) {
                EQ_VALUES[AppContent.instance.dataCtrl.eqMode][i] = eqInfo.value.get(i)
            }
            // Both lists need a refresh: the grid moves its highlight to the new mode and the band
            // bars re-read the updated row.
            binding.eqModeList.adapter?.notifyDataSetChanged()
            binding.eqList.adapter?.notifyDataSetChanged()
        }

        override fun onVolumeChange(volume: VolumeInfo) {
            super.onVolumeChange(volume)
            val mDeviceInfo = BluetoothHelper.getInstance().deviceInfo
            // Local volume and the bar are overwritten from this event only when the device does
            // not report volume sync support; otherwise the event is ignored here.
            if (!mDeviceInfo.isSupportVolumeSync) {
                AppContent.instance.dataCtrl.volume = volume.volume
                binding.volSb.setRangeProgress(AppContent.instance.dataCtrl.volume, volume.maxVol)
            }
        }

        // Stores both values and lets refreshVolume move the two knobs and the volume bar to
        // match.
        override fun onHighAndBassChange(high: Int, bass: Int) {
            AppContent.instance.dataCtrl.trebleVolume = high
            AppContent.instance.dataCtrl.bassVolume = bass
            refreshVolume()
        }
    }

    override fun onVisible() {
        super.onVisible()
        // Re-reads dataCtrl each time the fragment becomes visible, so values stored by callbacks
        // while it was hidden appear on screen.
        binding.volSb.setProgress(AppContent.instance.dataCtrl.volume)
        refreshVolume()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding must be assigned before initView and before the callback is registered, because
        // both use the lateinit field.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_eq, container, false)
        initView()
        StatusBarUtil.setPaddingSmart(activity, binding.titleLayout.root)
        BluetoothHelper.getInstance().registerBTEventCallback(mBTEventCallback)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration in onCreateView so device events stop reaching this view
        // binding once it is gone.
        BluetoothHelper.getInstance().unregisterBTEventCallback(mBTEventCallback)
    }

    private fun initView() {
        binding.titleLayout.titleSearch.setOnClickListener {
            // request code for the device selection screen
            startActivityForResult(Intent(activity, BluetoothActivity::class.java), 255)
        }
        refreshVolume()
        binding.eqModeList.apply {
            // Four columns lay the eight modeList entries out in two rows.
            layoutManager = GridLayoutManager(activity, 4)
            adapter = object : CommonAdapter<String, ItemEqModeBinding>(activity, R.layout.item_eq_mode, modeList) {
                override fun convert(v: ItemEqModeBinding, t: String, position: Int) {
                    v.itemEqTv.text = t
                    // The highlighted tile is the one whose position equals the stored eqMode.
                    if (position == AppContent.instance.dataCtrl.eqMode) {
                        v.itemEqBg.setImageResource(R.mipmap.eq_mode_select)
                    } else {
                        v.itemEqBg.setImageResource(R.mipmap.eq_mode_normal)
                    }
                    v.itemEqLayout.setOnClickListener {
                        when (position) {
                            // Positions 0 to 6 map directly onto rows of EQ_VALUES.
                            0, 1, 2, 3, 4, 5, 6 -> {
                                AppContent.instance.dataCtrl.eqMode = position
                                setEqInfo()
                            }
                            // "Reset" has no row of its own: it selects and sends Flat (row 0).
                            // The Custom row keeps whatever it held.
                            7 -> {
                                AppContent.instance.dataCtrl.eqMode = 0
                                setEqInfo()
                            }
                            else -> {
                            }
                        }
                        // Redraws the grid for the new highlight and the band list for the new
                        // row's values.
                        notifyDataSetChanged()
                        binding.eqList.adapter?.notifyDataSetChanged()
                    }
                }
            }
        }
        binding.eqList.apply {
            // Seven columns, one per entry of eqSeekList and per byte in each EQ_VALUES row.
            layoutManager = CustomGridLayoutManager(activity, 7)
            adapter = object : CommonAdapter<EqSeekMode, ItemEqSeekBinding>(activity, R.layout.item_eq_seek, eqSeekList) {
                override fun convert(v: ItemEqSeekBinding, t: EqSeekMode, i: Int) {
                    v.tv.text = t.text
                    // EQ_VALUES has only rows 0..6, so this guard prevents out-of-range indexing.
                    // If it fails, the bar keeps its earlier progress.
                    if (AppContent.instance.dataCtrl.eqMode < 7) {
                        // The adapter position i doubles as the band index into the row.
                        v.seekBar.setProgress(v.seekBar.value2progress(EQ_VALUES[AppContent.instance.dataCtrl.eqMode][i].toInt()))
                    }
                    v.seekBar.setOnSeekBarChangeListener(object : VerticalSeekBar.OnSeekBarChangeListener {
                        override fun onProgressChanged(verticalBar: VerticalSeekBar, progress: Int, fromUser: Boolean, viewPosition: Int) {
                            if (fromUser) {
                                // A user drag always turns the current preset into Custom. The
                                // current row is cloned into row 6 and one band is changed. For
                                // example, Rock with band 2 moved to 6 gives row 6 =
                                // -2,2,6,-2,-2,0,4 and eqMode 6. Rows 0..5 stay untouched, and a
                                // command is sent on every change.
                                EQ_VALUES[6] = EQ_VALUES[AppContent.instance.dataCtrl.eqMode].clone()
                                EQ_VALUES[6][viewPosition] = verticalBar.progress2value(progress).toByte()
                                AppContent.instance.dataCtrl.eqMode = 6
                                binding.eqModeList.adapter?.notifyDataSetChanged()
                                setEqInfo()
                            }
                        }

                        override fun onStopTrackingTouch(progress: Int, viewPosition: Int) {
                            // Repeats the copy on release, whatever started the drag, and sends
                            // the final value once more.
                            EQ_VALUES[6] = EQ_VALUES[AppContent.instance.dataCtrl.eqMode].clone()
                            EQ_VALUES[6][viewPosition] = v.seekBar.progress2value(progress).toByte()
                            AppContent.instance.dataCtrl.eqMode = 6
                            setEqInfo()
                        }
                    }, i)
                }
            }
        }
        // While turning, only dataCtrl changes. On release, one command carries both treble and
        // bass, so the other knob's stored value is sent as well.
        binding.eqBassVol.setListener(object : SoundControlViewTemp.SoundProgressListener {
            override fun soundProgress(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float) {
                AppContent.instance.dataCtrl.bassVolume = binding.eqBassVol.progress2value(progress)
            }

            override fun soundFinishScroll(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float) {
                AppContent.instance.dataCtrl.bassVolume = binding.eqBassVol.progress2value(progress)
                BluetoothHelper.getInstance().sendCommand(CommandBuilder.buildSetHighAndBassCmd(
                        AppContent.instance.dataCtrl.trebleVolume, AppContent.instance.dataCtrl.bassVolume), null
                )
            }
        })
        // Same as the bass knob, with the roles swapped.
        binding.eqTrebleVol.setListener(object : SoundControlViewTemp.SoundProgressListener {
            override fun soundProgress(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float) {
                AppContent.instance.dataCtrl.trebleVolume = binding.eqTrebleVol.progress2value(progress)
            }

            override fun soundFinishScroll(viewTemp: SoundControlViewTemp, progress: Int, rotateAngle: Float) {
                AppContent.instance.dataCtrl.trebleVolume = binding.eqTrebleVol.progress2value(progress)
                BluetoothHelper.getInstance().sendCommand(CommandBuilder.buildSetHighAndBassCmd(
                        AppContent.instance.dataCtrl.trebleVolume, AppContent.instance.dataCtrl.bassVolume), null
                )
            }
        })
        binding.volSb.setProgress(AppContent.instance.dataCtrl.volume)
        // Every callback stores the bar's progress locally, but the device is told only when
        // syncToDevice is true.
        binding.volSb.setIntervalCallback { seekBar: IntervalCallBackSeekBar, _: Boolean, syncToDevice: Boolean ->
            AppContent.instance.dataCtrl.volume = seekBar.progress
            if (syncToDevice) {
                BluetoothHelper.getInstance().adjustVolume(AppContent.instance.dataCtrl.volume, null)
            }
        }
        binding.titleLayout.titlePower.setOnClickListener {
            // Confirming finishes every activity tracked by ActivityStackManager. Cancelling only
            // closes the dialog.
            AlertDialog.Builder(activity as FragmentActivity)
                    .setTitle(R.string.quit_app)
                    .setPositiveButton(R.string.dialog_confirm) { dialog, which -> ActivityStackManager.getInstance().finishAll(activity) }
                    .setNegativeButton(R.string.dialog_cancel) { dialog, which -> }
                    .show()
        }
    }

    /**
     * Sends the row for the current eqMode. A clone is sent, so later edits to EQ_VALUES cannot
     * change the array inside this EqInfo. eqMode must be 0..6 here.
     */
    fun setEqInfo() {
        val eqInfo = EqInfo()
        eqInfo.isDynamic = true
        eqInfo.mode = AppContent.instance.dataCtrl.eqMode
        eqInfo.value = EQ_VALUES[AppContent.instance.dataCtrl.eqMode].clone()
        BluetoothHelper.getInstance().sendCommand(CommandBuilder.buildSetEqValueCmd(
                eqInfo.isDynamic, eqInfo.mode.toByte(), eqInfo.value), null
        )
        Log.e(TAG, "setEqInfo: $eqInfo")
    }

    private fun refreshVolume() {
        // Converts the stored bass and treble values to knob progress and the stored volume to the
        // bar's range.
        binding.eqBassVol.setProgress(binding.eqBassVol.value2progress(AppContent.instance.dataCtrl.bassVolume), 24)
        binding.eqTrebleVol.setProgress(binding.eqTrebleVol.value2progress(AppContent.instance.dataCtrl.trebleVolume), 24)
        binding.volSb.setRangeProgress(AppContent.instance.dataCtrl.volume)
    }

    companion object {
        /**
         * Each label's index matches its EQ_VALUES row. "Reset" at index 7 has no row and is
         * handled in the grid's click switch.
         */
        val modeList = arrayListOf("Flat", "Rock", "Pop", "Classic", "Jazz", "Country", "Custom", "Reset")

        val EQ_NORMAL = byteArrayOf(0, 0, 0, 0, 0, 0, 0)
        val EQ_ROCK = byteArrayOf(-2, 2, 4, -2, -2, 0, 4)
        val EQ_POP = byteArrayOf(3, 0, -2, -4, -4, 0, 2)
        val EQ_CLASSICAL = byteArrayOf(0, 8, 4, 0, 0, 0, 2)
        val EQ_JAZZ = byteArrayOf(0, 0, 4, 4, 4, 2, 4)
        val EQ_COUNTRY = byteArrayOf(-2, 0, 2, 2, 0, 0, 4)
        val EQ_CUSTOM = byteArrayOf(0, 0, 0, 0, 0, 0, 0)
        /**
         * The rows are clones, so user edits to row 6 or device updates never alter the EQ_*
         * constants.
         */
        val EQ_VALUES = arrayOf(
                EQ_NORMAL.clone(),
                EQ_ROCK.clone(),
                EQ_POP.clone(),
                EQ_CLASSICAL.clone(),
                EQ_JAZZ.clone(),
                EQ_COUNTRY.clone(),
                EQ_CUSTOM.clone(),
        )

        /**
         * Seven band labels, matching the seven bytes per EQ_VALUES row and the seven grid
         * columns.
         */
        val eqSeekList = arrayListOf(
                EqSeekMode("32", 0),
                EqSeekMode("125", 0),
                EqSeekMode("250", 0),
                EqSeekMode("500", 0),
                EqSeekMode("1k", 0),
                EqSeekMode("4k", 0),
                EqSeekMode("16k", 0),
        )
    }
}
