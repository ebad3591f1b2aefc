/*
 * Schedules the app's reminder alarms and its server-driven pushes. Fixed daily alarms come from
 * startAlarm, which turns an action code into a clock time through getTimeByAction and registers a
 * repeating broadcast to ServiceReceiver. checkServerNotification downloads a push list over HTTP
 * and saves its request parameters in preferences, so checkServerNotificationByService can repeat
 * the fetch later. It passes each entry that matches the current server and platform to
 * startServerAlarm, which turns start, end and interval into a JSON description for
 * SFAlarmManager. The fetch blocks, and ServiceReceiver runs it on its own thread.
 */
package com.zalrilin.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.org.base.MyApplication;

import java.net.HttpURLConnection;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlarmHelper {
	/**
	 * Added to a PushInfo id to form the broadcast action in startServerAlarm(Context, PushInfo),
	 * keeping those actions apart from the daily codes below, which are all under 100, as long as
	 * ids are not negative.
	 */
	public static final int SERVER_PUSH = 100;
	public static final int DAY_OF_TWELVE_PUSH = 12;// 中午
	public static final int DAY_OF_EIGHTEEN_PUSH = 18;// 晚饭
	public static final int DAY_OF_TWENTY_PUSH = 20;
	public static final int DAY_OF_TWENTY_ONE_PUSH = 21;
	public static final int DAY_OF_TWENTY_TWO_PUSH = 22;
	public static final int DAY_OF_NINETEEN_PUSH = 19;

	/**
	 * getTimeByAction maps these negative codes to 20:28 and 20:48.
	 */
	public static final int DAY_OF_EIGHTY_THIRTY_PUSH = -17;
	public static final int DAY_OF_EIGHTY_FIFTY_PUSH = -18;

	public static final long ONE_DAY_MILLSECOND = 24 * 60 * 60 * 1000;
	/**
	 * startAllAlarms registers exactly these actions; a code left out here is never scheduled
	 * there.
	 */
	public static final int[] allAlarms = { DAY_OF_TWELVE_PUSH, DAY_OF_EIGHTEEN_PUSH, DAY_OF_NINETEEN_PUSH, DAY_OF_TWENTY_PUSH,
			DAY_OF_EIGHTY_THIRTY_PUSH, DAY_OF_EIGHTY_FIFTY_PUSH, DAY_OF_TWENTY_ONE_PUSH, DAY_OF_TWENTY_TWO_PUSH };
	/**
	 * Overwritten by each getPushInfoById call that parses stored JSON.
	 */
	private static PushInfo[] pushInfos = null;

	/**
	 * Saving path, server and platform before the fetch means a later
	 * checkServerNotificationByService repeats this exact request even if this one fails. A null
	 * or empty path returns before anything is stored.
	 */
	public static void checkServerNotification(String strPushPath, int serverId, int platformType) {
		System.out.println("+++++++ checkServerNotification +++++++");
		if (strPushPath == null || strPushPath.isEmpty()) {
			return;
		}
		SharedPreferences sharedStore = MyApplication.getContext()
				.getSharedPreferences("sanguo_PushPath", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedStore.edit();
		editor.putString("PushPath", strPushPath);
		editor.putInt("ServerId", serverId);
		editor.putInt("PlatFormType", platformType);
		editor.commit();
		// getResult returns whatever the latest doGet or doPost stored, so it is read immediately
		// after this call.
		int nCode = HttpUtil.doGet(strPushPath);
		String result = HttpUtil.getResult();
		System.out.println("+++++++ checkServerNotification123 +++++++" + nCode + result);
		// On a non-200 code nothing is scheduled, and result holds an earlier body or an error
		// message.
		if (nCode == HttpURLConnection.HTTP_OK) {
			// One try wraps the whole loop, so a malformed entry (for example one without
			// server_ids) stops processing of every later entry.
			try {
				JSONObject push_data = new JSONObject(result);
				JSONArray push_list = push_data.getJSONArray("push_list");
				for (int index = 0; index < push_list.length(); ++index) {
					JSONObject push = push_list.getJSONObject(index);
					boolean isCurServerPush = false;
					JSONArray server_ids = push.getJSONArray("server_ids");
					for (int _index = 0; _index < server_ids.length(); ++_index) {
						if (serverId == server_ids.getInt(_index)) {
							isCurServerPush = true;
							break;
						}
					}
					boolean isCurPlatFormPush = false;
					JSONArray platform_ids = push.getJSONArray("platform_ids");
					for (int _index = 0; _index < platform_ids.length(); ++_index) {
						if (platformType == platform_ids.getInt(_index)) {
							isCurPlatFormPush = true;
							break;
						}
					}
					// An entry is scheduled only when both lists contain the current values;
					// serverId 3 with server_ids [1,3] but platformType 1 with platform_ids [2] is
					// skipped.
					if (isCurPlatFormPush && isCurServerPush) {
						System.out.println("+++++++ add startServerAlarm +++++++");

						startServerAlarm(MyApplication.getContext(), push);
					}
				}
			} catch (Exception e) {
				try {
					e.printStackTrace();
				} catch (Exception re) {
					Log.i("dzz", "json format error");
				}
			}
		}
		Log.i("dzz", "result:" + result);
		return;
	}

	/**
	 * 服务器提动通知
	 */
	public static void checkServerNotificationByService() {
		// When nothing was saved the defaults are an empty path, which makes
		// checkServerNotification return at once, and -1 for both ids.
		SharedPreferences sharedStore = MyApplication.getContext().getSharedPreferences("sanguo_PushPath",
				Context.MODE_PRIVATE);
		String strPushPath = sharedStore.getString("PushPath", "");
		int serverId = sharedStore.getInt("ServerId", -1);
		int platformType = sharedStore.getInt("PlatFormType", -1);

		checkServerNotification(strPushPath, serverId, platformType);

		return;
	}

	/**
	 * Parses the JSON array saved under "pushinfos" on each call and returns the first entry whose
	 * id matches; returns null when nothing is stored, no id matches or parsing throws.
	 */
	public static PushInfo getPushInfoById(int id) {
		Context context = MyApplication.getContext();
		SharedPreferences sharedStore2 = context.getSharedPreferences("dzz_pushinfos", Context.MODE_PRIVATE);
		String pushInfosStr = sharedStore2.getString("pushinfos", "");
		if (pushInfosStr != "") {
			try {
				Gson gson = new Gson();
				pushInfos = gson.fromJson(pushInfosStr, PushInfo[].class);
				for (int index = 0; index < pushInfos.length; ++index) {
					PushInfo pushInfo = pushInfos[index];
					if (pushInfo.getId() == id) {
						return pushInfo;
					}
				}
			} catch (Exception e) {
				Log.i("dzz", "json format error");
			}
		}
		return null;
	}

	/**
	 * 获得闹钟动作对应的时间
	 * 
	 * @param action
	 * @return
	 */
	public static int[] getTimeByAction(int action) {
		// Returns {hour, minute}; an unknown action leaves {0, 0}, which is midnight.
		int[] time = new int[2];
		time[0] = 0;
		time[1] = 0;
		switch (action) {
		case DAY_OF_EIGHTY_THIRTY_PUSH:
			time[0] = 20;
			time[1] = 28;
			break;
		case DAY_OF_EIGHTY_FIFTY_PUSH:
			time[0] = 20;
			time[1] = 48;
			break;
		case DAY_OF_TWELVE_PUSH:
			time[0] = 11;
			time[1] = 58;
			break;
		case DAY_OF_EIGHTEEN_PUSH:
			time[0] = 17;
			time[1] = 58;
			break;
		case DAY_OF_TWENTY_PUSH:
			time[0] = 19;
			time[1] = 58;
			break;
		case DAY_OF_TWENTY_ONE_PUSH:
			time[0] = 20;
			time[1] = 58;
			break;
		case DAY_OF_TWENTY_TWO_PUSH:
			time[0] = 22;
			time[1] = 0;
			break;
		case DAY_OF_NINETEEN_PUSH:
			time[0] = 18;
			time[1] = 58;
			break;
		default:
			break;
		}
		return time;
	}

	public static void startAlarm(int action) {
		startAlarm(MyApplication.getContext(), action);
	}

	/**
	 * 开始闹钟
	 * 
	 * @param context
	 * @param action
	 *            闹钟的动作 参考 AlarmHelper的分类（DAY_OF_TWELVE_PUSH）
	 */
	public static void startAlarm(Context context, int action) {
		// Example: at 12:30 with DAY_OF_TWELVE_PUSH, 11:58 today has passed, so the first trigger
		// moves to 11:58 tomorrow and then repeats every 24 hours; at exactly 11:58:00.000 the
		// current time is not later, so the alarm fires today.
		long currenttime = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(currenttime);
		int[] time = getTimeByAction(action);
		calendar.set(Calendar.HOUR_OF_DAY, time[0]);
		calendar.set(Calendar.MINUTE, time[1]);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		long selectTime = calendar.getTimeInMillis();
		if (currenttime > selectTime) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			selectTime = calendar.getTimeInMillis();
		}
		Log.i("dzz", "selectTime:" + selectTime);
		Intent intent = new Intent(context, ServiceReceiver.class);
		// The action string carries the code to ServiceReceiver. PendingIntents that differ only
		// in action are distinct, so each code has its own alarm, and calling again with the same
		// code replaces that alarm instead of adding a second one.
		intent.setAction("" + action);
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.RTC_WAKEUP, selectTime, ONE_DAY_MILLSECOND, sender);
	}

	/**
	 * 开始所有的闹钟
	 */
	public static void startAllAlarms() {
		for (int index = 0; index < allAlarms.length; ++index) {
			int action = allAlarms[index];
			startAlarm(action);
		}
	}

	/**
	 * Schedules one alarm at the PushInfo's absolute time in milliseconds, or nothing if that time
	 * has passed.
	 */
	public static void startServerAlarm(Context context, PushInfo pushInfo) {
		long currenttime = System.currentTimeMillis();
		long selectTime = pushInfo.getTime();
		if (currenttime > selectTime) {
			return;
		}

		Log.i("dzz", "selectTime:" + selectTime);
		Intent intent = new Intent(context, ServiceReceiver.class);
		intent.setAction("" + (pushInfo.getId() + SERVER_PUSH));
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Schedule the alarm!
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, selectTime, sender);
	}

	/**
	 * Builds the JSON for SFAlarmManager from a server entry whose sta, end and interTime are in
	 * seconds; triggerOffset becomes the number of seconds until the first showing.
	 */
	public static void startServerAlarm(Context context, JSONObject push) {
		JSONObject js = new JSONObject();
		boolean isOpen = true;
		try {
			// sta and end are compared against seconds since the epoch, not milliseconds.
			int currenttimeSecond = (int) (System.currentTimeMillis() / 1000);
			long selectTime = push.getInt("sta");
			int triggerAtMillis = (int) (selectTime - currenttimeSecond);
			int endTime = push.getInt("end");

			js.put("ticker", push.getString("content"));
			js.put("title", push.getString("title"));
			js.put("text", push.getString("content"));
			js.put("endTime", endTime);

			int intervalAtMillis = 0;
			if (!push.isNull("interTime")) {
				intervalAtMillis = push.getInt("interTime");
			}
			// An entry past its end time is dropped, whatever its interval.
			if (currenttimeSecond > endTime) {
				isOpen = false;
			}
			// Without a positive interTime the push happens once, and it is dropped if its start
			// time is not in the future.
			if (intervalAtMillis <= 0) {
				js.put("tag", "once");
				if (triggerAtMillis <= 0) {
					isOpen = false;
				}
			} else {

				js.put("intervalAtMillis", intervalAtMillis);
				if (triggerAtMillis <= 0) {
					// m counts the intervals since the start; the push waits for the next one.
					float m = (float) -triggerAtMillis / intervalAtMillis;
					int n = (int) m;
					// Example: sta 1000, now 1250, interTime 100 gives -250, m 2.5, n 2 and an
					// offset of (3 - 2.5) * 100 = 50; exactly on a boundary (now 1200) m equals n,
					// so the offset is a full 100.
					triggerAtMillis = (int) ((n + 1 - m) * intervalAtMillis);
				}
			}

			js.put("triggerOffset", triggerAtMillis);
			js.put("id", push.getInt("puid"));
			// A tapped notification opens this fixed activity class, not one the caller supplies.
			js.put("packageName", "com.org.base.MyActivity");
		} catch (JSONException e) {
			e.printStackTrace();
			// Any missing key or wrong type cancels the push.
			isOpen = false;
		}
		System.out.println("+++++++ checkServerNotification +++++++" + js.toString());
		if (isOpen) {
			System.out.println("+++++++ checkServerNotification add +++++++" + js.toString());
			SFAlarmManager.alarmNotify(MyApplication.getContext(), js.toString());
		}
	}

}
