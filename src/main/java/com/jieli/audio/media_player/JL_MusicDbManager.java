/*
 * Stores two lists of Music records in a SQLite database: a play history and a collected list,
 * each keyed by the pair id and title. The insert methods write a millisecond timestamp and
 * replace any row with the same key, so replaying or re-collecting a track moves it to the top of
 * the newest-first queries. Each reader builds SQL, turns the cursor into Music objects with
 * cursorToMusic and closes the cursor; when no row matches it returns null, not an empty list.
 * Collecting or un-collecting also rewrites the collect flag on the matching history row, so both
 * tables carry that flag.
 */
package com.jieli.audio.media_player;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jieli.jl_lib_set.JL_Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Deprecated
class JL_MusicDbManager extends SQLiteOpenHelper {
    /**
     * Used only as the log tag in printAll.
     */
    private String tag = getClass().getSimpleName();

    private static final String JL_HISTORY_MUSIC_TABLE_NAME = "jl_history_music_table";
    private static final String JL_COLLECT_MUSIC_TABLE_NAME = "jl_collect_music_table";
    private static final String COLUME_ID = "id";
    private static final String COLUME_TITLE = "title";
    private static final String COLUME_ALBUM = "album";
    private static final String COLUME_DURATION = "duration";
    private static final String COLUME_SIZE = "size";
    private static final String COLUME_ARTIST = "artist";
    private static final String COLUME_URL = "url";
    private static final String COLUME_COVERURL = "coverUrl";
    private static final String COLUME_COLLECT = "collect";
    private static final String COLUME_LOCAL = "local";
    private static final String COLUME_DOWNLOAD = "download";
    private static final String COLUME_TIME = "time";


    private static final String JL_MUSIC_DB_NAME = "jl_music_db.db";
    /**
     * onUpgrade only runs createTable, which uses IF NOT EXISTS, so raising this version leaves
     * existing tables and their columns unchanged.
     */
    private static final int JL_MUSIC_DB_VERSION = 1;

    private static JL_MusicDbManager mInstance;

    JL_MusicDbManager(Context context) {
        super(context, JL_MUSIC_DB_NAME, null, JL_MUSIC_DB_VERSION);
    }

    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * context argument.
     */
    public static JL_MusicDbManager getInstance(Context context) {
        if (null == mInstance) {
            mInstance = new JL_MusicDbManager(context);
        }
        return mInstance;
    }

    private void createTable(SQLiteDatabase db) {
        // History table: the primary key is (id, title), collect defaults to 0, and time has a
        // local-time default. The insert methods always supply time as epoch milliseconds, so they
        // never use that default.
        String createHistoryTable = "CREATE TABLE if not EXISTS " + JL_HISTORY_MUSIC_TABLE_NAME + "(" + COLUME_ID +
                " INT   NOT NULL  , " + COLUME_TITLE +
                " VARCHAR(255) , " + COLUME_ALBUM + " VARCHAR(255) , " + COLUME_DURATION +
                " INT  DEFAULT 0 , " + COLUME_SIZE + " INT  DEFAULT 0 , " + COLUME_ARTIST + " VARCHAR(255) , "
                + COLUME_URL + " VARCHAR(255) , " + COLUME_COVERURL + " VARCHAR(255) , " + COLUME_COLLECT + " BOOLEAN DEFAULT 0 , "
                + COLUME_LOCAL + " INT DEFAULT 0 , " + COLUME_DOWNLOAD + " INT  DEFAULT 1 , " + COLUME_TIME + " "
                + "timestamp not null default (datetime('now','localtime')) , PRIMARY KEY(" + COLUME_ID + ", " + COLUME_TITLE + "))";
        // Collect table: same columns, but collect defaults to 1 and time is a plain int with no
        // default, so every insert must supply it.
        String createCollectTable = "CREATE TABLE if not EXISTS " + JL_COLLECT_MUSIC_TABLE_NAME + "(" + COLUME_ID +
                " INT   NOT NULL  , " + COLUME_TITLE + " VARCHAR(255) , " + COLUME_ALBUM + " VARCHAR(255) , " + COLUME_DURATION +
                " INT  DEFAULT 0 , " + COLUME_SIZE + " INT  DEFAULT 0 , " + COLUME_ARTIST + " VARCHAR(255) , "
                + COLUME_URL + " VARCHAR(255) , " + COLUME_COVERURL + " VARCHAR(255) , " + COLUME_COLLECT + " BOOLEAN DEFAULT 1 , "
                + COLUME_LOCAL + " INT DEFAULT 0 , " + COLUME_DOWNLOAD + " INT  DEFAULT 1 , " + COLUME_TIME + " int not null "
                + ",PRIMARY KEY(" + COLUME_ID + ", " + COLUME_TITLE + "))";

        db.execSQL(createHistoryTable);
        db.execSQL(createCollectTable);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs once, when the database file is first created.
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        createTable(db);
    }

