/*
 * Follows the download of a hot-update archive. When the download finishes, it unzips fileAbs into
 * fileDir and hands UnzipCallback a reference to itself. UnzipCallback then reads manager and
 * initModel through that reference to store the new version. Start, failure and success are only
 * logged, and progress is ignored.
 */
package com.solvivik.union.sdk.channelManager;

import com.solvivik.union.sdk.project_util.download.listener.onDownloadListener;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.project_util.utils.ZipUtils;
import com.solvivik.union.sdk.service_manager.module_init.model.InitModel;

import java.io.File;

class HotUpdateDownloadListener implements onDownloadListener {
    HotUpdateDownloadListener(ChannelManager manager, File fileAbs, File fileDir, InitModel initModel) {
        this.manager = manager;
        this.fileAbs = fileAbs;
        this.fileDir = fileDir;
        this.initModel = initModel;
    }

    final ChannelManager manager;
    final File fileAbs;
    final File fileDir;
    final InitModel initModel;

    @Override
    public void onFailure() {
        // Only logs; no unzip happens, so the stored client version stays as it was.
        LogUtils.e("下载失败");
    }

    @Override
    public void onProgressChange(long current, long total) {
    }

    @Override
    public void onStart() {
        LogUtils.e("正在下载更新包");
    }

    @Override
    public void onSuccess() {
        LogUtils.e("下载完成");
        // Concatenating with an empty string turns the File into its path string.
        ZipUtils.unzip(fileAbs + "", fileDir.toString(), new UnzipCallback(this));

    }
}
