/*
 * Loads the native jlaudio library on first use and forwards CRC16 requests to its getCrc16. Each
 * instance runs a native initialize when built and a native finalize when collected.
 */
package com.jieli.audio.base;

public class JL_Crypto {

    static {
        System.loadLibrary("jlaudio");
    }

    public static int CRC16(byte[] data, int length) {
        return getCrc16(data, length);
    }

    public static int CRC16(byte[] data) {
        return getCrc16(data, data.length);
    }


    static native int getCrc16(byte[] data, int length);

    native int jniModuleInitialize();

    native void jniModuleFinalize();

    public JL_Crypto() {
        jniModuleInitialize();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        jniModuleFinalize();
    }
}
