/*
 * Runs runtime-permission checks through a lazily created singleton. checkPermission records the
 * activity, permissions and listener. It then requests only the missing permissions with request
 * code 0, or reports granted at once if none are missing. The host must pass the system's result
 * to onPermissionResult, which grants only if every returned permission was allowed. Otherwise it
 * shows a blocking dialog whose buttons, handled by ConfirmClickListener and CancelClickListener,
 * retry the check, open app settings or dismiss. The per-call listener takes precedence, and the
 * global one hears outcomes only while that is null.
 */
package com.solvivik.union.sdk.channelManager.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionUtil {
    /**
     * Overwritten by every checkPermission call, null included; while null, outcomes go to
     * globalPermissionListener instead.
     */
    private PermissionResultListener permissionListener;
    private PermissionResultListener globalPermissionListener;
    /**
     * Package-private so the dialog handlers can rerun the check or open settings for the same
     * activity and permissions.
     */
    Activity mActivity;
    String[] mPermission;

    /**
     * volatile lets the double-checked lock in getmInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PermissionUtil mInstance = null;

    public static PermissionUtil getmInstance() {
        if (mInstance == null) {
            synchronized (PermissionUtil.class) {
                if (mInstance == null) {
                    mInstance = new PermissionUtil();
                }
            }
        }
        return mInstance;
    }

    private PermissionUtil() {
    }

    /**
     * The dialog now on screen. Each showAlertDialog call replaces it, and the click handlers
     * close it through this field.
     */
    AlertDialog dialog = null;

    /**
     * 打开 APP 的详情设置
     */
    final Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent();
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // API 9 and later use the system app-details action for this package; API 8 and earlier
        // name the settings component directly. Together the two branches cover every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings","com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
        }
        return intent;
    }

    /**
     * 弹出对话框，提示用户授权
     *
     * @param requestCode
     * @param message
     */
    private void showAlertDialog(final int requestCode, String positiveText, String message) {
        // Closes any earlier dialog first, so at most one is shown.
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(message)
                .setPositiveButton(positiveText, new ConfirmClickListener(this,requestCode))
                .setNegativeButton("取消", new CancelClickListener(this))
                .create();
        // Neither an outside touch nor the back key closes it, so the user must choose one of the
        // two buttons.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();

    }

    public void checkPermission(Activity activity, String[] permissions, PermissionResultListener listener) {
        this.mActivity = activity;
        this.mPermission = permissions;
        this.permissionListener = listener;

        // Collects only permissions still denied. For example, asking for storage and phone with
        // storage already granted requests phone alone.
        List<String> arrays = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            int result = ContextCompat.checkSelfPermission(activity, permissions[i]);
            Log.e("TAG", "quanxianjieguo:" + result);
            if (result == PackageManager.PERMISSION_DENIED) {
                arrays.add(permissions[i]);
            }
        }
        String[] objects = new String[arrays.size()];
        for (int i = 0; i < arrays.size(); i++) {
            objects[i] = arrays.get(i);
        }
        if (objects.length > 0) {
            Log.e("TAG", "quanxianjieguo: objects");
            // Code 0 is the only code onPermissionResult acts on, so the result must be routed
            // back with it unchanged.
            ActivityCompat.requestPermissions(mActivity, objects, 0);
        } else {
            // With nothing missing, the outcome is reported at once and onPermissionResult is
            // never involved.
            if (permissionListener != null) {
                permissionListener.onGranted();
            } else {
                if (globalPermissionListener != null) {
                    globalPermissionListener.onGranted();
                }
            }
        }

    }

    /**
     * Must be called from the host activity's permission-result callback; any code other than 0 is
     * ignored.
     */
    public void onPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.e("TAG", "权限：onPermissionResult" + requestCode);
        // Maps each result index to a status. 0 means granted, 1 means denied with no rationale to
        // show, and 2 means denied where a rationale may still be shown.
        Map<Integer, Integer> status = new HashMap<>();
        switch (requestCode) {
            case 0:
                for (int i = 0; i < permissions.length; i++) {
                    Log.e("TAG", "权限：" + permissions[i] + "----结果：" + grantResults[i]);
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("TAG", permissions[i] + ":权限允许");
                        status.put(i, 0);
                    } else if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        //当返回false的时候意味着权限被拒绝了或者没有再向系统申请，true为还可以申请权限
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])) {
                            status.put(i, 1);
                        } else {//拒绝了权限
                            Log.e("TAG", "权限拒绝");
                            status.put(i, 2);
                        }
                    }
                }
                // Any non-zero status means denied. An empty result array, such as a cancelled
                // request, leaves the map empty and counts as denied.
                boolean isok = !status.isEmpty();
                // Values 1, 2 and any other value clear the flag, so it stays true only when every
                // entry is 0.
                for (int i : status.keySet()) {
                    int n = status.get(i);
                    switch (n) {
                        case 0:
                            break;
                        case 1:
                            isok = false;
                            break;
                        case 2:
                            isok = false;
                            break;
                        default:
                            isok = false;
                            break;
                    }
                }
                Log.e("TAG", "isok:" + isok);
                if (isok) {
                    if (permissionListener != null) {
                        permissionListener.onGranted();
                    } else {
                        if (globalPermissionListener != null) {
                            globalPermissionListener.onGranted();
                        }
                    }
                } else {
                    // A refusal asks again (0); "never ask again" (status 1) leads to the settings (1).
                    boolean never = status.containsValue(1);
                    // The message is the same for any set of permissions. For example, one entry
                    // of 1 among entries of 2 still sends the user to settings with the settings
                    // button text.
                    showAlertDialog(never ? 1 : 0, never ? "去设置" : "重新授权", "游戏需要存储和电话权限才能正常运行，请授予权限");
                    // onDenied fires right after the dialog appears, before the user has answered
                    // it.
                    if (permissionListener != null) {
                        permissionListener.onDenied();
                    } else {
                        if (globalPermissionListener != null) {
                            globalPermissionListener.onDenied();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives outcomes only while the per-call listener from the latest checkPermission is null.
     */
    public void setGlobalPermissionListener(PermissionResultListener globalPermissionListener) {
        this.globalPermissionListener = globalPermissionListener;
    }
}
