/*
 * Writes a small MIDI file into the app cache and converts it with JL_MidiDecode.midiToWav at
 * 16000 samples a second. It then checks the WAV header fields, that the sample data is as long as
 * the notes, and that the data is not silent.
 */
package com.jieli.audio.midi_decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_MidiDecodeTest {

    @Test
    public void writesAWavAsLongAsTheNotes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // one track at 240 bpm: A4 held for one quarter, 0.25 s
        byte[] midi = {'M', 'T', 'h', 'd', 0, 0, 0, 6, 0, 0, 0, 1, 0x01, (byte) 0xE0,
                'M', 'T', 'r', 'k', 0, 0, 0, 20,
                0, (byte) 0xFF, 0x51, 3, 0x03, (byte) 0xD0, (byte) 0x90,
                0, (byte) 0x90, 69, 100, (byte) 0x83, 0x60, (byte) 0x80, 69, 64,
                0, (byte) 0xFF, 0x2F, 0};
        File mid = new File(app.getCacheDir(), "tune.mid");
        File wav = new File(app.getCacheDir(), "tune.wav");
        Files.write(mid.toPath(), midi);

        JL_MidiDecode decode = new JL_MidiDecode(app);
        // Constructing JL_MidiDecode must already have placed out_spi_all.info under jl_spi_info
        // in external storage.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "jl_spi_info/out_spi_all.info").isFile());
        assertEquals(0, decode.midiToWav(mid.getPath(), wav.getPath(), 16000));

        // WAV header fields are little-endian, so the buffer reads them that way.
        ByteBuffer out = ByteBuffer.wrap(Files.readAllBytes(wav.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFFWAVE", new String(out.array(), 0, 4) + new String(out.array(), 8, 4));
        assertEquals(1, out.getShort(22));       // mono
        assertEquals(16000, out.getInt(24));     // samples a second
        assertEquals(16, out.getShort(34));      // bits a sample
        // 0.25 s at 16000 samples a second is 4000 samples, and 16-bit mono makes that 8000 data
        // bytes; the whole file is the 44-byte header plus those bytes.
        assertEquals(4000 * 2, out.getInt(40));  // 0.25 s of samples
        assertEquals(44 + 4000 * 2, out.capacity());
        // Sample 10, at byte 64, must be non-zero, so the output holds sound rather than silence.
        assertTrue(out.getShort(44 + 2 * 10) != 0);
    }
}
