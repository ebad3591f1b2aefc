/*
 * Gives the game side static calls to schedule and cancel local pushes, check whether
 * notifications are allowed and open the system notification settings. Every call uses the
 * activity stored by setActivity, which must be called first. addNoticfy packs its arguments into
 * the same JSON shape that AlarmHelper builds for server pushes and passes it to SFAlarmManager.
 */
package com.zalrilin.push;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class SFPushNotificationJava {
	/**
	 * Kept statically; its class is also the activity a tapped notification opens.
	 */
	private static Activity s_instance;

	public static void setActivity(Activity activity) {
		s_instance = activity;
	}

	public static void addNoticfy(String title, String content,
			int triggerAtMillis, int uid, int intervalAtMillis, int endtime) {
		System.out.println("+++++++ game addNoticfy +++++++" + title + content
				+ triggerAtMillis + uid + intervalAtMillis);
		JSONObject js = new JSONObject();
		try {
			js.put("ticker", content);
			js.put("title", title);
			js.put("text", content);
			js.put("endTime", endtime);

			// A non-positive interval marks the push as one-off; unlike the server path, start and
			// end times that have already passed are not filtered here.
			if (intervalAtMillis <= 0) {
				js.put("tag", "once");
			} else {
				js.put("intervalAtMillis", intervalAtMillis);
			}

			js.put("triggerOffset", triggerAtMillis);
			js.put("id", uid);
			js.put("packageName", s_instance.getClass().getName());
			System.out.println("SFAlarmManager" + js.toString());
			SFAlarmManager.alarmNotify(s_instance, js.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * uid is the id that was passed to addNoticfy.
	 */
	public static void removeNoticfy(int uid) {
		SFAlarmManager.cancelNotify(s_instance, uid);
	}

	@SuppressLint("NewApi")
	public static boolean isOpenPush() {
		System.out.println("+++++++ isOpenPush +++++++" + Build.VERSION.SDK_INT);
		// Android 7 and later use the public check; Android 4.4 to 6 call
		// AppOpsManager.checkOpNoThrow by reflection, where a result of 0 (MODE_ALLOWED) means
		// notifications are allowed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return NotificationManagerCompat.from(s_instance).areNotificationsEnabled();
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				AppOpsManager mAppOps = (AppOpsManager) s_instance.getSystemService(Context.APP_OPS_SERVICE);

				ApplicationInfo appInfo = s_instance.getApplicationInfo();
				String pkg = s_instance.getApplicationContext().getPackageName();
				int uid = appInfo.uid;

				// 利用java 反射方法去调用
				Class appOpsClass = null;
				try {
					appOpsClass = Class.forName(AppOpsManager.class.getName());
					Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
							String.class);
					Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

					// The field is static, so the argument to get is ignored.
					int value = (Integer) opPostNotificationValue.get(Integer.class);
					return ((Integer) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == 0);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		// Older versions and any reflection failure report notifications as enabled.
		return true;

	}

	/**
	 * Opens the app's notification settings screen with the extra names each Android range
	 * expects, or the app details screen before Android 5.
	 */
	public static void runAppPushMgr() {
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			/** android 8.0引导 */
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("android.provider.extra.APP_PACKAGE", s_instance.getPackageName());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			/** android 5.0-7.0 */
			intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
			intent.putExtra("app_package", s_instance.getPackageName());
			intent.putExtra("app_uid", s_instance.getApplicationInfo().uid);
		} else {
			/** 其他 */
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", s_instance.getPackageName(), null));
		}
		// NEW_TASK lets the settings screen start as a task of its own.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		s_instance.startActivity(intent);

	}
}
