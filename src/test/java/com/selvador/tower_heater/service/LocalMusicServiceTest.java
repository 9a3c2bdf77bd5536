/*
 * Tests of the host's music service against Robolectric's media player and audio manager, reading
 * its play state from the MUSIC_PLAY_STATE events it posts on the default EventBus. setUp gives it
 * two songs, one that opens and one whose opening throws an IOException, then subscribes this
 * test; tearDown unsubscribes before closing the host. State changes are awaited with
 * AppHost.waitFor rather than asserted at once.
 */
package com.selvador.tower_heater.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.selvador.tower_heater.AppHost;
import com.selvador.tower_heater.bean.MP3Info;
import com.selvador.tower_heater.message.EventMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The music player: play, toggle, next, focus and the song order. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LocalMusicServiceTest {
    private final AppHost host = new AppHost();
    private final LocalMusicService music = host.app.musicService;
    /**
     * EventBus's default mode delivers on the posting thread, so the list must allow a write while
     * the test thread reads its size.
     */
    private final List<Object> states = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(EventMessage message) {
        if (message.getAction().equals("MUSIC_PLAY_STATE")) states.add(message.getObj());
    }

    @Before
    public void setUp() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/sea.mp3"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("gone"));
        music.setSongsList(Arrays.asList(new MP3Info("Sea", "Bob", "/sdcard/sea.mp3", "", "S"),
                new MP3Info("Gone", "Ann", "/sdcard/gone.mp3", "", "G")));
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws Exception {
        // The default bus is process-wide, so without this a finished test would keep receiving
        // later tests' events.
        EventBus.getDefault().unregister(this);
        host.close();
    }

    @Test
    public void aTrackThatCannotBeOpenedShowsNothingPlayingAndTheToggleStartsATrack() {
        music.play(0);
        AppHost.waitFor(music::isPlay);
        music.play(1);
        AppHost.waitFor(() -> states.size() == 2);
        // One event per play: true for the song that opened, false for the one that failed, and no
        // more.
        assertEquals(Arrays.asList(true, false), states);
        music.pausePlay();
        AppHost.waitFor(music::isPlay);
    }

    @Test
    public void focusLostWhilePausedIsAskedForAgainOnResume() {
        ShadowAudioManager audio = shadowOf((AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE));
        music.play(0);
        AppHost.waitFor(() -> music.isPlay() && audio.getLastAudioFocusRequest() != null);
        music.pausePlay();
        ShadowAudioManager.AudioFocusRequest request = audio.getLastAudioFocusRequest();
        // Focus is lost while paused; assertNotSame checks identity, so the resume must issue a
        // new focus request, not keep the old one.
        request.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        music.pausePlay();
        assertNotSame(request, audio.getLastAudioFocusRequest());
    }

    @Test
    public void randomNextWithNoSongsStaysAtTheStart() {
        music.setSongsList(new ArrayList<>());
        music.setPlayMode(LocalMusicService.RANDOM_MODE);
        music.nextMusic(true);
        assertEquals(0, music.getCurrentListItem());
    }

    @Test
    public void songsSortByLetterWithHashThenNoLetterLast() {
        List<MP3Info> songs = new ArrayList<>();
        for (String letter : new String[]{"#", null, "B", "#", "A", null, "#"}) {
            songs.add(new MP3Info(String.valueOf(songs.size()), "", "", "", letter));
        }
        // The service is itself the Comparator, and names are list indexes, so "4203615" reads A
        // (4), B (2), the three "#" (0, 3, 6), then no letter (1, 5); Collections.sort is stable,
        // keeping equal keys in list order.
        Collections.sort(songs, music);
        StringBuilder order = new StringBuilder();
        for (MP3Info song : songs) order.append(song.getName());
        assertEquals("4203615", order.toString());
    }

    @Test
    public void destroyReleasesThePlayer() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records each player's shadow, so the one made by this service's create can be checked
        // after destroy; END is the state release leaves.
        ShadowMediaPlayer.setCreateListener((MediaPlayer player, ShadowMediaPlayer shadow) -> players.add(shadow));
        Robolectric.buildService(LocalMusicService.class).create().destroy();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
