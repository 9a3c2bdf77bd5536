/*
 * Tests SpeexManager's file encoding and decoding and its stream decoding with a one-second tone
 * stored as native-order 16-bit PCM. The listener registered in the instance initializer puts each
 * operation's states into its own queue and gathers streamed PCM in one buffer. The encode() and
 * decode() helpers start an operation and expect state 1 and then state 2 from these queues.
 * Stream tests start decoding, feed encoded bytes in chunks and compare the output with the file
 * decode. Further tests check thread shutdown on release, a restart issued while a stop completes,
 * and the error for a missing input file.
 */
package com.jieli.jlspeex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jieli.jlspeex.interfaces.OnSpeexListener;
import com.jieli.jlspeex.utils.SpeexState;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeexManagerTest {
    private static final int SAMPLES = 16000; // one second at 16 kHz, 50 frames of 320 samples

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final SpeexManager manager = new SpeexManager();
    /**
     * One queue per callback, so each helper polls its own operation's states in arrival order. A
     * blocking queue lets the test wait with a timeout for states sent from the manager's threads.
     */
    private final LinkedBlockingQueue<SpeexState> encoded = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<SpeexState> decoded = new LinkedBlockingQueue<>();
    private final LinkedBlockingQueue<SpeexState> streamed = new LinkedBlockingQueue<>();
    /**
     * Written by onStream on a decoding thread and read by the test, so both sides synchronize on
     * this object.
     */
    private final ByteArrayOutputStream stream = new ByteArrayOutputStream();

    {
        // JUnit makes a new instance for each test, so this listener is registered once per test
        // before the test method runs.
        manager.registerOnSpeexListener(new OnSpeexListener() {
            @Override
            public void onEncodeFileStateChange(SpeexState state) {
                encoded.add(state);
            }

            @Override
            public void onDecodeFileStateChange(SpeexState state) {
                decoded.add(state);
            }

            @Override
            public void onDecodeStreamStateChange(SpeexState state) {
                streamed.add(state);
            }

            @Override
            public void onStream(int state, byte[] data) {
                synchronized (stream) {
                    stream.write(data, 0, data.length);
                }
            }
        });
    }

    @After
    public void release() {
        // The release test has already called release, so in that test it runs a second time here.
        manager.release();
    }

    @Test
    public void encodedFileDecodesBackToTheSameLengthAndSound() throws Exception {
        short[] tone = tone();
        File pcm = write(tone);

        File out = decode(encode(pcm));
        // Equal file lengths mean the decoder returned all 16000 samples (32000 bytes).
        assertEquals(pcm.length(), out.length());
        short[] back = new short[SAMPLES];
        // Native order matches how write() stored the samples.
        ByteBuffer.wrap(Files.readAllBytes(out.toPath())).order(ByteOrder.nativeOrder()).asShortBuffer().get(back);
        // the codec delays the sound by its look-ahead: take the best match over the first 40 ms of lag
        double best = 0;
        // Lags of 0..639 samples cover 40 ms at 16 kHz. i starts at 1600, skipping the first 100
        // ms, and stops before 16000 - 640, so back[i + lag] reaches at most 15359 + 639 = 15998
        // and stays in range.
        for (int lag = 0; lag < 640; lag++) {
            double dot = 0, inEnergy = 0, outEnergy = 0;
            for (int i = 1600; i < SAMPLES - 640; i++) {
                dot += tone[i] * (double) back[i + lag];
                inEnergy += tone[i] * (double) tone[i];
                outEnergy += back[i + lag] * (double) back[i + lag];
            }
            // Normalised cross-correlation is 1 for the same waveform at any gain. Keeping the
            // best lag allows for the codec's delay.
            best = Math.max(best, dot / Math.sqrt(inEnergy * outEnergy));
        }
        assertTrue("correlation " + best, best > 0.9);
    }

    @Test
    public void streamFedInChunksComesOutThroughTheListener() throws Exception {
        File speex = encode(write(tone()));
        // The file decode of the same data is the reference the stream output must equal.
        byte[] fromFile = Files.readAllBytes(decode(speex).toPath());

        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_START));
        // Starting the stream reports state 1 through onDecodeStreamStateChange.
        assertEquals(1, streamed.poll(5, TimeUnit.SECONDS).getState());
        byte[] bytes = Files.readAllBytes(speex.toPath());
        // 33-byte pieces, with the last one cut short by Math.min, so frames are split across
        // calls.
        for (int i = 0; i < bytes.length; i += 33) {
            manager.addVoiceStream(Arrays.copyOfRange(bytes, i, Math.min(bytes.length, i + 33)));
        }
        byte[] fromStream = new byte[0];
        // Polls up to 500 × 10 ms = 5 s until the stream has produced as many bytes as the file
        // decode.
        for (int i = 0; i < 500 && fromStream.length < fromFile.length; i++) {
            Thread.sleep(10);
            synchronized (stream) {
                fromStream = stream.toByteArray();
            }
        }
        assertArrayEquals(fromFile, fromStream);
        // Feeding data does not change the stream state; it stays started until the explicit stop
        // below.
        assertEquals(SpeexManager.STATE_DECODE_STREAM_START, manager.getStreamState());

        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_STOP));
        SpeexState done = streamed.poll(5, TimeUnit.SECONDS);
        assertEquals(2, done.getState());
        assertEquals(SpeexManager.STATE_DECODE_STREAM_STOP, manager.getStreamState());
    }

    @Test
    public void releaseEndsTheStreamThreads() throws Exception {
        // The threads alive before the start are recorded, so the difference below holds only
        // threads created by starting the stream.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_START));
        awaitStreamState(SpeexManager.STATE_DECODE_STREAM_START);
        List<Thread> started = new ArrayList<>(Thread.getAllStackTraces().keySet());
        started.removeAll(before);
        // Keeps only threads whose class is nested in SpeexManager, dropping any other thread that
        // started in the meantime.
        started.removeIf(thread -> thread.getClass().getEnclosingClass() != SpeexManager.class);
        assertEquals(2, started.size()); // the decoder and the feeder
        manager.release();
        for (Thread thread : started) {
            // Each thread gets up to 5 s to end after release before it is checked.
            thread.join(5000);
            assertFalse(thread.isAlive());
        }
    }

    @Test
    public void streamRestartedAsItStopsStopsAgain() throws Exception {
        AtomicBoolean restarted = new AtomicBoolean();
        manager.registerOnSpeexListener(new OnSpeexListener() {
            @Override
            public void onEncodeFileStateChange(SpeexState state) {
            }

            @Override
            public void onDecodeFileStateChange(SpeexState state) {
            }

            @Override
            public void onDecodeStreamStateChange(SpeexState state) {
                streamed.add(state);
                // the old decode thread is still finishing when the new one starts
                if (state.getState() == 2 && !restarted.getAndSet(true)) {
                    // getAndSet makes this restart happen only on the first state 2, so the later
                    // stop does not start the stream again.
                    manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_START);
                }
            }

            @Override
            public void onStream(int state, byte[] data) {
            }
        });
        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_START));
        awaitStreamState(SpeexManager.STATE_DECODE_STREAM_START);
        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_STOP));
        // Expects start, stop and then the restart's start, in that order.
        assertEquals(Arrays.asList(1, 2, 1), Arrays.asList(streamed.poll(5, TimeUnit.SECONDS).getState(),
                streamed.poll(5, TimeUnit.SECONDS).getState(), streamed.poll(5, TimeUnit.SECONDS).getState()));
        // Waits until the manager reports started again, so the next stop acts on the restarted
        // stream.
        awaitStreamState(SpeexManager.STATE_DECODE_STREAM_START);

        // The restarted stream must still stop and report state 2.
        assertTrue(manager.decodeVoiceStream(SpeexManager.STATE_DECODE_STREAM_STOP));
        SpeexState done = streamed.poll(5, TimeUnit.SECONDS);
        assertNotNull(done);
        assertEquals(2, done.getState());
    }

    @Test
    public void missingInputFileIsReported() throws Exception {
        manager.encodeFile(new File(folder.getRoot(), "none.pcm").getPath(), new File(folder.getRoot(), "out.spx").getPath());
        // Even with no input file, state 1 comes first; the failure follows as state -1 with error
        // code 60930.
        assertEquals(1, encoded.poll(5, TimeUnit.SECONDS).getState());
        SpeexState state = encoded.poll(5, TimeUnit.SECONDS);
        assertEquals(-1, state.getState());
        assertEquals(60930, state.getErrorCode());
    }

    private void awaitStreamState(int state) throws InterruptedException {
        // Polls up to 500 × 10 ms = 5 s for the manager to reach the state; the assertion below
        // fails if it never does.
        for (int i = 0; i < 500 && manager.getStreamState() != state; i++) {
            Thread.sleep(10);
        }
        assertEquals(state, manager.getStreamState());
    }

    private static short[] tone() {
        short[] tone = new short[SAMPLES];
        for (int i = 0; i < SAMPLES; i++) {
            // Peak amplitude is at most 6000 + 3000 = 9000, well inside the short range, so the
            // cast never wraps.
            tone[i] = (short) (6000 * Math.sin(2 * Math.PI * 440 * i / 16000) + 3000 * Math.sin(2 * Math.PI * 1250 * i / 16000));
        }
        return tone;
    }

    private File write(short[] samples) throws Exception {
        // newFile throws if in.pcm already exists, so each test calls write() at most once.
        File pcm = folder.newFile("in.pcm");
        // Two bytes per sample: 16000 samples give 32000 bytes in native order, the order the
        // read-back in the first test uses.
        ByteBuffer buffer = ByteBuffer.allocate(samples.length * 2).order(ByteOrder.nativeOrder());
        buffer.asShortBuffer().put(samples);
        Files.write(pcm.toPath(), buffer.array());
        return pcm;
    }

    private File encode(File pcm) throws InterruptedException {
        File speex = new File(folder.getRoot(), pcm.getName() + ".spx");
        manager.encodeFile(pcm.getPath(), speex.getPath());
        assertEquals(1, encoded.poll(5, TimeUnit.SECONDS).getState());
        SpeexState state = encoded.poll(5, TimeUnit.SECONDS);
        assertEquals(2, state.getState());
        // The second state must carry result 1 and the output path as its message.
        assertEquals(1, state.getResult());
        assertEquals(speex.getPath(), state.getMessage());
        return speex;
    }

    private File decode(File speex) throws InterruptedException {
        // The name builds on the input's name, so in.pcm is decoded to in.pcm.spx.pcm.
        File pcm = new File(folder.getRoot(), speex.getName() + ".pcm");
        manager.decodeFile(speex.getPath(), pcm.getPath());
        assertEquals(1, decoded.poll(5, TimeUnit.SECONDS).getState());
        assertEquals(2, decoded.poll(5, TimeUnit.SECONDS).getState());
        return pcm;
    }
}
