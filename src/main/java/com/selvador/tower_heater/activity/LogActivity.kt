/*
 * Displays a running text log kept in dataCtrl.logBuilder, which outlives this screen. On open it
 * shows everything gathered so far. Each ACTION_LOG_INFO message appends a line, redraws the text
 * and scrolls to the bottom. A tab selection returns an index to the caller with result code 0xfa
 * and closes the log.
 */
package com.selvador.tower_heater.activity

import android.content.Intent
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import androidx.databinding.DataBindingUtil
import com.selvador.tower_heater.R
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.databinding.ActivityLogBinding
import com.selvador.tower_heater.message.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LogActivity : BaseActivity(), View.OnClickListener {

    lateinit var binding: ActivityLogBinding


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleMessage(message: EventMessage) {
        when (message.action) {
            "ACTION_LOG_INFO" -> {
                // The shared builder keeps every line received while this activity is registered.
                AppContent.instance.dataCtrl.logBuilder.append("${message.obj}\n")
                binding.tvLog.text = AppContent.instance.dataCtrl.logBuilder.toString()
                // scroll so the newest line is visible, once the text is laid out and taller than
                // the view
                val offset = (binding.tvLog.layout ?: return).getLineTop(binding.tvLog.lineCount) - binding.tvLog.height
                binding.tvLog.scrollTo(0, maxOf(offset, 0))
            }


        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_log)
        binding.mainBottomGroup.setOnCheckedChangeListener { _, checkedId ->
            val intent = Intent()
            // Both the bluetooth and eq tabs map to 2, and every other tab maps to 0.
            val index = when (checkedId) {
                R.id.main_bottom_bluetooth -> {
                    2
                }
                R.id.main_bottom_eq -> {
                    2
                }
                else -> 0
            }
            intent.putExtra("index", index)
            setResult(0xfa, intent)
            finish()
        }
        EventBus.getDefault().register(this)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)

    }

    private fun initView() {
        binding.tvLog.movementMethod = ScrollingMovementMethod.getInstance()
        // The text view starts empty, so appending here is the same as setting the whole stored
        // log.
        binding.tvLog.append(AppContent.instance.dataCtrl.logBuilder.toString())
    }


    override fun onClick(view: View) {
        when (view.id) {

        }
    }


}
