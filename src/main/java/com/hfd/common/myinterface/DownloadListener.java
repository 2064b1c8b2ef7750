package com.hfd.common.myinterface;

public interface DownloadListener {

    /** The saved file, or null on failure. */
    void onDownloaded(String path);
}