    /**
     * Returns history rows newest first; a number of 0 or less drops the LIMIT and returns every
     * row, while 20 appends " LIMIT 20". Returns null when the table is empty.
     */
    public List<Music> findHistoryMusic(int number) {
        String sql = "SELECT *" + " FROM " + JL_HISTORY_MUSIC_TABLE_NAME +
                "  ORDER by " + COLUME_TIME + " DESC " +
                (number > 0 ? " LIMIT " + number : "");
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        List<Music> list = cursorToMusic(cursor);
        closeCursor(cursor);
        return list;
    }

    /**
     * 读取本地文件播放记录
     */
    public List<Music> findLocalHistoryMusic(int number) {
        // Same as findHistoryMusic, but only for rows whose local column equals 0.
        String sql = "SELECT *" + " FROM " + JL_HISTORY_MUSIC_TABLE_NAME +
                " WHERE " + COLUME_LOCAL + " = " + 0 +
                "  ORDER by " + COLUME_TIME + " DESC " +
                (number > 0 ? " LIMIT " + number : "");
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        List<Music> list = cursorToMusic(cursor);
        closeCursor(cursor);
        return list;

    }

    /**
     * True only when exactly one collect row matches both id and title; a null title is looked up
     * as the empty string.
     */
    public boolean isCollected(Music music) {

        SQLiteDatabase db = getReadableDatabase();

        boolean collect = false;
        Cursor cursor = db.rawQuery("SELECT " + COLUME_COLLECT + " FROM " + JL_COLLECT_MUSIC_TABLE_NAME
                + " WHERE " + COLUME_ID + " = ? and " + COLUME_TITLE + " =? ", new String[]{""
                        + music.getId(), music.getTitle() != null ? music.getTitle() : ""}
        );
        if (cursor == null) {
            return false;
        }
        // The result of moveToFirst is ignored; only the row count decides the answer.
        cursor.moveToFirst();
        if (cursor.getCount() == 1) {
            collect = true;
        }
        closeCursor(cursor);
        return collect;
    }

    /**
     * Same lookup as isCollected, against the history table.
     */
    public boolean isHistory(Music music) {

        SQLiteDatabase db = getReadableDatabase();

        boolean result = false;
        Cursor cursor = db.rawQuery("SELECT * FROM " + JL_HISTORY_MUSIC_TABLE_NAME +
                " WHERE " + COLUME_ID + " = ? and " + COLUME_TITLE + " =? " + "  "
                , new String[]{"" + music.getId(), music.getTitle() != null ? music.getTitle() : ""});
        if (cursor == null) {
            return result;
        }
        cursor.moveToFirst();
        if (cursor.getCount() == 1) {
            result = true;
        }
        closeCursor(cursor);
        return result;
    }

    /**
     * Collected rows newest first, with the same LIMIT rule as findHistoryMusic and null when none
     * exist.
     */
    public List<Music> findCollectedMusic(int number) {
        String sql = "SELECT * FROM " + JL_COLLECT_MUSIC_TABLE_NAME + "   ORDER BY " + COLUME_TIME + " DESC "
                + (number > 0 ? "  LIMIT " + number : "");
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        List<Music> result = cursorToMusic(cursor);
        closeCursor(cursor);
        return result;
    }


    /**
     * The id is concatenated into the SQL, while the title is bound as a parameter, with null sent
     * as "".
     */
    public void deleteHistoryMusic(Music music) {

        String sql = " DELETE FROM " + JL_HISTORY_MUSIC_TABLE_NAME +
                " WHERE " + COLUME_ID + " = " + music.getId() + " AND " + COLUME_TITLE + " = ?";
        getReadableDatabase().execSQL(sql, new Object[]{null == music.getTitle() ? "" : music.getTitle()});
    }

