/*
 * A Runnable that downloads a playlist file over HTTP, keeps each non-comment line as a media URL,
 * and passes the first one to JL_MediaPlayer.play. Relative lines are resolved against the
 * playlist's own URL. hasPlayFinished drops the played head and reports whether the list is now
 * empty, and playPlaylistItems plays whatever is first, so callers step through the list by
 * alternating them. The HTTP client and the in-flight call are static, so every instance shares
 * one client, and release cancels whichever call was started last.
 */
package com.jieli.audio.media_player;

import com.jieli.audio.base.PlaylistFile;
import com.jieli.jl_lib_set.JL_Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

class M3u8PlayHandler implements Runnable {
    private static String TAG = M3u8PlayHandler.class.getSimpleName();

    private JL_MediaPlayer jl_mediaPlayer;
    private Music mMusic;
    private List<PlaylistFile> playlistItems;

    public M3u8PlayHandler(Music music, JL_MediaPlayer jl_mediaPlayer) {
        this.mMusic = music;
        this.playlistItems = new Vector<>();
        this.jl_mediaPlayer = jl_mediaPlayer;
    }

    @Override
    public void run() {
        // The shared client is created on first use. Any parse result below 1, 0 for nothing to
        // play or -1 for an HTTP or I/O failure, is reported to the player as error 61128.
        if (null == httpClient) {
            createHttpClient();
        }
        int parsePlaylistResult = parsePlaylistFile(this.mMusic.getUrl());
        JL_Log.i(TAG, "parsePlaylistFile : " + parsePlaylistResult);
        if (parsePlaylistResult < 1) {
            jl_mediaPlayer.callbackOnError(61128, "播放资源列表失败");
        }

    }

    /**
     * 解析链接文件,并解析资源
     */
    private int parsePlaylistFile(String url) {
        // A null URL returns 0, which run reports as an error.
        if (null == url) {
            return 0;
        }

        // Cleared first so that running again does not append to the entries from an earlier
        // parse.
        if (null == playlistItems) {
            playlistItems = new Vector<>();
        }
        //每次新创建，数据直接清空
        playlistItems.clear();

        Request request = new Request.Builder().url(url)
                .get()
                .build();
        Response response = null;
        ResponseBody responseBody;
        try {
            // Stored in the static field so release can cancel a download still in progress.
            call = httpClient.newCall(request);
            response = call.execute();
            responseBody = response.body();
            // Any status outside 200–299, such as 404, closes the response and returns -1.
            if (!(response.code() >= 200 && response.code() < 300)) {
                JL_Log.w(TAG, "Http error == code :" + response.code() + ", message : " + response.message());
                // 失败异常需要关闭
                response.close();
                return -1;
            }
            InputStream inputStream;
            if (null == responseBody) {
                // 无内容了异常需要关闭
                response.close();
                JL_Log.w(TAG, "responseBody is null.");
                return 0;
            } else {
                inputStream = responseBody.byteStream();
            }

            BufferedReader bufReader = new BufferedReader(new InputStreamReader(inputStream));
            String aline = "";
            // Reads until the end of the stream; lines starting with # are playlist tags and are
            // skipped, and blank lines are ignored.
            for (; null != (aline = bufReader.readLine()); ) {
                if (aline.startsWith("#")) {
                    // pass
                } else {
                    if (aline.length() > 0) {
                        //链接有http的情况
                        String tempUrl;
                        if (aline.startsWith("http://") || aline.startsWith("https://")) {
                            tempUrl = aline;
                        } else {
                            //是否本地不相关网络链接，根据m3u8资源文件地址结构得到真正的资源地址
                            HttpUrl httpUrl = request.url().resolve(aline);
                            tempUrl = httpUrl == null ? "" : httpUrl.toString();
                        }

                        if (tempUrl.length() > 0) {
                            PlaylistFile newFile = new PlaylistFile(tempUrl);
                            JL_Log.d("filePath", "filePath-->" + tempUrl);
                            playlistItems.add(newFile);
                        }
                    }
                }
            }
            //正常读完内容退出后就关闭
            responseBody.close();
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            JL_Log.w(TAG, "Http error == code :" + e.hashCode() + ", message" + e.getMessage());
            if (response != null) {
                response.close();
            }
            return -1;
        }

        //资源列表需要播放
        if (playlistItems.size() > 0) {
            // Playback starts only when at least one entry was found, and only then is 1 returned.
            playPlaylistItems();
        } else {
            return 0;
        }
        return 1;

    }

    /**
     * 播放资源列表中的第一项
     */
    void playPlaylistItems() {

        JL_Log.d("playPlaylistItems", "playPlaylistItems  size=" + playlistItems.size());
        String pathUrl;
        // Plays the first entry without removing it; hasPlayFinished removes it later.
        if (null != playlistItems && playlistItems.size() > 0) {
            pathUrl = playlistItems.get(0).getFilePath();
            jl_mediaPlayer.play(pathUrl);
        }


    }

    /**
     * @return 播放完成所有资源
     */
    boolean hasPlayFinished() {
        // 移除已播放的第一项
        if (null != playlistItems && playlistItems.size() > 0) {
            // Removes the head entry; returns true when the list is empty afterwards, which
            // includes when it was empty already.
            playlistItems.remove(0);
        }
        return !(playlistItems.size() > 0);
    }

    void release() {
        // Cancels the shared call and empties this instance's list.
        if (null != call) {
            call.cancel();
        }
        playlistItems.clear();
    }

    /**
     * Shared by every instance; connect, read and write each time out after 5 seconds, and failed
     * connections are not retried.
     */
    private static OkHttpClient httpClient;
    private static Call call;

    private void createHttpClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .build();
    }

}
