/*
 * Keeps one download's URL, final and temporary files, speed limit, progress and control flags,
 * and is passed to Downloader.Download, which reads and updates those flags while it runs. The
 * listener field forwards each event to the callback given to setOnDownloadListener. pause,
 * recover and Exit work with the download thread through this object's monitor: the thread blocks
 * in Downloader.isPause, and recover wakes it through Downloader.start.
 */
package com.solvivik.union.sdk.project_util.download.common;

import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;

import java.io.File;

public class DownloadBean {
    /**
     * Limit in KB per second; zero or less turns throttling off.
     */
    public int dlSpeed = 0;
    public String url;
    public File filePath;
    public File tempFilePath;
    private boolean isPause = false;
    /**
     * Set by the download thread just before it blocks, so recover can tell whether there is a
     * waiting thread to wake.
     */
    protected boolean isCompletePause = false;
    protected boolean isExit = false;
    protected boolean isStart = false;
    public long total;
    public long current;
    public int id;

    public DownloadBean(String url, File filePath) {
        this( url,  filePath, null, 0);
    }

    public DownloadBean(String url, File filePath, int dlSpeed) {
        this( url,  filePath, null, dlSpeed);
    }

    public DownloadBean(String url, File filePath, File tempFilePath) {
        this( url,  filePath, tempFilePath, 0);
    }

    /**
     *
     * @param url 下载路径
     * @param filePath 下载完成后的文件路径
     * @param tempFilePath 下载未完成前的临时文件路径
     * @param dlSpeed 下载限速单位kb
     */
    public DownloadBean(String url, File filePath, File tempFilePath, int dlSpeed) {
        this.url = url;
        this.filePath = filePath;
        // A default path, BASE_PATH/temp/<url hash>.temp, is built only after
        // DownloadConstant.init has set BASE_PATH; the same URL always maps to the same file,
        // which lets a later download resume from it.
        if (tempFilePath == null && DownloadConstant.BASE_PATH != null) {
            tempFilePath = new File(DownloadConstant.BASE_PATH, "temp/" + url.hashCode() + ".temp");
        }
        new File(tempFilePath.getParent()).mkdirs();
        new File(filePath.getParent()).mkdirs();
        this.tempFilePath = tempFilePath;
        this.dlSpeed = dlSpeed;
    }

    public onDownloadListener mOnDownloadListener;
    public onDownloadListener listener = new onDownloadListener() {
        @Override
        public void onStart() {
            if(mOnDownloadListener != null){
                mOnDownloadListener.onStart();
            }
        }

        @Override
        public void onFailure() {
            if(mOnDownloadListener != null){
                mOnDownloadListener.onFailure();
            }
        }

        @Override
        public void onProgressChange(long current, long total) {
            if(mOnDownloadListener != null){
                mOnDownloadListener.onProgressChange(current, total);
                // current and total are recorded only while a listener is registered.
                DownloadBean.this.total = total;
                DownloadBean.this.current = current;
            }
        }

        @Override
        public void onSuccess() {
            if(mOnDownloadListener != null){
                mOnDownloadListener.onSuccess();
            }
        }
    };

    /**
     * Wakes a paused thread first so it runs on to its next progress checkpoint, where it sees
     * isExit and stops.
     */
    public void Exit() {
        recover();
        isExit = true;
    }

    public int getId() {

        return id;
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * 暂停下载
     */
    public void pause() {
        isPause = true;
    }

    /**
     * 恢复下载
     */
    public void recover() {
        // Clearing isPause and reading isCompletePause under the monitor the download thread waits
        // on means either the thread sees the cleared flag and never blocks, or it has already
        // blocked and is notified.
        synchronized (this) {
            isPause  = false;
            if(!isCompletePause) {
                return;
            }
        }
        Downloader.start(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOnDownloadListener(onDownloadListener onDownloadListener) {
        this.mOnDownloadListener = onDownloadListener;
    }
}
