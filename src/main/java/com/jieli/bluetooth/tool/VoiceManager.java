/*
 * Declares a VoiceInteractionCallback implementation with no members of its own.
 */
package com.jieli.bluetooth.tool;

import com.jieli.bluetooth.interfaces.speex.VoiceInteractionCallback;

public class VoiceManager implements VoiceInteractionCallback {
}
