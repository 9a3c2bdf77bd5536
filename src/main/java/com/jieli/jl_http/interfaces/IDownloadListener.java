/*
 * Download callbacks: start with the URL, progress updates, an error, and a stop with a path.
 */
package com.jieli.jl_http.interfaces;

public interface IDownloadListener {
    void onStart(String url);

    void onError(int code, String message);

    void onStop(String path);

    void onProgress(float progress);
}
