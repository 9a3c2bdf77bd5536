/*
 * A dialog fragment lets the user pick a color with three seek bars for red, green and blue. The
 * starting color arrives as the tag string given to show, is parsed to an int, and is pushed to
 * the widgets by setInfo in onResume. Each drag by the user rebuilds the color from all three bars
 * and refreshes the title background and labels. Confirm passes the current color to the callback
 * from setColorChangeListener, and cancel only dismisses.
 */
package com.selvador.tower_heater.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.DialogRgbBinding

class RGBDialog : DialogFragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    lateinit var binding : DialogRgbBinding
    /**
     * Must be assigned through setColorChangeListener before confirm is tapped, or reading it
     * throws.
     */
    lateinit var listener : (color: Int) -> Unit

    /**
     * Packed ARGB color, starting at 0 and replaced by the tag in show or by seek bar moves.
     */
    private var color = 0

    fun isShowing(): Boolean {
        // Gives false while the fragment has no dialog, for example before show.
        return dialog?.isShowing ?: false
    }

    fun setColorChangeListener(callback: (color: Int) -> Unit) {
        this.listener = callback
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT)) //dialog 中设置背景透明
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_rgb, container, false)
        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim //设置dialog的动画
        return binding.root
    }

    //初始化窗口，在onResume中控制dialog的宽高
    override fun onResume() {
        super.onResume()
        val display = activity!!.windowManager.defaultDisplay
        val rootParams = binding.root.layoutParams
        // For example, a display 1080 pixels wide gives 1058.
        rootParams.width = (display.width * 0.98f).toInt() //设置dialog宽度为屏幕宽度的0.98
        rootParams.height = WindowManager.LayoutParams.WRAP_CONTENT //高度自适应

        binding.dialogRgbLayout.layoutParams = rootParams
        //窗体使用同样的宽度，高度自适应
        dialog?.window?.setLayout(rootParams.width, WindowManager.LayoutParams.WRAP_CONTENT)

        //设置布局显示在屏幕中间
        val layoutParams = dialog!!.window!!.attributes
        layoutParams.gravity= Gravity.CENTER
        dialog?.window?.attributes = layoutParams
        // Runs after show has stored the tag color, so the bars open at that color.
        setInfo(color)
    }

    private fun initView() {
        binding.dialogRgbConfirm.setOnClickListener(this)
        binding.dialogRgbCancel.setOnClickListener(this)
        binding.dialogProgressR.setOnSeekBarChangeListener(this)
        binding.dialogProgressG.setOnSeekBarChangeListener(this)
        binding.dialogProgressB.setOnSeekBarChangeListener(this)
    }

    /**
     * Each channel's labels are tinted with that channel alone: for color 0xFF336699, the red
     * labels use rgb(51, 0, 0) and the value text reads "51".
     */
    private fun setInfo(color: Int) {
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        binding.dialogRgbTitle.setBackgroundColor(color)
        binding.dialogProgressR.progress = r
        binding.dialogProgressG.progress = g
        binding.dialogProgressB.progress = b
        binding.dialogTvR.setTextColor(Color.rgb(r, 0, 0))
        binding.dialogTvRValue.setTextColor(Color.rgb(r, 0, 0))
        binding.dialogTvRValue.text = r.toString()
        binding.dialogTvG.setTextColor(Color.rgb(0, g, 0))
        binding.dialogTvGValue.setTextColor(Color.rgb(0, g, 0))
        binding.dialogTvGValue.text = g.toString()
        binding.dialogTvB.setTextColor(Color.rgb(0, 0, b))
        binding.dialogTvBValue.setTextColor(Color.rgb(0, 0, b))
        binding.dialogTvBValue.text = b.toString()
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Setting progress inside setInfo fires this callback again with fromUser false, so this
        // check keeps setInfo from re-entering itself.
        if (fromUser) {
            val r = binding.dialogProgressR.progress
            val g = binding.dialogProgressG.progress
            val b = binding.dialogProgressB.progress
            // Color.rgb always sets alpha to 255.
            color = Color.rgb(r, g, b)
            setInfo(color)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_rgb_cancel -> {
                dismiss()
            }
            R.id.dialog_rgb_confirm -> {
                // Sends the tag color unchanged if the user never moved a bar.
                listener(color)
                dismiss()
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        tag?.let {
            // The tag must be a decimal integer string, or toInt throws NumberFormatException.
            // show commits its transaction without running it at once, so this value is set before
            // onResume reads it.
            color = it.toInt()
        }
    }
}
