/*
 * Posts a local notification whose tap reopens the named activity with the push data as extras. On
 * Android 8 and later it first registers the "push" channel that the builder then uses.
 */
package com.zalrilin.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

public class SFNotification {

	public static void doNotify(Context context, String className,
			String ticker, String title, String text, final int id) {
		// The app's launcher icon serves as the small icon.
		int icon = context.getApplicationInfo().icon;

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification;
		String channelId = "push";
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel that already exists does not change the settings the user chose
			// for it, so this runs on every call.
			manager.createNotificationChannel(new NotificationChannel(channelId,
					context.getApplicationInfo().loadLabel(context.getPackageManager()),
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context, channelId);
		builder.setSmallIcon(icon);
		builder.setTicker(ticker);
		builder.setContentTitle(title);
		builder.setContentText(text);
		builder.setAutoCancel(true);

		Intent pushIntent = null;
		try {
			// If className cannot be loaded, no notification is posted.
			Class<?> cls = Class.forName(className);
			Bundle bundle = new Bundle();
			pushIntent = new Intent(context, cls);
			// CLEAR_TOP together with SINGLE_TOP hands the tap to an existing instance of the
			// activity instead of stacking a new one.
			pushIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pushIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			pushIntent.setAction("push");
			bundle.putInt("id", id);
			bundle.putString("packageName", className);
			bundle.putString("ticker", ticker);
			bundle.putString("title", title);
			bundle.putString("text", text);
			pushIntent.putExtras(bundle);
			System.out.println("JSONObject localJSONObject:--"
					+ bundle.getInt("id") + id);
			// Using id as the request code keeps each notification's PendingIntent separate, and
			// FLAG_ONE_SHOT lets it be sent only once.
			PendingIntent contentIntent = PendingIntent.getActivity(context, id, pushIntent,
					PendingIntent.FLAG_ONE_SHOT);
			builder.setContentIntent(contentIntent);
			notification = builder.build();
			notification.defaults = Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_LIGHTS;
			// Posting again with the same id replaces the notification already shown.
			manager.notify(id, notification);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
	}
}
