/*
 * Plays a one-item list whose entry is an HTTP m3u8 playlist served by a local server, and checks
 * that JL_MediaPlayer plays each playlist entry in turn and then stops. ShadowMediaPlayer's media
 * info provider records every data source given to the platform player and reports a length of
 * 1000 ms for each, so moving the main looper's clock on by 1000 ms ends one entry.
 */
package com.jieli.audio.media_player;

import static com.jieli.audio.media_player.JL_MediaPlayerTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3u8PlayHandlerTest {

    @Test
    public void playsTheEntriesOfAPlaylistInTurn() throws Exception {
        // Port 0 lets the system choose a free port, and base is built from the port actually
        // bound.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // One entry is relative and one is absolute; the relative one is expected to resolve
        // against the playlist's folder, giving base/radio/one.aac, as the final assertion checks.
        byte[] playlist = ("#EXTM3U\n#EXTINF:1,\none.aac\n#EXTINF:1,\n" + base + "/two.aac\n").getBytes();
        server.createContext("/radio/list.m3u8", exchange -> { // a static file: GET only
            if (!exchange.getRequestMethod().equals("GET")) {
                exchange.sendResponseHeaders(405, -1);
            } else {
                exchange.sendResponseHeaders(200, playlist.length);
                exchange.getResponseBody().write(playlist);
            }
            exchange.close();
        });
        server.start();
        // A thread-safe list, because the provider can be called off the test thread.
        List<DataSource> played = new CopyOnWriteArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        AudioFocusManager.getInstance().release();
        JL_MediaPlayer player = JL_MediaPlayer.instantiate(RuntimeEnvironment.getApplication());
        try {
            settle();
            player.setData(Collections.singletonList(
                    new Music(7, "radio", null, 0, 0, null, base + "/radio/list.m3u8", null, 1)));
            player.setPlayMode(JL_PlayMode.SEQUENCE);
            player.play(0);
            settle();
            assertTrue(player.isPlaying());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            settle();
            // After the first 1000 ms, the first entry has ended and the second is playing.
            assertTrue(player.isPlaying());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            settle();
            // After another 1000 ms, the second entry has also ended; in SEQUENCE mode with
            // nothing after it, playback stops.
            assertFalse(player.isPlaying());
            assertEquals(Arrays.asList(DataSource.toDataSource(base + "/radio/one.aac"),
                    DataSource.toDataSource(base + "/two.aac")), played);
        } finally {
            player.release();
            server.stop(0);
        }
    }
}
