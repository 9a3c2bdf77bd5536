/*
 * Mutable holder of a track's tag data and playback state: title, artist, album and genre strings,
 * track number and total, total and current time, and a play flag. Setters return nothing and do
 * no checks; until set, strings are null, ints are 0 and the flag is false.
 */
package com.jieli.rcsp.bean.device;

/**
 * ID3音乐信息
 */
public class ID3MusicInfo {
    private String title;
    private String artist;
    private String album;
    /**
     * number and total are independent ints; no rule such as number <= total is enforced here.
     */
    private int number;
    private int total;
    private String genre;
    /**
     * No unit is fixed here, and currentTime is not bounded by totalTime.
     */
    private int totalTime;
    private boolean playStatus;
    private int currentTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getGenre() {
        return genre;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public boolean isPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(boolean playStatus) {
        this.playStatus = playStatus;
    }

    public int getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(int currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public String toString() {
        // Prints all nine fields, with the four string tags wrapped in quotes.
        return "ID3MusicInfo{title='" + title + "', artist='" + artist + "', album='" + album + "', number=" + number
                + ", total=" + total + ", genre='" + genre + "', totalTime=" + totalTime + ", playStatus=" + playStatus
                + ", currentTime=" + currentTime + '}';
    }
}
