/*
 * Writes a quick-registered account's app name, user name and password as UTF-8 text into the
 * account folder of shared storage, one file per user name.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.app.Activity;

import com.solvivik.union.sdk.project_util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 快速注册的账号密码保存到共享存储的 account 目录，方便玩家找回
 */
public class AccountRecorder {

    public static void saveAccount(Activity activity, boolean isQuickLogin, String userName, String password) {
        // Only quick logins that have a user name are written; any other call returns without
        // touching storage.
        if (!isQuickLogin || userName == null) {
            return;
        }
        File dir = new File(StorageUtils.getStorageDir(), "account");
        dir.mkdirs();
        String content = CommonUtils.getAppName(activity) + "\n账号：" + userName + "\n密码：" + password + "\n";
        // The file is named after the user, so saving the same name again overwrites it; a failure
        // is only logged.
        try (FileOutputStream out = new FileOutputStream(new File(dir, userName + ".txt"))) {
            out.write(content.getBytes("UTF-8"));
        } catch (Exception e) {
            LogUtils.e("保存账号失败", e);
        }
    }
}
