/*
 * Asks the user to confirm deleting a group, reusing the add-group layout with its name field
 * hidden and a delete title. The caller supplies the group index, through setIndex or as the
 * numeric tag passed to show, and a callback through setDeleteGroupListener. Pressing OK hands
 * that index to the callback and dismisses; back presses and outside touches cannot close it.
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

class DeleteGroupDialog : DialogFragment(), View.OnClickListener {

    private lateinit var binding: DialogAddGroupBinding
    /**
     * Stays -1 until setIndex or a tag passed to show supplies a value.
     */
    private var index = -1
    /**
     * Must be set before OK is pressed, because invoking an unset lateinit property throws.
     */
    lateinit var listener: (index: Int) -> Unit
    val isShowing: Boolean get() = dialog?.isShowing ?: false

    fun getIndex() = index

    fun setIndex(index: Int) {
        this.index = index
    }

    fun setDeleteGroupListener(callback: (index: Int) -> Unit) {
        listener = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The title feature has to be removed before content is attached, so this runs before
        // inflating.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_add_group, container, false)
        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        val params = dialog!!.window!!.attributes
        params.gravity = Gravity.CENTER
        // Reapplied on each resume, so the dialog closes only through its buttons.
        isCancelable = false
        dialog!!.window!!.attributes = params
    }

    private fun initView() {
        binding.dialogPasswordOk.setOnClickListener(this)
        binding.dialogPasswordCancel.setOnClickListener(this)
        binding.dialogGroupName.visibility = View.INVISIBLE
        binding.titleTv.setText(R.string.search_group_delete_title)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.dialog_password_ok -> {
                listener.invoke(index)
                dismiss()
            }
            R.id.dialog_password_cancel -> dismiss()
            else -> dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Empties the hidden name field so the reused layout keeps no leftover text.
        binding.dialogGroupName.text.clear()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // The tag carries the index of the group to delete
        tag?.let { index = it.toInt() }
    }
}
