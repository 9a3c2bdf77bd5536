/*
 * Common base for the app's screens: on creation it makes the status bar immersive and prepares a
 * non-cancelable tip dialog whose confirm button records that the tip was acknowledged. It also
 * handles the back key, either requiring a second press within two seconds before sending the app
 * to the home screen or finishing with a slide animation.
 */
package com.selvador.tower_heater.base

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.selvador.tower_heater.R
import com.selvador.tower_heater.util.StatusBarUtil

open class BaseActivity : AppCompatActivity() {
    /**
     * Time of the last back press that showed the exit tip; zero means none yet.
     */
    private var mExitTimer: Long = 0
    protected var isOpenKeyListener = false //是否启动安卓返回按钮监听
    /**
     * Created in onCreate but not shown here; subclasses decide when to show it.
     */
    lateinit var alertDialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.immersive(this)
        val builder = AlertDialog.Builder(this)
        builder.setMessage(R.string.a2dp_tips)
        builder.setPositiveButton(R.string.confirm) { dialog, which ->
            dialog.dismiss()
            // Stored as the String "1", so it must be read back with getString, not getBoolean.
            AppContent.instance.saveData("KEY_TIPS_A2DP", "1")
        }
        alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.setCanceledOnTouchOutside(false)
    }

    fun getCompatColor(resId: Int): Int {
        return ContextCompat.getColor(this, resId)
    }

    fun startCompatActivity(intent: Intent) {
        startActivity(intent)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                if (isOpenKeyListener) {
                    // E.g. first press at 10000 ms with timer 0 gives 10000 > 2000, shows the tip
                    // and sets the timer; a press at 11500 gives 1500 and goes home.
                    if (System.currentTimeMillis() - mExitTimer > 2000) {
                        AppContent.instance.toast.show(
                            R.string.back_btn_tips,
                            100,
                            Gravity.CENTER
                        )
                        mExitTimer = System.currentTimeMillis()
                    } else {
                        val it = Intent()
                        it.action = Intent.ACTION_MAIN
                        it.addCategory(Intent.CATEGORY_HOME)
                        startActivity(it)
                        finish()
                    }
                } else {
                    finish()
                    overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right)
                }
                // The back key is always consumed here; other keys fall through to the default
                // handling.
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
