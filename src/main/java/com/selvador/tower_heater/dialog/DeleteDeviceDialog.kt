/*
 * Shows a confirmation dialog for deleting one device from a group, reusing the add-group layout
 * with its name field hidden and its title replaced. Callers set the listener and then call the
 * three-argument show, which displays the dialog and records which group and device the choice
 * refers to. Pressing OK passes those two indices to the listener and dismisses the dialog; any
 * other click only dismisses it.
 */
package com.selvador.tower_heater.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.databinding.DialogAddGroupBinding

class DeleteDeviceDialog : DialogFragment(), View.OnClickListener {
    private lateinit var binding: DialogAddGroupBinding
    lateinit var listener: (groupIndex:Int, deviceIndex:Int) -> Unit
    /**
     * Both indices stay -1 until the three-argument show sets them.
     */
    var index: Int = -1
    var groupIndex: Int = -1
    val isShowing: Boolean
        get() = dialog != null && dialog!!.isShowing
    fun setDeleteDeviceListener(callback: (groupIndex:Int, deviceIndex:Int) -> Unit){
        listener = callback
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // A window feature must be requested before the dialog's content is set, which is why this
        // call comes first.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_group, container, false)
        initView()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val windowAttributes = window.attributes
                // Applies the dialogAnim style as the window's enter and exit animation.
                if (windowAttributes != null) windowAttributes.windowAnimations =
                    R.style.dialogAnim
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Re-applies centered gravity every time the dialog resumes.
        val window = dialog!!.window!!
        val layoutParams = window.attributes
        layoutParams.gravity = Gravity.CENTER
        dialog!!.window!!.attributes = layoutParams
    }

    private fun initView() {
        //点击关闭
        binding.dialogPasswordOk.setOnClickListener(this)
        binding.dialogPasswordCancel.setOnClickListener(this)
        // INVISIBLE rather than GONE keeps the field's space in the layout, so the dialog keeps
        // the add-group size.
        binding.dialogGroupName.visibility = View.INVISIBLE
        binding.titleTv.setText(R.string.search_device_delete_title)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_password_ok -> {
                // Throws UninitializedPropertyAccessException if setDeleteDeviceListener was never
                // called.
                listener(groupIndex, index)
                dismiss()
            }
            R.id.dialog_password_cancel -> dismiss()
            else -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clears any text left in the hidden name field.
        binding.dialogGroupName.text.clear()
    }

    fun show(
        manager: FragmentManager,
        groupIndex: Int,
        subItemIndex: Int
    ){
        // show only commits a fragment transaction, so the indices are set right afterwards,
        // before the view exists or any click can reach onClick.
        show(manager, "")
        this.groupIndex = groupIndex
        this.index = subItemIndex
    }
}
