/*
 * Stores and reads the last connected device address in the private "btdata" preferences; the save
 * uses apply, so it reaches disk asynchronously, and the getter returns an empty string when
 * nothing was saved.
 */
package com.jieli.audio.base;

import android.content.Context;
import android.content.SharedPreferences;

public class JL_DataSetting {

	public static  void saveLastConnectedDevice(Context context, String deviceAddress) {
		SharedPreferences pref = context.getSharedPreferences("btdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("last_device_address", deviceAddress);
		editor.apply();
	}

	public static  String getLastConnectedDevice(Context context) {
		SharedPreferences pref = context.getSharedPreferences("btdata", Context.MODE_PRIVATE);
		return pref.getString("last_device_address", "");
	}

}
