package com.ak.downloader.vimeoextractor;

/**
 * Receives the result of one asynchronous Vimeo extraction, either the video or the error.
 */
public interface OnVimeoExtractionListener {
    void onSuccess(VimeoVideo video);
    void onFailure(Throwable throwable);
}
