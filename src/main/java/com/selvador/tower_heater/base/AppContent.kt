/*
 * Sets up the application object: it keeps a static handle to itself, builds the shared toast and
 * data holders, configures the JL Bluetooth manager and binds two services whose binders fill the
 * public lateinit fields once the connections arrive. Binding is asynchronous, so musicService and
 * sccCommunication are only usable after their connection callbacks run. The rest of the class
 * wraps the default SharedPreferences so other code can store and read simple values through
 * AppContent.instance.
 */
package com.selvador.tower_heater.base

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.os.IBinder
import android.preference.PreferenceManager

import androidx.multidex.MultiDex

import com.selvador.tower_heater.constant.GlobalData
import com.selvador.tower_heater.constant.MusicData
import com.selvador.tower_heater.service.LocalMusicService
import com.selvador.tower_heater.service.SCCCommunication
import com.selvador.tower_heater.stack.ActivityStackManager
import com.selvador.tower_heater.util.CustomToast
import com.jieli.bluetooth.bean.BluetoothOption
import com.jieli.bluetooth.impl.JL_BluetoothManager
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.Logger

class AppContent : Application() {

    /**
     * Set only in musicConnect.onServiceConnected; reading it before the bind completes throws
     * UninitializedPropertyAccessException.
     */
    lateinit var musicService: LocalMusicService
    /**
     * Set and initialized in bluetoothConnect.onServiceConnected, so it has the same not-yet-bound
     * rule as musicService.
     */
    lateinit var sccCommunication: SCCCommunication
    lateinit var toast: CustomToast
    lateinit var dataCtrl: GlobalData
    lateinit var musicCtrl: MusicData

    /**
     * Looked up on every access instead of cached, so each read or write goes through the default
     * preferences for this context.
     */
    private val preferences: SharedPreferences
        get() = PreferenceManager.getDefaultSharedPreferences(this)

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code reached from the later steps can already use
        // AppContent.instance.
        instance = this
        toast = CustomToast(this)
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance())
        Logger.addLogAdapter(AndroidLogAdapter())
        dataCtrl = GlobalData()
        musicCtrl = MusicData()
        // The Bluetooth manager is configured before SCCCommunication is bound and initialized.
        initJL()
        // BIND_AUTO_CREATE starts each service if it is not running; the binder comes back later
        // through the matching ServiceConnection.
        bindService(Intent(this, LocalMusicService::class.java), musicConnect, BIND_AUTO_CREATE)
        bindService(Intent(this, SCCCommunication::class.java), bluetoothConnect, BIND_AUTO_CREATE)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    private val musicConnect = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            musicService = (service as LocalMusicService.CommBinder).service
        }

        override fun onServiceDisconnected(name: ComponentName) {

        }
    }

    private val bluetoothConnect = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            sccCommunication = (service as SCCCommunication.CommBinder).communicationService
            // initialize runs only after the binder is cast, so the service is prepared exactly
            // when the field becomes readable.
            sccCommunication.initialize(this@AppContent);
        }

        override fun onServiceDisconnected(name: ComponentName) {
        }
    }

    private fun initJL() {
        val option = BluetoothOption().apply {
            priority = 0
            isReconnect = true
            bleIntervalMs = 500
            timeoutMs = 2000
            mtu = 512
            scanFilterData = "JLAISDK"
        }
        JL_BluetoothManager.getInstance(this).configure(option)
    }

    /**
     * Picks the typed putter from the runtime type; any other type is stored as its toString, e.g.
     * saveData("k", 3.5) is a Double and is saved as the String "3.5". apply writes
     * asynchronously.
     */
    fun saveData(key: String, o: Any) {
        val editor = preferences.edit()
        when (o) {
            is Int -> {
                editor.putInt(key, o)
            }
            is String -> {
                editor.putString(key, o)
            }
            is Long -> {
                editor.putLong(key, o)
            }
            is Boolean -> {
                editor.putBoolean(key, o)
            }
            is Float -> {
                editor.putFloat(key, o)
            }
            else -> {
                editor.putString(key, o.toString())
            }
        }
        editor.apply()
    }

    fun removeData(key: String) {
        preferences.edit().remove(key).apply()
    }

    fun getString(key: String, defValue: String = ""): String {
        // Falls back to defValue when the stored string is null, so callers never get null.
        return preferences.getString(key, defValue) ?: defValue
    }

    fun getBoolean(key: String, defValue: Boolean = false): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    fun getInt(key: String, defValue: Int = 0): Int {
        return preferences.getInt(key, defValue)
    }

    /**
     * The default is taken as an Int and widened, so getFloat("k") returns 0.0f when the key is
     * absent.
     */
    fun getFloat(key: String, defValue: Int = 0): Float {
        return preferences.getFloat(key, defValue.toFloat())
    }

    fun getLong(key: String, defValue: Long = 0): Long {
        return preferences.getLong(key, defValue)
    }

    /**
     * True for any stored type, so a key saved as an Int still counts.
     */
    fun isHas(key: String): Boolean {
        return preferences.contains(key)
    }

    companion object {
        lateinit var instance: AppContent
        const val APP_ID = "YOUR_APP_ID"
        const val APP_KEY = "YOUR_APP_KEY"
    }
}
