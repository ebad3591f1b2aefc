/*
 * Callbacks for one download's start, success, failure and progress, forwarded by
 * DownloadBean.listener.
 */
package com.solvivik.union.sdk.project_util.download.listener;

public interface onDownloadListener {
    public void onStart();

    public void onSuccess();

    /**
     * 下载失败
     */
    public void onFailure();

    public void onProgressChange(long total, long current);
}
