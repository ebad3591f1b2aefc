/*
 * Handles every alarm broadcast. A "push" action carries a prepared notification in its extras and
 * is shown through SFNotification unless its end time has passed. Any other action, such as the
 * codes AlarmHelper schedules, starts a new fetch of the server push list on a background thread.
 */
package com.zalrilin.push;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.org.base.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ServiceReceiver extends BroadcastReceiver {

	/**
	 * Used only by showNotice.
	 */
	final private String className = "org.cocos2dx.lua.AppActivity";

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println("+++++++ 接收广播 +++++++");
		if (intent != null) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			System.out.println("+++++++ 广播类型 +++++++" + intent.getAction() + formatter.format(curDate) + "+"
					+ System.currentTimeMillis());
			if ("push".equals(intent.getAction())) {

				Bundle bundle = intent.getExtras();
				String packageName = bundle.getString("packageName");
				String ticker = bundle.getString("ticker");
				String title = bundle.getString("title");
				String text = bundle.getString("text");
				int id = bundle.getInt("id");
				// endTime is in epoch seconds, and 0 or less means the push has no end; with
				// endTime 1000 and a current time of 1001, nothing is shown.
				int endTime = bundle.getInt("endTime");
				int currentTime = (int) (System.currentTimeMillis() / 1000);
				System.out.println("+++++++ 接收广播 +++++++" + endTime + "+" + currentTime);
				if (endTime <= 0 || currentTime <= endTime) {
					System.out.println("+++++++ 时间吻合 发送通知 +++++++" + endTime + "+" + currentTime);
					SFNotification.doNotify(context, packageName, ticker, title, text, id);
				}

			} else {
				// An alarm may start the process before any activity has set the context.
				if (MyApplication.getContext() == null) {
					MyApplication.setContext((Application) context.getApplicationContext());
				}
				try {
					// The HTTP fetch blocks, so it runs on its own thread instead of the
					// receiver's main thread.
					new Thread(new Runnable() {
						public void run() {
							AlarmHelper.checkServerNotificationByService();
						}
					}).start();
				} catch (Exception e) {
					return;
				}
			}
		} else {
			System.out.println("+++++++ 广播intent null +++++++");
		}
	}

	public void showNotice(Context context, int noticeId, String title, String content) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent pushIntent = null;
		try {
			Class<?> cls = Class.forName(className);
			pushIntent = new Intent(context, cls);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses notice id 1.
	 */
	public void showNotice(Context context, String title, String content) {
		showNotice(context, 1, title, content);
	}
}
