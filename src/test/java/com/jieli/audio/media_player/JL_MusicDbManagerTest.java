/*
 * Exercises JL_MusicDbManager under Robolectric: one local song and one radio entry go through
 * play history and favourites, checking the counts and that the favourite flag on history rows
 * follows collecting and deleting.
 */
package com.jieli.audio.media_player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JL_MusicDbManagerTest {

    @Test
    public void storesHistoryAndFavourites() {
        JL_MusicDbManager db = new JL_MusicDbManager(RuntimeEnvironment.getApplication());
        Music song = new Music(1, "song", "album", 1000, 16000, "artist", "content://media/external/audio/media/1", null, 0);
        Music radio = new Music(2, "radio", null, 0, 0, null, "http://radio.test/list.m3u8", null, 1);

        db.insertHistoryMusic(song);
        db.insertHistoryMusic(radio);
        db.insertHistoryMusic(song); // played again: still one row
        assertEquals(2, db.getHistoryCount());
        // There are two history rows, but the local lookup returns only the song, whose last
        // constructor argument is 0 rather than the radio's 1.
        assertEquals(1, db.findLocalHistoryMusic(0).size());
        assertEquals("song", db.findLocalHistoryMusic(0).get(0).getTitle());

        song.setCollect(true);
        db.insertCollectMusic(song);
        assertTrue(db.isCollected(song));
        assertFalse(db.isCollected(radio));
        assertEquals(1, db.getCollectCount());
        // Collecting shows on the history row read back, not only in the collect list.
        assertTrue(db.findLocalHistoryMusic(0).get(0).isCollect());

        db.deleteCollectedMusic(song);
        assertFalse(db.isCollected(song));
        assertFalse(db.findLocalHistoryMusic(0).get(0).isCollect());
        db.close();
    }
}
