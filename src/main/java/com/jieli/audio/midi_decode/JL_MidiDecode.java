/*
 * Wraps the native jlaudio library to render MIDI files to WAV. The constructor starts the native
 * module and copies the out_spi_all.info asset into a folder on external storage, and the public
 * midiToWav hands that copied file's path to the native conversion; finalize shuts the module
 * down.
 */
package com.jieli.audio.midi_decode;

import android.content.Context;
import android.os.Environment;

import com.jieli.audio.base.JL_Assets;

public class JL_MidiDecode {
    private static final String spiInfoPath = Environment.getExternalStorageDirectory().getPath() + "/jl_spi_info/";

    public JL_MidiDecode(Context context) {
        jniModuleInitialize();
        JL_Assets jl_assets = new JL_Assets(context);
        //将assets文件copy出来
        jl_assets.copyFileToDest("out_spi_all.info", spiInfoPath);
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        jniModuleFinalize();
    }

    public int midiToWav(String midiPath, String wavPath, int sample_rate) {
        return midiToWav(midiPath, wavPath, 16000, spiInfoPath + "out_spi_all.info");
    }


    native int jniModuleInitialize();

    native void jniModuleFinalize();

    public native int midiToWav(String midiPath,String wavPath,int sample_rate,String sp_info_path);

    static {
        System.loadLibrary("jlaudio");
    }
}
