package com.jieli.audio.base;

/**
 * One entry of an m3u8 play list: the address of the file to play.
 */
public class PlaylistFile {
    /**
     * The path is stored exactly as given. Nothing here checks or normalizes it.
     */
    private final String filePath;

    public PlaylistFile(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }
}
