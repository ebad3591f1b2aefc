/*
 * Logs the action of each broadcast it receives; it schedules nothing and starts no work.
 */
package com.zalrilin.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootCompleted extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("dzz", "BootCompleted" + intent.getAction());
	}

}
