/*
 * Packs two small files with JL_SydFormat.filesToSydData into a temporary folder and compares the
 * output byte for byte with a buffer built here.
 */
package com.jieli.audio.syd_format;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

// in Robolectric's sandbox like the other users of jlaudio: a JVM loads a native library in one class loader only
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JL_SydFormatTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void packsTheFilesWithNamesAndSizes() throws Exception {
        File a = dir.newFile("a.wav");
        File b = dir.newFile("b.mid");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        Files.write(b.toPath(), new byte[]{9});
        File syd = new File(dir.getRoot(), "out.syd");

        assertEquals(0, new JL_SydFormat().filesToSydData(syd.getPath(), new String[]{a.getPath(), b.getPath()}));

        // The expected layout is little-endian: a 4-byte file count, then for each file a 2-byte
        // name length, the name, a 4-byte size and the bytes; 4+2+5+4+3+2+5+4+1 comes to 30.
        ByteBuffer expected = ByteBuffer.allocate(4 + 2 + 5 + 4 + 3 + 2 + 5 + 4 + 1).order(ByteOrder.LITTLE_ENDIAN);
        // Only the file names are stored, not the full paths passed in.
        expected.putInt(2).putShort((short) 5).put("a.wav".getBytes()).putInt(3).put(new byte[]{1, 2, 3})
                .putShort((short) 5).put("b.mid".getBytes()).putInt(1).put((byte) 9);
        assertEquals(ByteBuffer.wrap(expected.array()), ByteBuffer.wrap(Files.readAllBytes(syd.toPath())));
    }
}