    /**
     * Deletes history rows whose time is earlier than the given date in epoch milliseconds, the
     * unit the insert methods store; passing a date one week back removes entries older than a
     * week.
     */
    public void deleteHistoryMusicByTime(Date date) {
        String sql = " DELETE FROM " + JL_HISTORY_MUSIC_TABLE_NAME + " WHERE " + COLUME_TIME
                + " < " + date.getTime();

        getReadableDatabase().execSQL(sql);
    }

    /**
     * COUNT(*) always yields exactly one row; the long is narrowed to int and any value below 1 is
     * returned as 0.
     */
    public int getHistoryCount() {
        String sql = " SELECT COUNT(*) FROM " + JL_HISTORY_MUSIC_TABLE_NAME;
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        if (cursor == null) {
            return 0;
        }
        cursor.moveToFirst();
        int count = (int) cursor.getLong(0);
        closeCursor(cursor);
        return count > 0 ? count : 0;

    }

    /**
     * Same counting rule as getHistoryCount, for the collect table.
     */
    public int getCollectCount() {
        String sql = " SELECT COUNT(*) FROM " + JL_COLLECT_MUSIC_TABLE_NAME;
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        if (cursor == null) {
            return 0;
        }
        cursor.moveToFirst();
        int count = (int) cursor.getLong(0);
        closeCursor(cursor);
        return count > 0 ? count : 0;
    }

    /**
     * Removes the collect row, then clears collect on the matching history row, so isHistory rows
     * and isCollected agree afterwards. Both statements bind the same null-safe title.
     */
    public void deleteCollectedMusic(Music music) {
        String title = null == music.getTitle() ? "" : music.getTitle();
        String sqlCollect = " DELETE FROM " + JL_COLLECT_MUSIC_TABLE_NAME
                + " WHERE " + COLUME_ID + " = " + music.getId()
                + " AND " + COLUME_TITLE + " = ?";

        String sqlHistory = " update " + JL_HISTORY_MUSIC_TABLE_NAME + " set " + COLUME_COLLECT + " = "
                + 0 + " " + " WHERE " + COLUME_ID + " = " + music.getId() + " and " + COLUME_TITLE + " = ?";
        SQLiteDatabase db = getReadableDatabase();
        db.execSQL(sqlCollect, new Object[]{title});
        db.execSQL(sqlHistory, new Object[]{title});
    }

