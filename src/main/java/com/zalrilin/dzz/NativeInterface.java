/*
 * Exposes static helpers for the game runtime: device and memory info, clipboard, safe-area
 * insets, file cleanup, APK install, browser launch, restart, crash-report data and native alert
 * dialogs. Nearly every helper reads the shared s_instance activity, so it must be assigned before
 * they run. UI work is posted with runOnUiThread and deletions run on new threads, so those
 * methods return before the work is done. Dialog buttons report back by running JavaScript through
 * ConchJNI.RunJS.
 */
package com.zalrilin.dzz;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.WindowInsets;
import android.widget.Toast;

import com.org.base.MyActivity;
import com.org.base.MyApplication;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import eldetia.game.browser.ConchJNI;

public class NativeInterface
{
	/**
	 * Shared activity used for system services, dialogs and starting intents; it is dereferenced
	 * without a null check.
	 */
	public static Activity s_instance;
	public static String s_deviceId = ""; // 设备ID
	/**
	 * Set by installApk before its permission check, so it holds the last requested path even when
	 * that call returns early.
	 */
	public static String INSTALL_URL = "";
	/**
	 * Request code passed to startActivityForResult when opening the install-permission settings
	 * screen.
	 */
	public static int INSTALL_PERMISS_CODE = 10000;

	/**
	 * 返回机器信息
	 */
	public static String MBInfo()
	{
		return CommonUtiles.getMBInfo();
	}

