/*
 * Builds and sends the custom commands for the connected device and handles their replies. Every
 * public method calls `sendValue` with a payload whose first byte is the command; the command
 * alone reads a value, and the command followed by values sets it. `sendValue` logs the payload,
 * frames it, and sends it through `BluetoothHelper` with one shared reply callback. That callback
 * writes the value for volume, mute and stand commands into `dataCtrl` and posts an EventBus
 * action.
 */
package com.selvador.tower_heater.util

import android.graphics.Color
import android.util.Log

import com.jieli.bluetooth.bean.base.BaseError
import com.jieli.bluetooth.bean.base.CommandBase
import com.jieli.bluetooth.bean.command.CustomCmd
import com.jieli.bluetooth.bean.parameter.CustomParam
import com.jieli.bluetooth.interfaces.bluetooth.CommandCallback
import com.selvador.tower_heater.base.AppContent
import com.selvador.tower_heater.bluetooth.BluetoothHelper
import com.selvador.tower_heater.message.EventMessage

import java.util.Arrays

import org.greenrobot.eventbus.EventBus

class SendHelper {
	companion object {
		const val DEVICE_MODE_BLUETOOTH: Int = 0
		const val DEVICE_MODE_AUX: Int = 4
		//记录并以自定义命令发送到设备
		private fun sendValue(data:ByteArray){
			// Each payload is logged twice, to Logcat and as an ACTION_LOG_INFO event, before it
			// is sent.
			Log.e("TAG", "sendValue: "+Arrays.toString(data) )
			EventBus.getDefault().post(EventMessage("ACTION_LOG_INFO", "sendValue: "+Arrays.toString(data)))
			BluetoothHelper.getInstance().sendCommand(CustomCmd(CustomParam(wrapSendData(data))), replyCallback)
		}
		//设备以同样的帧回复：FF AA len，命令字，当前值
		private val replyCallback = object : CommandCallback {
			// Replies shorter than 5 bytes are dropped. For example, FF AA 02 17 1E sets the
			// volume to 30 and posts ACTION_DEVICE_VOLUME. Commands not listed here produce no
			// event.
			override fun onCommandResponse(cmd: CommandBase) {
				val reply = (cmd as CustomCmd).response?.data ?: return
				if (reply.size < 5) return
				val dataCtrl = AppContent.instance.dataCtrl
				val value = reply[4].toInt() and 0xFF
				val action = when (reply[3].toInt()) {
					0x17 -> { dataCtrl.volume = value; "ACTION_DEVICE_VOLUME" }
					0x18 -> { dataCtrl.isMute = value != 0; "ACTION_DEVICE_MUTE" }
					// A key-command echo changes stand state only for 0x93 (true) or 0x91 (false),
					// the values sent by `sendKeyDeviceON` and `sendKeyDeviceOFF`. Other key
					// values return without an event.
					0x19 -> if (value == 0x91 || value == 0x93) { dataCtrl.standState = value == 0x93; "ACTION_DEVICE_STAND_STATE" } else return
					// 71 is the command sent by `getDeviceStand`; any nonzero value counts as
					// true.
					71 -> { dataCtrl.standState = value != 0; "ACTION_DEVICE_STAND_STATE" }
					else -> return
				}
				EventBus.getDefault().post(EventMessage(action))
			}

			override fun onErrCode(error: BaseError) {
			}
		}
		/**
		 * The length byte counts only the payload, so `getLightLevel` sends FF AA 01 13. `toByte`
		 * keeps only the low 8 bits of the size.
		 */
		private fun wrapSendData(data:ByteArray):ByteArray{
			return SendDataTransform.transForm(byteArrayOf(0xFF.toByte(), 0xAA.toByte(), data.size.toByte()),data)
		}
		//获取耳机是否连接
		fun getA2dpState(){
			sendValue(byteArrayOf(0x14))
		}
		fun sendLightLevel(level:Int){
			sendValue(byteArrayOf(0x13,level.toByte()))
		}
		fun getLightLevel(){
			sendValue(byteArrayOf(0x13))
		}
		fun getLightState(){
			sendValue(byteArrayOf(0x44))
		}
		fun sendOffLight(color:Int){
			// Payload 0x44, mode byte, R, G, B. For example, colour 0xFFFF8000 gives 44 00 FF 80
			// 00, framed with length 05.
			sendValue(byteArrayOf(0x44,0x00,
				Color.red(color).toByte(),
				Color.green(color).toByte(), Color.blue(color).toByte()))
		}
		fun sendLightValue(colorIndex:Int,color:Int){
			sendValue(byteArrayOf(0x44,colorIndex.toByte(),
				Color.red(color).toByte(),
				Color.green(color).toByte(), Color.blue(color).toByte()))
		}
	
		fun sendLightScene(scene:Int,color:Int){
			sendValue(byteArrayOf(0x44,scene.toByte(),
				Color.red(color).toByte(),
				Color.green(color).toByte(), Color.blue(color).toByte()))
		}
	
		fun sendLightAutoMode(color:Int){
			sendValue(byteArrayOf(0x44,0x0A,
				Color.red(color).toByte(),
				Color.green(color).toByte(), Color.blue(color).toByte()))
		}
	
		fun sendLightRGB(color: Int){
			sendValue(byteArrayOf(0x44,0x20,
				Color.red(color).toByte(),
				Color.green(color).toByte(), Color.blue(color).toByte()))
		}
	
	
		fun sendDeviceMode(mode:Int){
			// Sends a fixed zero byte after the mode.
			sendValue(byteArrayOf(0x16,mode.toByte(),0x00))
		}
	
	
		fun getDeviceMode(){
			sendValue(byteArrayOf(0x16))
		}
		fun getDeviceOnline(){
			sendValue(byteArrayOf(0x15))
		}
	
		fun setDeviceVolume(volume:Int){
			sendValue(byteArrayOf(0x17,volume.toByte()))
		}
		fun getDeviceVolume(){
			sendValue(byteArrayOf(0x17))
		}
	
		fun setDeviceMute(isMute: Boolean){
			// Sends 1 or 0. The reply is read back into `isMute`.
			sendValue(byteArrayOf(0x18, if (isMute) 1 else 0))
		}
	
		fun getDeviceMute(){
			sendValue(byteArrayOf(0x18))
		}
	
		fun setDeviceBassVolume(volume: Int){
			sendValue(byteArrayOf(0x2C,volume.toByte()))
		}
	
	
	
		fun getDeviceBassVolume(){
			sendValue(byteArrayOf(0x2C))
		}
	
		fun setDeviceTrebleVolume(volume:Int){
			sendValue(byteArrayOf(0x2A,volume.toByte()))
		}
		fun getDeviceTrebleVolume(){
			sendValue(byteArrayOf(0x2A))
		}
	
	
		fun getPlayState(){
			sendValue(byteArrayOf(0x21))
		}
		fun getDeviceStand(){
			sendValue(byteArrayOf(71))
		}
	
		fun setEQMode(eqMode: Int){
			sendValue(byteArrayOf(0x22,eqMode.toByte()))
		}
	
		fun getEQMode(){
			sendValue(byteArrayOf(0x22))
		}
	
		fun initEQMode(){
			sendValue(byteArrayOf(0x25))
		}
		private fun sendKeyValue(key:Int){
			// All key commands share command 0x19. Values above 0x7F, such as 0x81, become
			// negative Bytes but keep the same bits.
			sendValue(byteArrayOf(0x19,key.toByte()))
		}
	
		fun sendKeyPlay(){
			sendKeyValue(0x81)
		}
	
		fun sendPrevPlay(){
			sendKeyValue(0x04)
		}
	
		fun sendNextPlay(){
			sendKeyValue(0x05)
		}
	
		fun sendKeyBound(){
			sendKeyValue(0x07)
		}
	
		fun sendKeyEnterTWS(){
			sendKeyValue(0x08)
		}
		fun sendKeyReFactory(){
			sendKeyValue(0x0A)
		}
		fun sendKeyQuitTWS(){
			sendKeyValue(0x10)
		}
		fun sendKeyMute(){
			sendKeyValue(0x92)
		}
		fun sendKeyDeviceOFF(){
			sendKeyValue(0x91)
		}
		fun sendKeyDeviceON(){
			// Queues a TWS-state query right after the key frame, so two frames are sent back to
			// back.
			sendKeyValue(0x93)
			getTWSState()
		}
		fun getTWSState(){
			sendValue(byteArrayOf(53))
		}
	
		//设置耳机配置cmd
		fun sendSettings(isAutoPlay: Boolean){
			// The same command 54 with no value, in `getDeviceSetting`, reads the setting back.
			sendValue(byteArrayOf(54, if (isAutoPlay) 1 else 0))
		}
		fun getDeviceSetting(){
			sendValue(byteArrayOf(54))
		}
	}
}
