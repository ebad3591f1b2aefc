/*
 * Runs one HTTP download on the calling thread, resuming from the bean's temp file with a Range
 * request, appending to it and renaming it to the final path when the stream ends. Every 256 KB it
 * reports progress, checks for exit and may block while paused. The static isPause and start pair
 * do that wait and wake on the bean's monitor.
 */
package com.solvivik.union.sdk.project_util.download.common;

import android.os.SystemClock;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

public class Downloader {

    /**
     * 检查暂停状态 暂停时阻塞当前下载线程
     * @param downLoadBean 下载信息的对象 用来启动暂停线程
     */
    protected static void isPause(DownloadBean downLoadBean){
        synchronized (downLoadBean) {
            if(downLoadBean.isPause()) {
                try {
                    // Flagged before waiting so recover knows the thread is actually blocked and
                    // must be notified.
                    downLoadBean.isCompletePause = true;
                    downLoadBean.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 恢复暂停下载线程
     */
    protected static void start(DownloadBean downLoadBean){
        synchronized (downLoadBean) {
            try {
                downLoadBean.isCompletePause = false;
                downLoadBean.notifyAll();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 开始下载
     *
     * @param downLoadBean 下载数据
     */
    public void Download(DownloadBean downLoadBean) {
        // An exited bean never starts again, and while isStart is true a second call returns at
        // once.
        if(downLoadBean.isExit) return;

        if(downLoadBean.isStart) return;
        //监听开始下载
        downLoadBean.isStart = true;

        try {
            downLoadBean.listener.onStart();

            HttpURLConnection connection = (HttpURLConnection) new URL(downLoadBean.url).openConnection();
            connection.setRequestMethod("GET");
            //从已下载的临时文件处续传
            long currentLength = 0;
            long length = 0;
            if (downLoadBean.tempFilePath.exists()) {
                currentLength = downLoadBean.tempFilePath.length();
            }
            // Asks for everything from the temp file's current size onward; with no temp file this
            // is bytes=0-.
            connection.addRequestProperty("range", "bytes=" + currentLength + "-");
            connection.setConnectTimeout(15000);
            connection.connect();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_PARTIAL || code == HttpURLConnection.HTTP_OK) {
                length = connection.getContentLength();
                // 206 means the range was honoured, so the expected total is the remaining length
                // plus what is on disk: 1000 bytes saved and a Content-Length of 4000 give 5000. A
                // 200 sends the whole file, so the old temp data is discarded.
                if (code == 206) {
                    length += currentLength;
                } else if (code == HttpURLConnection.HTTP_OK) {
                    downLoadBean.tempFilePath.delete();
                    currentLength = 0;
                }
                // A final file whose size already equals the expected total counts as done without
                // reading the body.
                if (downLoadBean.filePath.length() == length) {
                    downLoadBean.listener.onSuccess();
                    connection.disconnect();
                    downLoadBean.isStart = false;
                    return;
                }
                InputStream inputStream = connection.getInputStream();
                OutputStream outputStream = new BufferedOutputStream(new FileOutputStream(downLoadBean.tempFilePath, true));

                //每秒允许写入的字节数
                int second = 1024;
                // Byte quota per one-second window: dlSpeed 100 gives 102400.
                if(downLoadBean.dlSpeed >0){
                    second = downLoadBean.dlSpeed * 1024;
                }
                int s = 0;
                int count = 0;
                //获取开始下载时的时间
                long startTime = System.currentTimeMillis();
                //统计限速周期内已写入的字节数
                long writeTime = 0;
                byte[] buffer = new byte[1024];
                while ((count = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, count);
                    currentLength += count;
                    s += count;
                    //每下载256kb通知一次进度
                    if (s >= 256 * 1024) {
                        // The counter restarts at zero, so bytes past 262144 in this read are not
                        // carried into the next interval.
                        s = 0;
                        downLoadBean.listener.onProgressChange(currentLength, length);
                        // Exit is checked only here, so a stop takes effect at a 256 KB boundary
                        // and the temp file is kept for a later resume.
                        if(downLoadBean.isExit){
                            downLoadBean.isStart = false;
                            outputStream.close();
                            inputStream.close();
                            connection.disconnect();
                            return;
                        }
                        isPause(downLoadBean);
                    }

                    //sleep 如果有下载限速的话
                    if(downLoadBean.dlSpeed >0){
                        writeTime += count;
                        // Once a window's quota is written, the rest of the second is slept out:
                        // 102400 bytes in 400 ms means a 600 ms sleep before the next window
                        // starts.
                        if(writeTime >= second){
                            writeTime = 0;
                            if(downLoadBean.dlSpeed >0){
                                long ti =  System.currentTimeMillis() - startTime;
                                if(ti<1000) {
                                    SystemClock.sleep(1000 - ti);
                                }
                                startTime = System.currentTimeMillis();

                            }
                        }
                    }
                }

                downLoadBean.listener.onProgressChange(currentLength, length);
                outputStream.close();
                inputStream.close();
                // The old final file is removed before the temp file is renamed onto its path; a
                // failed rename reports onFailure.
                if (downLoadBean.filePath.exists()) {
                    downLoadBean.filePath.delete();
                }
                if (downLoadBean.tempFilePath.renameTo(downLoadBean.filePath)) {
                    downLoadBean.listener.onSuccess();
                } else {
                    downLoadBean.listener.onFailure();
                }
            } else {
                downLoadBean.listener.onFailure();
            }
            connection.disconnect();
        }catch (SocketTimeoutException sc){
            downLoadBean.listener.onFailure();
            sc.printStackTrace();
        }catch (Exception e) {
            downLoadBean.listener.onFailure();
            e.printStackTrace();
        }
        // Cleared here and on each early return so the bean can be downloaded again.
        downLoadBean.isStart = false;
    }
}
