package com.selvador.tower_heater.util

import android.graphics.Color
import android.util.Log

import java.util.Arrays

class SendHelper {
	companion object {
		const val DEVICE_MODE_BLUETOOTH: Int = 0
		const val DEVICE_MODE_AUX: Int = 4
		//仅将待发送数据输出到日志
		private fun sendValue(data:ByteArray){
			Log.e("TAG", "sendValue: "+Arrays.toString(data) )
		}
		private fun warpSendData(data:ByteArray):ByteArray{
			val byteArrayOf =
				byteArrayOf(0xFF.toByte(), 0xAA.toByte(), data.size.toByte())
			return SendDataTransform.transForm(byteArrayOf,data)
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
			sendValue(byteArrayOf())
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
			sendKeyValue(0x93)
			getTWSState()
		}
		fun getTWSState(){
			sendValue(byteArrayOf(53))
		}
	
		//设置耳机配置cmd
		fun sendSettings(isAutoPlay: Boolean){
			sendValue(byteArrayOf())
		}
		fun getDeviceSetting(){
			sendValue(byteArrayOf(54))
		}
	}
}
