/*
 * Formats seconds as minutes and seconds, each zero-padded to two digits; for example 75 gives
 * "01:15" and 754 gives "12:34".
 */
package com.jieli.audio.base;

public class JL_Time {

	public static String secToTimeString(int sec) {
		int seconds = sec % 60;	//秒
		int minutes = sec / 60;	//分
		if (minutes >= 10) {
			return minutes + ":" + ((seconds >= 10) ? (seconds) : ("0" + seconds));
		}else {
			return ("0" + minutes) + ":" + ((seconds >= 10) ? (seconds) : ("0" + seconds));
		}
	}
}
