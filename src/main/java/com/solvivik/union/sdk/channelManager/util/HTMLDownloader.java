/*
 * Static entry point for two kinds of download that share one lazily created DownloadManager.
 * downloadGame keeps one DownloadBean per URL in a static map. A first call creates the bean and
 * starts it with an HtmlDownloadListener; later calls for the same URL resume the existing bean.
 * Pause and cancel look the bean up again by URL. downloadHtml fetches a zip into the app storage
 * html folder and reports to the caller's own listener. Game events reach only whatever is set as
 * jsGmaeDownloadListener; while it is null they are logged and dropped.
 */
package com.solvivik.union.sdk.channelManager.util;

import com.solvivik.union.sdk.project_util.download.DownloadManager;
import com.solvivik.union.sdk.project_util.download.common.DownloadBean;
import com.solvivik.union.sdk.project_util.download.listener.JsGameDownloadListener;
import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;
import com.solvivik.union.sdk.project_util.utils.StorageUtils;
import com.solvivik.union.sdk.service_manager.ApplicationCache;

import java.io.File;
import java.util.HashMap;

/**
 * HTML游戏下载控制器
 */
public class HTMLDownloader {

    // 下载状态
    public static final int NORMAL_DOWNLOAD_STATE = 0; // 初始状态
    public static final int START_DOWNLOAD_STATE = 1; // 开始下载
    public static final int PAUSE_DOWNLOAD_STATE = 2; // 暂停下载
    public static final int SUCCEED_DOWNLOAD_STATE = 3; // 下载成功
    public static final int FAILURE_DOWNLOAD_STATE = 4; // 下载失败

    /**
     * Created on first use by either download path and reset to null by clear, after which the
     * next call builds a new one.
     */
    public static DownloadManager mDownloadUtils;
    public static String localFileName = "mmcy.zip";
    /**
     * Keyed by download URL. An entry stays until cancelDownGame removes it, so a later
     * downloadGame for a URL still present calls recover instead of starting anew.
     */
    public static HashMap<String,DownloadBean> sDownloadBeanHashMap=new HashMap<>();

    public static JsGameDownloadListener jsGmaeDownloadListener;

    public static DownloadBean getDownBean(String url){
        return  sDownloadBeanHashMap.get(url);
    }


    public static void cancelDownGame(String url){
        // Throws NullPointerException when no bean is stored for the URL; pauseDownGame behaves
        // the same way.
        sDownloadBeanHashMap.get(url).Exit();
        sDownloadBeanHashMap.remove(url);
    }
    public static void pauseDownGame(String url){
        sDownloadBeanHashMap.get(url).pause();
    }
    public static  void downloadGame(final int id, final String downUrl, final int extra) {
        DownloadManager manager = getDownloadUtils();

        // Both file names come from downUrl.hashCode(). For example, a URL whose hash is -42 gives
        // apk/-42.apk and temp/-42.temp under the storage directory.
        File localFilePath = new File(StorageUtils.getStorageDir(), "apk/" + downUrl.hashCode() + ".apk");
        File tempFilePath = new File(StorageUtils.getStorageDir(), "temp/" + downUrl.hashCode() + ".temp");

        if (sDownloadBeanHashMap.get(downUrl) == null) {
            DownloadBean bean;
            // An extra of 0 selects the constructor without it, so 0 means no extra value.
            if (extra==0){
                 bean = new DownloadBean(downUrl, localFilePath, tempFilePath);
                bean.setId(id);
            }else {
                bean = new DownloadBean(downUrl, localFilePath, tempFilePath,extra);
                bean.setId(id);
            }
            sDownloadBeanHashMap.put(downUrl, bean);

            manager.start(bean, new HtmlDownloadListener(bean));
        } else {
            DownloadBean   bean =sDownloadBeanHashMap.get(downUrl);
            bean.recover();
        }
    }
    public static DownloadManager getDownloadUtils() {
        if (mDownloadUtils == null) {
            // Built from the cached activity, whereas downloadHtml builds it from that activity's
            // Application; whichever path runs first decides the context.
            mDownloadUtils = new DownloadManager(ApplicationCache.getInstance().getmActivity());
        }
        return mDownloadUtils;
    }
    /**
     * 下载html
     */
    public static void downloadHtml(String url, onDownloadListener listener) {
        if (mDownloadUtils == null) {
            mDownloadUtils = new DownloadManager(
                    ApplicationCache.getInstance().getmActivity().getApplication());
        }
        File htmlZipDir = getHtmlZipDir();
        // Removes an earlier zip before downloading, since the target file name never changes.
        if (htmlZipDir.exists()) {
            htmlZipDir.delete();
        }

        DownloadBean bean = new DownloadBean(url, getHtmlZipDir());
        mDownloadUtils.start(bean, listener);
    }


    /**
     * Always the same name, so each downloadHtml call replaces the previous zip.
     */
    public static File getHtmlZipDir() {
        return new File(
                StorageUtils.getAppStorageDir(ApplicationCache.getInstance().getmActivity()), "html/" + localFileName);
    }

    public static void clear() {
        mDownloadUtils = null;
    }
}
