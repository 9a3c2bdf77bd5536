package com.jieli.audio.media_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_MediaPlayerTest {

    /** The phone's music: three tracks of one second. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query returns the same three rows, whatever the selection or sort. addRow
            // throws when a row's length differs from the column count, so the player's projection
            // must name exactly six columns.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int id = 1; id <= 3; id++) {
                // The 1000 here matches the one-second duration the media info provider gives in
                // setUp, which finish() relies on.
                cursor.addRow(new Object[]{id, "song " + id, "album", 1000, 16000, "artist"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private JL_MediaPlayer player;

    /** Lets the player's task thread finish its work, then runs what it posted to the main thread. */
    static void settle() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The latch proves the player's earlier tasks done only because the task thread runs tasks
        // in order. A hung thread fails after 10 s instead of blocking the run.
        TaskHandleThread.getInstance().postTask(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Idling afterwards delivers the callbacks those tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Plays the current track to its end. */
    private void finish() throws InterruptedException {
        // 1000 ms is the duration every source reports, so idling this long reaches the track's
        // completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
    }

    @Before
    public void setUp() throws Exception {
        // Every source lasts 1000 ms and prepares with no delay. Tests that need other behaviour
        // replace this provider.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        app = RuntimeEnvironment.getApplication();
        // The focus manager is reached through getInstance, so it is released before each new
        // player to start from no held focus.
        AudioFocusManager.getInstance().release();
        player = JL_MediaPlayer.instantiate(app);
        settle();
        assertEquals(3, player.getData().size());
    }

    @After
    public void tearDown() {
        player.release();
    }

    @Test
    public void playsLocalMusicAndMovesByPlayMode() throws Exception {
        assertTrue(player.play(0));
        settle();
        assertTrue(player.isPlaying());
        // Index 0 is the row with id 1, and the URL is built from that id.
        assertEquals("content://media/external/audio/media/1", player.getCurrentMusicUrl());

        // ALL_LOOP: previous from the first wraps to the last, next from the last to the first
        player.playPrev();
        settle();
        assertEquals(2, player.getCurrentMusicIndex());
        player.playNext();
        settle();
        assertEquals(0, player.getCurrentMusicIndex());

        // ONE_LOOP: a finished track plays again, next still moves on
        player.setPlayMode(JL_PlayMode.ONE_LOOP);
        // Index 0 here comes from the ALL_LOOP wrap above.
        finish();
        assertEquals(0, player.getCurrentMusicIndex());
        assertTrue(player.isPlaying());
        player.playNext();
        settle();
        assertEquals(1, player.getCurrentMusicIndex());

        // SEQUENCE: a finished track moves on, and the last one stops
        player.setPlayMode(JL_PlayMode.SEQUENCE);
        // Starting from index 1, the first completion moves to 2. The second completion, at the
        // end of the list, leaves the index on 2 and stops.
        finish();
        assertEquals(2, player.getCurrentMusicIndex());
        finish();
        assertEquals(2, player.getCurrentMusicIndex());
        assertFalse(player.isPlaying());

        // ALL_RANDOM: next plays some track of the list
        player.setPlayMode(JL_PlayMode.ALL_RANDOM);
        player.playNext();
        settle();
        assertTrue(player.isPlaying());
        // Only the range is checked, since the random pick can't be predicted.
        assertTrue(player.getCurrentMusicIndex() >= 0);
    }

    @Test
    public void completionReportsTheFinishedTrack() throws Exception {
        List<String> completed = new ArrayList<>();
        player.registerMusicPlayerCallback(new JL_MediaPlayerCallback() {
            @Override
            public void onMusicCompletion(Music music) {
                completed.add(music.getTitle());
            }
        });
        player.play(0);
        settle();
        finish();
        // The index has already moved on to 1, yet the callback is given the finished track, "song
        // 1".
        assertEquals(1, player.getCurrentMusicIndex());
        assertEquals(Arrays.asList("song 1"), completed);
    }

    @Test
    public void aTrackThatCannotBeOpenedSkipsToTheNextGoodOne() throws Exception {
        // Opening media id 2, which is index 1, throws. So play(1) reports false while the player
        // goes on to index 2.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("content://media/external/audio/media/2")),
                new IOException("missing"));
        assertTrue(player.play(0));
        settle();
        assertFalse(player.play(1));
        settle();
        assertEquals(2, player.getCurrentMusicIndex());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aRemoteTrackThatDoesNotPrepareInTimeSkipsToTheNextOne() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                new ShadowMediaPlayer.MediaInfo(1000, source.equals(DataSource.toDataSource("http://radio/1")) ? -1 : 0));
        player.setData(Arrays.asList(new Music(11, "r1", null, 0, 0, null, "http://radio/1", null, 1),
                new Music(12, "r2", null, 0, 0, null, "http://radio/2", null, 1),
                new Music(13, "r3", null, 0, 0, null, "http://radio/3", null, 1)));
        assertTrue(player.play(0));
        // Ten seconds of main-looper time has to outlast the player's prepare wait for the skip to
        // happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        settle();
        assertEquals(1, player.getCurrentMusicIndex());
        assertTrue(player.isPlaying());
    }

    @Test
    public void remembersTheLastTrack() throws Exception {
        player.play(1);
        settle();
        player.release();

        // A new instance restores index 1 without starting playback. play() with no index then
        // plays that remembered track.
        player = JL_MediaPlayer.instantiate(app);
        settle();
        assertEquals(1, player.getCurrentMusicIndex());
        assertFalse(player.isPlaying());
        assertTrue(player.play());
        settle();
        assertTrue(player.isPlaying());
        assertEquals("song 2", player.getCurrentMusicName());
    }

    @Test
    public void pausesOnFocusLossAndResumesOnGain() throws Exception {
        player.play(0);
        settle();
        AudioManager.OnAudioFocusChangeListener focus =
                shadowOf(app.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;

        // A transient loss pauses, and the following gain has to resume the same playback.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        settle();
        assertFalse(player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        settle();
        assertTrue(player.isPlaying());
    }
}