    /**
     * A null music is ignored. The collect column comes from isCollected, so it reflects the
     * collect table at insert time rather than music.isCollect(). CONFLICT_REPLACE swaps out any
     * existing row with the same id and title, which refreshes its time so it sorts first.
     */
    public void insertHistoryMusic(Music music) {
        if (null == music) return;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues musicValues = new ContentValues();
        musicValues.put(COLUME_ID, music.getId());
        musicValues.put(COLUME_TITLE, music.getTitle());
        musicValues.put(COLUME_ALBUM, music.getAlbum());
        musicValues.put(COLUME_DURATION, music.getDuration());
        musicValues.put(COLUME_SIZE, music.getSize());
        musicValues.put(COLUME_ARTIST, music.getArtist());
        musicValues.put(COLUME_URL, music.getUrl());
        musicValues.put(COLUME_COVERURL, music.getCoverUrl());
        // The boolean is stored as 1 or 0, which cursorToMusic reads back by comparing with 1.
        musicValues.put(COLUME_COLLECT, isCollected(music));// 数据库不能保存boolean
        musicValues.put(COLUME_LOCAL, music.getLocal());
        musicValues.put(COLUME_DOWNLOAD, music.getDownload());
        musicValues.put(COLUME_TIME, new Date().getTime());
        db.insertWithOnConflict(JL_HISTORY_MUSIC_TABLE_NAME, null, musicValues, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Writes or replaces the collect row with collect set to true and the current time, then
     * updates the history flag.
     */
    public void insertCollectMusic(Music music) {
        if (null == music) return;
        SQLiteDatabase db = getWritableDatabase();
        ContentValues musicValues = new ContentValues();
        musicValues.put(COLUME_ID, music.getId());
        musicValues.put(COLUME_TITLE, music.getTitle());
        musicValues.put(COLUME_ALBUM, music.getAlbum());
        musicValues.put(COLUME_DURATION, music.getDuration());
        musicValues.put(COLUME_SIZE, music.getSize());
        musicValues.put(COLUME_ARTIST, music.getArtist());
        musicValues.put(COLUME_URL, music.getUrl());
        musicValues.put(COLUME_COVERURL, music.getCoverUrl());
        musicValues.put(COLUME_COLLECT, true);// 数据库不能保存boolean
        musicValues.put(COLUME_LOCAL, music.getLocal());
        musicValues.put(COLUME_DOWNLOAD, music.getDownload());
        musicValues.put(COLUME_TIME, new Date().getTime());
        db.insertWithOnConflict(JL_COLLECT_MUSIC_TABLE_NAME, null, musicValues, SQLiteDatabase.CONFLICT_REPLACE);
        // Changes only an existing history row with the same id and title, taking the value from
        // music.isCollect(); no history row is created here.
        db.execSQL(" update " + JL_HISTORY_MUSIC_TABLE_NAME
                + " set " + COLUME_COLLECT + " = " + (music.isCollect() ? " 1 " : " 0 ") +
                " WHERE " + COLUME_ID + " = " + music.getId() + " and "
                + COLUME_TITLE + " = ?", new Object[]{null == music.getTitle() ? "" : music.getTitle()});

    }

    public void release() {
        // getWritableDatabase opens the database if it is not already open, so this may open it
        // only to close it.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        if (sqLiteDatabase.isOpen()) {
            close();
        }
    }


    /**
     * Logs every collect row and then every history row, newest first; an empty table logs
     * nothing, because cursorToMusic returns null for it.
     */
    public void printAll() {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + JL_COLLECT_MUSIC_TABLE_NAME
                + " ORDER by " + COLUME_TIME + " DESC ", null);
        List<Music> list = cursorToMusic(cursor);
        if (null != list) {
            JL_Log.d(tag, "-------------------print collect data begin ----------------");
            for (Music music : list) {
                JL_Log.d(tag, music.toString());
            }
        }
        Cursor historyCursor = getReadableDatabase().rawQuery("SELECT * FROM " + JL_HISTORY_MUSIC_TABLE_NAME
                + " ORDER by " + COLUME_TIME + " DESC ", null);
        List<Music> historyList = cursorToMusic(historyCursor);
        if (null != historyList) {
            JL_Log.d(tag, "-------------------print history data begin ----------------");
            for (Music music : historyList) {
                JL_Log.d(tag, music.toString());
            }
            JL_Log.d(tag, "-------------------print history data end ----------------");
        }
        // Both cursors are closed only after both lists have been built and logged.
        closeCursor(cursor);
        closeCursor(historyCursor);
    }

    /**
     * Returns null for a null cursor, or for one with no rows, which it also closes. Otherwise it
     * walks each row from the first, reading columns by name so column order does not matter, and
     * rebuilds a Music. collect becomes true only for a stored 1.
     */
    private List<Music> cursorToMusic(Cursor cursor) {
        if (null == cursor) {
            return null;
        }
        cursor.moveToFirst();
        if (cursor.getCount() < 1) {
            closeCursor(cursor);
            return null;
        }
        List<Music> musics = new ArrayList<>();
        do {
            int id = cursor.getInt(cursor.getColumnIndex(COLUME_ID));
            String title = cursor.getString(cursor.getColumnIndex(COLUME_TITLE));
            String album = cursor.getString(cursor.getColumnIndex(COLUME_ALBUM));
            int duration = cursor.getInt(cursor.getColumnIndex(COLUME_DURATION));
            int size = cursor.getInt(cursor.getColumnIndex(COLUME_SIZE));
            String artist = cursor.getString(cursor.getColumnIndex(COLUME_ARTIST));
            String url = cursor.getString(cursor.getColumnIndex(COLUME_URL));
            String coverUrl = cursor.getString(cursor.getColumnIndex(COLUME_COVERURL));
            int collect = cursor.getInt(cursor.getColumnIndex(COLUME_COLLECT));
            int local = cursor.getInt(cursor.getColumnIndex(COLUME_LOCAL));
            int download = cursor.getInt(cursor.getColumnIndex(COLUME_DOWNLOAD));
            // local goes through the constructor; collect and download are set afterwards because
            // the constructor does not take them.
            Music music = new Music(id, title, album, duration, size, artist, url, coverUrl, local);
            music.setCollect(collect == 1);
            music.setDownload(download);
            musics.add(music);

        } while (cursor.moveToNext());
        return musics;
    }

    /**
     * Tolerates null, so callers can pass the result of rawQuery directly.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }
}
