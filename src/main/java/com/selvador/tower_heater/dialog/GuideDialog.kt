/*
 * Shows a guide panel as a dialog at 95% of the screen width and full height, which the user
 * leaves only through its close button. onCreateView removes the title bar, makes the window
 * background transparent, inflates the layout and wires the close button to the listener from
 * setGuideListener. onResume then sizes and centres the window on every resume and turns off both
 * back-press and outside-touch cancelling. The close button only invokes the listener, so
 * dismissing is up to the caller.
 */
package com.selvador.tower_heater.dialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.DialogGuideBinding

//引导页
class GuideDialog : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogGuideBinding
    var listener: (() -> Unit)? = null
    /**
     * Reads false both before the dialog exists and while it is hidden.
     */
    val isShowing: Boolean
        get() =dialog?.isShowing ?: false

    fun setGuideListener(callBack: () -> Unit) {
        this.listener = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature has to be requested before the window's content is added, which is why
        // it comes before inflation.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_guide, container, false)
        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        //设置dialog的宽高为屏幕的宽高
        val windowManager = activity!!.windowManager
        val display = windowManager.defaultDisplay  // 为获取屏幕宽、高

        // On a 1080 px wide display the width below works out to 1026 px.
        val p = binding.root.layoutParams

        p.width = (display.width * 0.95f).toInt()
        p.height = ViewGroup.LayoutParams.MATCH_PARENT

        // The same params object goes to the layout view, so it gets the same width and height.
        binding.layout.layoutParams = p

        // The window takes the computed width so the panel is not clipped.
        dialog!!.window!!.setLayout(p.width, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutParams = dialog!!.window!!.attributes
        layoutParams.gravity = Gravity.CENTER
        dialog?.setCanceledOnTouchOutside(false)
        // With both switched off, only code can close the dialog.
        dialog?.setCancelable(false)
        dialog!!.window!!.attributes = layoutParams
    }

    private fun initView() {
        // If no listener was set, tapping close does nothing.
        binding.close.setOnClickListener {
            listener?.invoke()
        }

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }




    override fun onClick(v: View) {
        when (v.id) {

        }
    }
}
