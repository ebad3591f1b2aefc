package com.zalrilin.push;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Schedules a local notification as an AlarmManager broadcast "push" to ServiceReceiver. One alarm
 * per id: the id is the request code, so a later call for the same id replaces the alarm.
 * triggerOffset and intervalAtMillis are in seconds; tag "once" makes a one-shot alarm.
 */
public class SFAlarmManager {

	public static void alarmNotify(Context context, String json) {
		try {
			JSONObject js = new JSONObject(json);
			// The id is required; without it nothing is scheduled. Missing optional fields become
			// "" or 0.
			int id = js.getInt("id");
			Intent intent = pushIntent(context);
			intent.putExtra("packageName", js.optString("packageName"));
			intent.putExtra("ticker", js.optString("ticker"));
			intent.putExtra("title", js.optString("title"));
			intent.putExtra("text", js.optString("text"));
			intent.putExtra("id", id);
			intent.putExtra("endTime", js.optInt("endTime"));
			PendingIntent sender = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			// Seconds to milliseconds: 60 gives now + 60000. A missing offset fires at once.
			long triggerAt = System.currentTimeMillis() + js.optInt("triggerOffset") * 1000L;
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			if ("once".equals(js.optString("tag"))) {
				am.set(AlarmManager.RTC_WAKEUP, triggerAt, sender);
			} else {
				// Required for repeating alarms. A missing value throws before anything is
				// scheduled. For example, 3600 repeats hourly.
				am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, js.getInt("intervalAtMillis") * 1000L, sender);
			}
		} catch (JSONException e) {
			// Only JSON errors are caught here.
			Log.i("dzz", "alarmNotify json error: " + json);
		}
	}

	public static void cancelNotify(Context context, int id) {
		// Intent matching ignores extras, so pushIntent finds the alarm set for this id. When none
		// exists the call returns null and nothing happens.
		PendingIntent sender = PendingIntent.getBroadcast(context, id, pushIntent(context), PendingIntent.FLAG_NO_CREATE);
		if (sender != null) {
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			am.cancel(sender);
			// Cancelling the PendingIntent too means later lookups for this id find nothing.
			sender.cancel();
		}
	}

	private static Intent pushIntent(Context context) {
		Intent intent = new Intent(context, ServiceReceiver.class);
		intent.setAction("push");
		return intent;
	}
}
