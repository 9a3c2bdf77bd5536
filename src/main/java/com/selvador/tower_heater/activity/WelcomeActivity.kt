/*
 * Splash screen that makes sure Bluetooth is on before moving to MainActivity. onCreate registers
 * a receiver for adapter state changes, then initView either starts the main screen at once or
 * asks the user to turn Bluetooth on. Confirming sets enableRequested and calls enable(). When the
 * receiver later sees STATE_ON with that flag set, it calls startMain. startMain waits one second,
 * then opens MainActivity on the main thread and finishes this screen. Cancelling the dialog just
 * closes it, and onDestroy unregisters the receiver.
 */
package com.selvador.tower_heater.activity

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil

import com.selvador.tower_heater.R
import com.selvador.tower_heater.base.BaseActivity
import com.selvador.tower_heater.databinding.ActivityWelcomeBinding

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

class WelcomeActivity : BaseActivity() {

    lateinit var binding: ActivityWelcomeBinding
    /**
     * Gates the receiver so that STATE_ON opens MainActivity only after the user confirmed the
     * dialog here; Bluetooth turning on while this is false only logs.
     */
    var enableRequested = false
    private val btAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    /**
     * Lazy, so registerReceiver and unregisterReceiver both get the same receiver instance.
     */
    private val bluetoothStateReceiver by lazy {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                intent ?: return
                when (intent.action) {
                    BluetoothAdapter.ACTION_STATE_CHANGED -> {
                        // A missing extra falls back to 0, which none of the four branches below
                        // matches, so nothing happens.
                        when (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                            BluetoothAdapter.STATE_OFF -> {
                                Log.e("TAG","蓝牙设备已关闭")
                            }
                            BluetoothAdapter.STATE_TURNING_OFF -> {
                                Log.e("TAG","蓝牙设备正在关闭")
                            }
                            BluetoothAdapter.STATE_ON -> {
                                Log.e("TAG","蓝牙设备已打开")
                                if (enableRequested){
                                    startMain()
                                }
                            }
                            BluetoothAdapter.STATE_TURNING_ON -> {
                                Log.e("TAG","蓝牙设备正在打开")
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered before initView, so the STATE_ON broadcast that follows enable() reaches the
        // receiver.
        registerReceiver(bluetoothStateReceiver, filter)

        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(bluetoothStateReceiver)
    }

    private fun initView() {
        if (!btAdapter.isEnabled) {
            AlertDialog.Builder(this)
                .setTitle(R.string.scan_enable_bluetooth)
                .setPositiveButton(R.string.dialog_confirm) { di: DialogInterface, i: Int ->
                    enableRequested = true
                    // enable() only starts the switch-on; navigation waits for the receiver to
                    // report STATE_ON.
                    btAdapter.enable()
                }
                .setNegativeButton(R.string.dialog_cancel) { di: DialogInterface, i: Int ->
                    finish()
                }
                .show()
        }else{
            startMain()
        }
    }

    /**
     * Called both from initView, when Bluetooth is already on, and from the receiver after a
     * requested enable.
     */
    fun startMain() {
        Observable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                startCompatActivity(Intent(this@WelcomeActivity, MainActivity::class.java))
                finish()
            }
            .subscribe()
    }
}
