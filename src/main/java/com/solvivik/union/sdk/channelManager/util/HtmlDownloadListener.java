/*
 * Forwards each download event for one game bean to HTMLDownloader.jsGmaeDownloadListener, adding
 * that bean so the receiver can tell downloads apart. Each callback first writes an error-level
 * log and then forwards only if the static listener is non-null. The field is read on every event,
 * so a listener set or replaced mid-download receives the remaining events. All four log banners
 * read onProgressChange; only the text after the line break differs per event.
 */
package com.solvivik.union.sdk.channelManager.util;

import android.util.Log;

import com.solvivik.union.sdk.project_util.download.common.DownloadBean;
import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;

final class HtmlDownloadListener implements onDownloadListener {
   /**
    * The bean created in downloadGame for this listener, passed unchanged with every forwarded
    * event.
    */
   final  DownloadBean bean;

    HtmlDownloadListener(DownloadBean bean) {
        this.bean = bean;
    }

    @Override
    public void onSuccess() {
        Log.e("HTMLDownloader",
                "■■■■■■■■■■■■■onProgressChange■■■■■■■■■■■■■■■ \n下载成功"
                        + HTMLDownloader.jsGmaeDownloadListener);
        if (HTMLDownloader.jsGmaeDownloadListener != null) {
            HTMLDownloader.jsGmaeDownloadListener.onSuccess(bean);
        }
    }
    @Override
    public void onFailure() {
        Log.e("HTMLDownloader",
                "■■■■■■■■■■■■■onProgressChange■■■■■■■■■■■■■■■ \n下载失败");

        if (HTMLDownloader.jsGmaeDownloadListener != null) {
            HTMLDownloader.jsGmaeDownloadListener.onFailure(bean);
        }

    }

    @Override
    public void onProgressChange(long fileSizeDownloaded, long fileTotalSize) {
        Log.e("HTMLDownloader",
                "■■■■■■■■■■■■■onProgressChange■■■■■■■■■■■■■■■ \n在下载了"
                        + HTMLDownloader.jsGmaeDownloadListener);
        if (HTMLDownloader.jsGmaeDownloadListener != null) {
            HTMLDownloader.jsGmaeDownloadListener.onProgressChange(bean, fileSizeDownloaded, fileTotalSize);
        }
    }

    @Override
    public void onStart() {
        Log.e("HTMLDownloader",
                "■■■■■■■■■■■■■onProgressChange■■■■■■■■■■■■■■■ \n开始下载");
        if (HTMLDownloader.jsGmaeDownloadListener != null) {
            HTMLDownloader.jsGmaeDownloadListener.onStart(bean);
        }
    }
}
