/*
 * Download callbacks that pass the DownloadBean concerned, with progress given as total then
 * current.
 */
package com.solvivik.union.sdk.project_util.download.listener;

import com.solvivik.union.sdk.project_util.download.common.DownloadBean;

public interface JsGameDownloadListener {
    public void onSuccess(DownloadBean jsDownloader);

    public void onFailure(DownloadBean jsDownloader);

    public void onProgressChange(DownloadBean jsDownloader, long total, long current);

    public void onStart(DownloadBean jsDownloader);
}
