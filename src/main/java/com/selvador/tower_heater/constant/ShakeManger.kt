/*
 * Detects shakes from the accelerometer and invokes a callback. start registers this listener at
 * game rate and stop unregisters it. Each reading that arrives at least 70 ms after the last
 * accepted one is compared with the previous sample, and the change is scaled by the elapsed time
 * and tested against a threshold. At most one callback fires per second.
 */
package com.selvador.tower_heater.constant

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager

class ShakeManger(private val mContext: Context) : SensorEventListener {
    private val sensorManager: SensorManager
    private val sensor: Sensor
    /**
     * Starting at 0 makes the first interval span the whole epoch in milliseconds, so the first
     * sample's velocity is near zero and cannot trigger a shake.
     */
    private var lastUpdateTime: Long = 0
    private var lastX = 0f
    private var lastY = 0f
    private var lastZ = 0f
    /**
     * Must be set before a shake is detected; otherwise invoking it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: () -> Unit
    private var lastCallTime: Long = 0
    fun setShakeListener(callback: () -> Unit) {
        listener = callback
    }

    fun stop() {
        sensorManager.unregisterListener(this)
    }

    fun start() {
        // 此方法用来注册，只有注册过才会生效，参数：SensorEventListener的实例，Sensor的实例，更新速率
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME)
    }

    override fun onSensorChanged(event: SensorEvent) {
        val currentUpdateTime = System.currentTimeMillis()
        // 两次检测的时间间隔
        val timeInterval = currentUpdateTime - lastUpdateTime
        // 判断是否达到了检测时间间隔
        if (timeInterval < UPDATE_INTERVAL_TIME) return
        // 现在的时间变成lastUpdateTime
        lastUpdateTime = currentUpdateTime

        // 获得x,y,z坐标
        val x = event.values[0]
        val y = event.values[1]
        val z = event.values[2]

        // 获得x,y,z的变化值
        val deltaX = x - lastX
        val deltaY = y - lastY
        val deltaZ = z - lastZ

        // 将现在的坐标变成last坐标
        lastX = x
        lastY = y
        lastZ = z
        val data = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ).toDouble())
        // A change of 21 over 70 ms gives 21 / 70 * 10000 = 3000, which just reaches the
        // threshold, while the same change over 140 ms gives 1500.
        val velocity = data / timeInterval * 10000
        // 达到速度阀值，发出提示
        if (velocity >= SPEED_SHAKE_HOLD && System.currentTimeMillis() - lastCallTime > UPDATE_CALL_TIME) {
            lastCallTime = System.currentTimeMillis()
            listener()
        }
    }

    override fun onAccuracyChanged(p0: Sensor, p1: Int) {}

    companion object {
        // 速度阀值，当摇晃速度达到这值后产生作用
        private const val SPEED_SHAKE_HOLD = 3000
        // 两次检测的时间间隔
        private const val UPDATE_INTERVAL_TIME = 70
        // 两次回调的时间间隔
        private const val UPDATE_CALL_TIME = 1000
    }

    init {
        // 获得传感器管理器
        sensorManager = mContext.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // 获得传感器的类型，这里获得的类型是加速度传感器
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    }
}