    /**
     * 检查未知应用安装权限
     */
    public static boolean checkOpenInstallPermission()
    {
        // Below Android O this returns true without checking. On O and above, a missing permission
        // opens the settings screen and returns false, so the caller has to try again later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            boolean hasInstallPermission = isHasInstallPermissionWithO();
            if (hasInstallPermission) {
                Log.v("LayaBox", "hasInstallPermission");
            } else {
                Log.v("LayaBox", "no hasInstallPermission");
            }
            //没有未知应用安装权限
            if (!hasInstallPermission)
            {
                startInstallPermissionSettingActivity();
                return false;
            }
        }
        return true;
    }
	
    /**
     * 删除APK
     */
	public static void clearAPK(String abs_path)
	{
        Log.i("LayaBox","clearAPK:"+abs_path);
        // Returns immediately when the file is missing. Otherwise deletion runs on a new thread
        // and any failure is swallowed, so the caller gets no result.
        final File file = new File(abs_path);
        if (!file.exists())
            return;
            Log.i("LayaBox","clearAPK1:"+abs_path);
        new Thread(new Runnable() {
            public void run() {
                try
                {
                   file.delete();
                }
                catch (Exception e)
                {

                }
            }
        }).start();
	}
	public static void clearDir(String dir)
	{
		final File file = new File(dir);  
        // Skips paths that are missing, are not directories or are empty. Only the contents are
        // removed by delFiles; the directory itself stays.
        if(!file.exists() || !file.isDirectory() || file.list().length <= 0) {  
            return;  
        }  
        
        new Thread(new Runnable() 
		{
            public void run() 
            {
            	delFiles(file);  
            }
        }).start();
	}

	@SuppressLint("NewApi")
	public static void copyText(final String str)
	{
		s_instance.runOnUiThread(new Runnable() {
			public void run() {
				ClipboardManager c = (ClipboardManager) s_instance
						.getSystemService(Context.CLIPBOARD_SERVICE);
				c.setText(str);
			}
		});
	}

	/**
	 * Deletes everything under root depth first, so each subdirectory is emptied before its own
	 * delete. On a plain file listFiles returns null, so the recursive call returns at once.
	 * Exceptions from delete are ignored.
	 */
	public static void delFiles(File root)
	{
		File files[] = root.listFiles();
		if(files == null)
			return;
		
		for(File f : files)
		{
			if(f.isDirectory())
			{
				delFiles(f);
				try
				{
		        	f.delete();
		        }catch(Exception e){}
			} 
			else 
			{
				if(f.exists())
				{
					delFiles(f);
		        	try
					{
			        	f.delete();
			        }catch(Exception e){}
				}
			}
		}
	}

	public static String getAppName()
	{
		ApplicationInfo ai = null;
		PackageManager pm = null;
		try {
			// The label is looked up for the activity's own package through PackageManager.
			pm = s_instance.getApplicationContext().getPackageManager();
			ai = pm.getApplicationInfo(s_instance.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
		}
		String appTitle = (String) pm.getApplicationLabel(ai);
		return appTitle;
	}

	public static String getDeviceInfo()
	{
		return s_deviceId;
	}

	public static String getEdgeSafeArea() {
		// Zero insets are returned below Android P, when the decor view has no root insets, when
		// there is no cutout, and when any reflective call throws, because edge is only replaced
		// after all four values are read.
		String edge="{\"top\" : 0,  \"bottom\" : 0,  \"left\" : 0,  \"right\" : 0}";
		  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
			  return edge;
		  }

		  WindowInsets insets = s_instance.getWindow().getDecorView().getRootWindowInsets();
		  if (insets != null) {
			  try {
				  // getDisplayCutout and the safe-inset getters are reached by reflection rather
				  // than called directly.
				  Method method = WindowInsets.class.getMethod("getDisplayCutout");
				  Object object = method.invoke(insets);
				  if (object != null) {
					  Class clazz = object.getClass();


					  Method method_getSafeInsetLeft = clazz.getMethod("getSafeInsetLeft");
					  Method method_getSafeInsetRight = clazz.getMethod("getSafeInsetRight");
					  Method method_getSafeInsetBottom = clazz.getMethod("getSafeInsetBottom");
					  Method method_getSafeInsetTop = clazz.getMethod("getSafeInsetTop");

					  if (method_getSafeInsetLeft != null && method_getSafeInsetRight != null
							  && method_getSafeInsetBottom != null && method_getSafeInsetTop != null) {
						  int left = (Integer) method_getSafeInsetLeft.invoke(object);
						  int right = (Integer) method_getSafeInsetRight.invoke(object);
						  int top = (Integer) method_getSafeInsetTop.invoke(object);
						  int bottom = (Integer) method_getSafeInsetBottom.invoke(object);
						  // For example, a top cutout of 80 px gives {"top" : 80,  "bottom" : 0,
						  // "left" : 0,  "right" : 0}.
						  edge = "{\"top\" : " + top + ",  \"bottom\" : " + bottom + ",  \"left\" : " + left + ",  \"right\" : " + right + "}";
					  }
				  }
			  } catch (NoSuchMethodException e) {
				  e.printStackTrace();
			  } catch (IllegalAccessException e) {
				  e.printStackTrace();
			  } catch (InvocationTargetException e) {
				  e.printStackTrace();
			  }
		  }
		return edge;
	}

	public static String getSDCardPath()
	{
		// Returns an empty string unless external storage is mounted.
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
		if(!sdCardExist)
		{
			return "";
		}
		File sdDir = Environment.getExternalStorageDirectory();//获取根目录
		return sdDir.getAbsolutePath();
	}

	@SuppressLint("NewApi")
	public static int getTotalMemory() {
		Runtime.getRuntime().maxMemory();
		ActivityManager am = (ActivityManager) s_instance
				.getSystemService(Context.ACTIVITY_SERVICE);
		// totalMem is in bytes, so 4294967296 bytes becomes 4096 MB after the two divisions.
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// 总内存,单位MB
		return (int) (mi.totalMem / 1024 / 1024);

	}

    public static void installApk(String url) {

        INSTALL_URL = url;

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
            boolean hasInstallPermission = checkOpenInstallPermission();
            if (!hasInstallPermission)
            {
                return;
            }
            String fileName;
            String path;
            // Splits a full path at its last slash: "/sdcard/dl/game.apk" gives fileName
            // "game.apk" and path "/sdcard/dl/".
            fileName = url.substring(url.lastIndexOf("/") + 1);
            path = url.replace(fileName, "");
            File file = new File(path, fileName);
            // The authority must match a FileProvider declared for this package, and the grant
            // flags let the installer read the content URI.
            Uri apkUri = FileProvider.getUriForFile(s_instance, s_instance.getPackageName()+".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(apkUri,  "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(url)),  "application/vnd.android.package-archive");
        }
        s_instance.startActivity(intent);
    }
    /**
     * 是否有安装权限（8.0下）
     */
    @TargetApi(26)
    public static boolean isHasInstallPermissionWithO() {

        // Annotated for API 26; checkOpenInstallPermission only calls it on Android O or later.
        return s_instance.getPackageManager().canRequestPackageInstalls();
    }
    /**
     * 8.0下安装应用的权限申请
     */
    public static void startInstallPermissionSettingActivity() {
        Intent intent = new Intent();
        // The package URI points the settings screen at this app. The result comes back to
        // s_instance's onActivityResult with INSTALL_PERMISS_CODE.
        intent.setData(Uri.parse("package:" + s_instance.getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
        } else {
            intent.setAction(Settings.ACTION_SECURITY_SETTINGS);
        }
        s_instance.startActivityForResult(intent, INSTALL_PERMISS_CODE);

        String str = "请打开未知应用安装权限";
        Toast.makeText(s_instance, str, Toast.LENGTH_SHORT).show();

    }

	public static boolean isLocalWiFiAvailable() {
		ConnectivityManager cm = (ConnectivityManager) s_instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		} else {
			// True only when the Wi-Fi network's state is CONNECTED; a missing ConnectivityManager
			// gives false.
			return NetworkInfo.State.CONNECTED == cm.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).getState();
		}
	}

    public static void netWorkErrorAndExit(final String msg) {
        // The process is not ended here. The dialog shows a fallback title when msg is null,
        // cannot be dismissed by back or an outside touch, and its confirm button reloads the page
        // in the JS runtime.
        s_instance.runOnUiThread(new Runnable() {
            public void run() {
                String msg_tmp = msg;

                if (msg_tmp == null)
                    msg_tmp = "提示";

                AlertDialog.Builder ab = new AlertDialog.Builder(s_instance);
                // Title and button text are looked up by resource name in the app's string
                // resources.
                ab.setTitle(s_instance.getResources().getIdentifier("alert_dialog_title", "string", s_instance.getPackageName()))
                        .setMessage(msg_tmp).setCancelable(false);


                ab.setPositiveButton(s_instance.getResources().getIdentifier("confirm", "string", s_instance.getPackageName()), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();

                        s_instance.runOnUiThread(new Runnable() {
                            public void run() {
                                String jsStr = "window.location.reload(true)";
                                ConchJNI.RunJS(jsStr);
                            }
                        });
                    }
                });

                AlertDialog ad = ab.create();
                ad.setCanceledOnTouchOutside(false);
                ad.show();
            }
        });
    }
	public static void openBrower(String url) {
        Intent action = new Intent();
        action.setAction("android.intent.action.VIEW");
        action.setData(Uri.parse(url));
        s_instance.startActivity(action);
	}


	/**
	 * 重新显示启动页
	 */
	public static void reShowSplash() {
		MyActivity.mSplashDialog.showSplash();
	}

	/**
	 * 重启APP
	 */
	public static void reStart() {
		/// 重新启动应用
		Intent mStartActivity = MyApplication
			.getContext().getPackageManager()
			.getLaunchIntentForPackage(MyApplication.getContext().getPackageName());
		// NEW_TASK is added to the launch intent before killProcess ends the current process, so
		// the new activity starts after this one is gone.
		mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		s_instance.startActivity(mStartActivity);
		/// 退出应用
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/*** 上报游戏内日志	 */
	public static void reportLog(String log) {
		// Attaches the log under the key "sanguo" to Bugly crash reports for this context.
		CrashReport.putUserData(NativeInterface.s_instance, "sanguo", log);
	}

	public static void setReportId(String account) {
		// Tags later Bugly crash reports with the given account.
		CrashReport.setUserId(account);
	}

	/**
	 * 提示Dialog
	 */
	public static void showOneDialog(final String msg) {
		// Blocking single-button dialog: back and outside touches are disabled, and confirm calls
		// NativeDialogCallBack(0).
		s_instance.runOnUiThread(new Runnable() {
			public void run() {
				String msg_tmp = msg;
				if (msg_tmp == null)
					msg_tmp = "提示";

				AlertDialog.Builder ab = new AlertDialog.Builder(s_instance);
				ab.setTitle(
						s_instance
								.getResources()
								.getIdentifier("alert_dialog_title", "string",
										s_instance.getPackageName()))
						.setMessage(msg_tmp).setCancelable(false);

				ab.setPositiveButton(
						s_instance
								.getResources()
								.getIdentifier("confirm", "string",
										s_instance.getPackageName()),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ConchJNI.RunJS("Mango.NativeCall.NativeDialogCallBack(0)");
							}
						});

				AlertDialog ad = ab.create();
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		});
	}

	/**
	 * 提示Dialog
	 */
	public static void showTwoDialog(final String msg) {
		// Unlike showOneDialog this dialog stays cancelable with back, which closes it without any
		// JS callback. Confirm sends 0, cancel sends 1, and outside touches are ignored.
		s_instance.runOnUiThread(new Runnable() {
			public void run() {
				String msg_tmp = msg;

				if (msg_tmp == null)
					msg_tmp = "提示";

				AlertDialog.Builder ab = new AlertDialog.Builder(s_instance);
				ab.setTitle(
						s_instance
								.getResources()
								.getIdentifier("alert_dialog_title", "string",
										s_instance.getPackageName()))
						.setMessage(msg_tmp);

				ab.setPositiveButton(
						s_instance
								.getResources()
								.getIdentifier("confirm", "string",
										s_instance.getPackageName()),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ConchJNI.RunJS("Mango.NativeCall.NativeDialogCallBack(0)");
							}
						});

				ab.setNegativeButton(
						s_instance
								.getResources()
								.getIdentifier("cancle", "string",
										s_instance.getPackageName()),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
								ConchJNI.RunJS("Mango.NativeCall.NativeDialogCallBack(1)");
							}
						});

				AlertDialog ad = ab.create();
				ad.setCanceledOnTouchOutside(false);
				ad.show();
			}
		});
	}
}
