/*
 * Reads the device's music tracks through a ContentResolver query and pushes a full fresh list to
 * every registered observer whenever MediaStore reports a change in the external audio collection.
 * The constructor registers the content observer at once, so callbacks can arrive from then until
 * release.
 */
package com.jieli.audio.media_player;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.ContentObserver;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Loads the phone's music from MediaStore and tells the registered observers when it changes.
 */
class JL_LocalMusicLoader {
    /**
     * Column order matters: loadAll reads the cursor by index, 0 id, 1 title, 2 album, 3 duration,
     * 4 size, 5 artist.
     */
    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.ARTIST};

    private final ContentResolver mContentResolver;
    /**
     * Copy-on-write, so onChange can iterate while observers are added or removed on another
     * thread without a ConcurrentModificationException.
     */
    private final List<MusicObserver> mObservers = new CopyOnWriteArrayList<>();
    /**
     * Built with no Handler, so onChange is not posted to a chosen thread and observers must not
     * assume the main thread.
     */
    private final ContentObserver mContentObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            List<Music> musics = loadAll();
            for (MusicObserver observer : mObservers) {
                observer.onChange(musics);
            }
        }
    };

    JL_LocalMusicLoader(ContentResolver contentResolver) {
        mContentResolver = contentResolver;
        // notifyForDescendants is true, so a change to any single track URI under the collection
        // also fires onChange.
        mContentResolver.registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, mContentObserver);
    }

    void registerMusicObserver(MusicObserver observer) {
        // Null and an observer already present are ignored, so each observer is told once per
        // change.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    void unregisterMusicObserver(MusicObserver observer) {
        mObservers.remove(observer);
    }

    /**
     * The phone's music, an empty list when there is none or it can't be read.
     */
    List<Music> loadAll() {
        List<Music> musics = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only rows whose IS_MUSIC is nonzero, in MediaStore's default order; a null cursor
            // leaves the list empty.
            cursor = mContentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION,
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.DEFAULT_SORT_ORDER);
            while (cursor != null && cursor.moveToNext()) {
                long id = cursor.getLong(0);
                // The url is the row's content URI; for id 42 that is the collection URI with /42
                // appended. Local 0 marks a phone file, and the cover stays null.
                musics.add(new Music((int) id, cursor.getString(1), cursor.getString(2), cursor.getInt(3),
                        cursor.getInt(4), cursor.getString(5),
                        ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id).toString(), null, 0));
            }
        } catch (RuntimeException e) {
            // A failure such as a missing read permission is only logged, and the tracks read
            // before it are still returned.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return musics;
    }

    void release() {
        // Observers registered after this are never told of changes, since the content observer is
        // unregistered next.
        mObservers.clear();
        mContentResolver.unregisterContentObserver(mContentObserver);
    }
}
