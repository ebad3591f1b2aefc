/*
 * Gives each onDownloadListener callback an empty body, so a subclass overrides only the download
 * events it needs.
 */
package com.solvivik.union.sdk.channelManager.interfaces;

import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;

public class BaseDownloadListener implements onDownloadListener {
    @Override
    public void onStart() {

    }

    @Override
    public void onProgressChange(long fileSizeDownloaded, long fileTotalSize) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
}
