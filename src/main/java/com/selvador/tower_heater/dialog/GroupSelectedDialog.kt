/*
 * Shows a bottom-anchored list of group names and reports which row the user picks. A caller
 * registers a callback with setItemClickListener, then opens the dialog through the three-argument
 * show, which stores the names and an ItemStatus. The lazily built adapter renders the names, and
 * a row tap passes the row position plus that stored status to the callback before dismissing.
 * Dismissal clears the names and the status, so each opening starts from what show supplies.
 */
package com.selvador.tower_heater.dialog

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.selvador.tower_heater.R
import com.selvador.tower_heater.adapter.CommonAdapter
import com.selvador.tower_heater.adapter.ItemStatus
import com.selvador.tower_heater.adapter.RecycleViewLineDivider
import com.selvador.tower_heater.databinding.DialogSelectedBinding
import com.selvador.tower_heater.databinding.ItemSelectedDialogBinding

class GroupSelectedDialog : DialogFragment(), View.OnClickListener {

    lateinit var binding: DialogSelectedBinding
    lateinit var listener: (index: Int, itemStatus: ItemStatus?) -> Unit
    var group: MutableList<String> = mutableListOf()
    val isShowing: Boolean get() = dialog?.isShowing ?: false
    private var itemStatus: ItemStatus? = null
    /**
     * Built on first access in initView, from the group list as filled by show.
     */
    private val adapter by lazy {
        object : CommonAdapter<String, ItemSelectedDialogBinding>(activity, R.layout.item_selected_dialog, group) {
            override fun convert(v: ItemSelectedDialogBinding, t: String, position: Int) {
                v.itemSelectedTv.text = t
                v.itemSelectedLayout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        // itemStatus is read here before dismiss triggers onDismiss, which sets it
                        // to null.
                        listener.invoke(position,itemStatus)
                        dismiss()
                    }

                })
            }
        }
    }

    fun setItemClickListener(callback: (Int, itemStatus: ItemStatus?) -> Unit) {
        listener = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A transparent window background lets the inflated layout's own background and shape show
        // through.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_selected, container, false)
        initView()
        dialog?.window?.attributes?.windowAnimations = R.style.dialogAnim
        return binding.root
    }


    override fun onResume() {
        super.onResume()
        val display = activity!!.windowManager.defaultDisplay
        val layoutParam: ViewGroup.LayoutParams = binding.root.layoutParams
        // The width is 98% of the display width, truncated to an int; for example, 1080 px gives
        // 1058.
        layoutParam.width = (display.width * 0.98f).toInt()
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
        binding.dialogSelectedLayout.layoutParams = layoutParam
        dialog!!.window!!.setLayout(layoutParam.width, WindowManager.LayoutParams.WRAP_CONTENT)

        val params = dialog!!.window!!.attributes
        // Set on every resume together with the width, so the bottom position holds after the
        // dialog returns to the foreground.
        params.gravity = Gravity.BOTTOM
        dialog!!.window!!.attributes = params
    }

    private fun initView() {
        binding.dialogSelectedCancel.setOnClickListener(this)
        binding.dialogSelectedList.apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = this@GroupSelectedDialog.adapter
            addItemDecoration(RecycleViewLineDivider(activity, LinearLayoutManager.VERTICAL,
                    R.drawable.divider_dialog_list))
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing here stops a reused instance from appending new names after the previous ones
        // in show.
        group.clear()
        itemStatus = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the cancel button is handled, and other ids fall through with no effect.
            R.id.dialog_selected_cancel -> dismiss()
        }
    }

    fun show(manager: FragmentManager, group: ArrayList<String>, itemStatus: ItemStatus) {
        // show commits a fragment transaction that runs later, so the names and status are stored
        // before onCreateView builds the list.
        show(manager, "")
        this.group.addAll(group)
        this.itemStatus = itemStatus
    }

}
