/*
 * Tracks downloads by URL in two static maps, one for the DownloadBean in progress and one for the
 * caller's listener. start refuses a URL already in progress, reports at once if the target file
 * exists, and otherwise stores the bean and installs a wrapper listener. It then runs
 * Downloader.Download on a new thread. The wrapper looks up the current listener by URL on each
 * event, and success or failure removes both entries. pause, recover and clear act only on a URL
 * that is still in the bean map.
 */
package com.solvivik.union.sdk.project_util.download;

import android.content.Context;

import com.solvivik.union.sdk.project_util.download.common.DownloadBean;
import com.solvivik.union.sdk.project_util.download.common.DownloadConstant;
import com.solvivik.union.sdk.project_util.download.common.Downloader;
import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DownloadManager {

    /**
     * Both maps are static and shared by every DownloadManager instance, and synchronized, as
     * downloads finish on their own threads.
     */
    static Map<String,DownloadBean> mDownloadMap = Collections.synchronizedMap(new HashMap<String,DownloadBean>());
    static Map<String,onDownloadListener> mDownloadListenerHashMap = Collections.synchronizedMap(new HashMap<String,onDownloadListener>());
    /**
     * Created lazily by the first start call on this instance.
     */
    Downloader mDownloader;

    private int downloadTotal = 5;

    /**
     * 构造方法
     * @param mContext
     */
    public DownloadManager(Context mContext) {
        DownloadConstant.init(mContext.getApplicationContext());
    }

    /**
     * Only acts on a task that is running; it calls Exit on the bean first, so the downloader
     * returns at once when it gets the bean, then drops it and its listener from the maps.
     */
    public boolean clear(DownloadBean downloadBean) {
        // isDownloadTask is true when no bean is mapped under this url, so clear returns false for
        // a url that start never stored or that has already finished.
        if(isDownloadTask(downloadBean)){
            return false;
        }else{
            downloadBean.Exit();
            mDownloader.Download(downloadBean);
            // Both entries are removed by url, so whatever bean and listener are stored under that
            // url are dropped.
            mDownloadMap.remove(downloadBean.url);
            mDownloadListenerHashMap.remove(downloadBean.url);
            return true;
        }
    }

    public boolean isDownloadSuccess(DownloadBean downloadBean){
         // Only checks that filePath names an existing regular file; neither size nor content is
         // checked.
         return downloadBean.filePath.isFile();
    }

    public boolean isDownloadTask(DownloadBean downloadBean){
        // Returns true when no bean is mapped under the url, that is, when the url is not in
        // progress.
        return mDownloadMap.get(downloadBean.url)==null;
    }

    public boolean pause(DownloadBean downloadBean) {
        // Pause applies only to a url still in mDownloadMap; otherwise it returns false without
        // touching the bean.
        if(isDownloadTask(downloadBean)){
            return false;
        }else{
            downloadBean.pause();
            return true;
        }

    }

    public boolean recover(DownloadBean downloadBean) {
        // Like pause, this returns false unless the url is still mapped.
        if(isDownloadTask(downloadBean)){
            return false;
        }else{
            downloadBean.recover();
            return true;
        }
    }

    public boolean start(DownloadBean downloadBean , onDownloadListener downloadListener){
        if(mDownloader==null)
            mDownloader = new Downloader();
        // A second start for a url in progress returns false and leaves the first listener in
        // place.
        if(mDownloadMap.get(downloadBean.url)!=null){
            return false;
        }
        // The listener is stored before the existence check. For example, if the file already
        // exists, onSuccess fires on the caller's thread, the listener is removed, the bean is
        // never added and start returns true. A null listener is stored too but skipped by the
        // checks.
        mDownloadListenerHashMap.put(downloadBean.url,downloadListener);
        if (isDownloadSuccess(downloadBean)) {
            if (mDownloadListenerHashMap.get(downloadBean.url) != null)
                mDownloadListenerHashMap.get(downloadBean.url).onSuccess();
            mDownloadListenerHashMap.remove(downloadBean.url);
            return true;
        }
        // The bean is mapped before the thread starts, so pause, recover and clear can reach it at
        // once and a repeated start is refused.
        mDownloadMap.put(downloadBean.url,downloadBean);
        // Each callback fetches the listener by url instead of capturing downloadListener, so
        // upDateDownloadListener can swap the receiver during a download.
        downloadBean.setOnDownloadListener(new onDownloadListener() {
            @Override
            public void onStart() {
                if(mDownloadListenerHashMap.get(downloadBean.url)!=null)
                    mDownloadListenerHashMap.get(downloadBean.url).onStart();
            }

            @Override
            public void onProgressChange(long currentSize, long fileSize) {
                if(mDownloadListenerHashMap.get(downloadBean.url)!=null)
                    mDownloadListenerHashMap.get(downloadBean.url).onProgressChange(currentSize,fileSize);
            }

            @Override
            public void onSuccess() {
                if(mDownloadListenerHashMap.get(downloadBean.url)!=null)
                    mDownloadListenerHashMap.get(downloadBean.url).onSuccess();
                // Clearing both entries lets a later start with the same url begin afresh, and
                // makes isDownloadTask true for it again.
                mDownloadMap.remove(downloadBean.url);
                mDownloadListenerHashMap.remove(downloadBean.url);
            }
            @Override
            public void onFailure() {
                if(mDownloadListenerHashMap.get(downloadBean.url)!=null)
                    mDownloadListenerHashMap.get(downloadBean.url).onFailure();
                mDownloadMap.remove(downloadBean.url);
                mDownloadListenerHashMap.remove(downloadBean.url);
            }
        });
        // A new thread per call lets start return at once while the download runs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mDownloader.Download(downloadBean);
            }
        }).start();

        return true;
    }

    public void upDateDownloadListener(DownloadBean downloadBean, onDownloadListener listener) {
        // If this url is not downloading, the entry just stays until the next start for the url
        // overwrites it.
        mDownloadListenerHashMap.put(downloadBean.url,listener);
    }
}
