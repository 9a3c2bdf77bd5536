package com.jieli.audio.media_player;

/**
 * One track of a play list. local: 0 is a file of the phone (url is its content URI), 2 is a
 * network track that does not advance on completion, any other value a network track. Plain
 * fields, so that Gson keeps the last track; equal by id, as Util matches tracks.
 */
public class Music {
    private int id;
    private String title;
    private String album;
    private int duration;
    private int size;
    private String artist;
    private String url;
    private String coverUrl;
    private int local;
    private String auth;
    private int position;
    private int download;
    private boolean selected;
    private boolean collect;
    boolean isHistory;
    boolean isM3u8;

    public Music() {
    }

    /**
     * auth, position, download, selected, collect, isHistory and isM3u8 keep their defaults: null,
     * 0 or false.
     */
    public Music(int id, String title, String album, int duration, int size, String artist, String url,
                 String coverUrl, int local) {
        this.id = id;
        this.title = title;
        this.album = album;
        this.duration = duration;
        this.size = size;
        this.artist = artist;
        this.url = url;
        this.coverUrl = coverUrl;
        this.local = local;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbum() {
        return album;
    }

    public int getDuration() {
        return duration;
    }

    public int getSize() {
        return size;
    }

    public String getArtist() {
        return artist;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public int getLocal() {
        return local;
    }

    public String getAuth() {
        return auth;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getDownload() {
        return download;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    @Override
    public boolean equals(Object o) {
        // Only id counts. Two tracks with the same id but different urls or local values are
        // equal, and lists treat them as one.
        return o instanceof Music && ((Music) o).id == id;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals, which is id alone.
        return id;
    }

    @Override
    public String toString() {
        return "Music{id=" + id + ", title='" + title + "', url='" + url + "', local=" + local
                + ", position=" + position + ", collect=" + collect + '}';
    }
}
