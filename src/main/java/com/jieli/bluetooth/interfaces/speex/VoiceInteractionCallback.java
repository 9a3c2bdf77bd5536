package com.jieli.bluetooth.interfaces.speex;

/**
 * <p>语音交互接口回调</p>
 * <p>Voice interaction interface callback</p>
 * @noinspection unused
 */
public interface VoiceInteractionCallback {
}
