/*
 * Callbacks for Speex work: three methods report a SpeexState for file encoding, file decoding and
 * stream decoding, and onStream passes decoded PCM chunks.
 */
package com.jieli.jlspeex.interfaces;

import com.jieli.jlspeex.utils.SpeexState;

public interface OnSpeexListener {

    void onEncodeFileStateChange(SpeexState state);

    void onDecodeFileStateChange(SpeexState state);

    void onDecodeStreamStateChange(SpeexState state);

    /**
     * 解码后的PCM数据
     *
     * @param state 解码流状态
     * @param data  PCM数据
     */
    void onStream(int state, byte[] data);
}
