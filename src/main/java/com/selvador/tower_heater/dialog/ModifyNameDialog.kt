/*
 * Asks for a new name in a centred dialog and passes the entered text to the callback set through
 * setCallBack. initView sends the OK, cancel and clear buttons to the single onClick dispatcher.
 * OK rejects empty input with a toast. Otherwise it hands the text on and leaves the dialog open,
 * so the callback's owner decides when to close it. Cancel dismisses, and the clear button empties
 * the field.
 */
package com.selvador.tower_heater.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.selvador.tower_heater.R
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.databinding.DialogModifyNameBinding

class ModifyNameDialog : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogModifyNameBinding
    /**
     * When this is null, OK with text in the field does nothing.
     */
    var listener: ((String) -> Unit)? = null
    val isShowing: Boolean
        get() =dialog?.isShowing ?: false

    fun setCallBack(callBack: (name: String) -> Unit) {
        this.listener = callBack
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requested before inflation, because the title feature must be set before content is
        // added.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_modify_name, container, false)
        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim
        return binding.root
    }

    override fun onResume() {
        super.onResume()

        // Only the gravity changes on each resume, so the size comes from the layout.
        val layoutParams = dialog!!.window!!.attributes
        layoutParams.gravity = Gravity.CENTER

        dialog!!.window!!.attributes = layoutParams
    }

    private fun initView() {

        binding.dialogPasswordOk.setOnClickListener(this)
        binding.dialogPasswordCancel.setOnClickListener(this)
        binding.modifyClean.setOnClickListener(this)

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_password_ok -> {
                // isEmpty is true only for zero length, so input of only spaces passes, e.g. "  "
                // reaches the listener unchanged.
                if (TextUtils.isEmpty(binding.modifyEd.text.toString())) {
                    AppContent.instance.toast.show(R.string.bluetooth_empty_tips)
                    return
                }
                // The text goes out as typed, with no trimming, and the dialog stays open.
                listener?.invoke(binding.modifyEd.text.toString())
            }
            R.id.dialog_password_cancel -> dismiss()
            R.id.modify_clean -> cleanInput()
            else -> dismiss()
        }
    }

    fun cleanInput(){
        binding.modifyEd.setText("")
    }
}
