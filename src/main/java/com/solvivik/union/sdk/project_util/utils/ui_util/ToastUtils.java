/*
 * Shows short or long toasts by handing a ToastRunnable to the activity's runOnUiThread, so
 * callers may use it from any thread.
 */
package com.solvivik.union.sdk.project_util.utils.ui_util;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {
	public static void showShortToast(Activity context,CharSequence text){
		showToast(context,text,Toast.LENGTH_SHORT);
	}
	public static void showLongToast(Activity context,CharSequence text){
		showToast(context,text,Toast.LENGTH_LONG);
	}
	private static void showToast(Activity context,CharSequence text,int duration){
		
		// runOnUiThread runs the task at once when already on the UI thread and otherwise queues
		// it there.
		context.runOnUiThread(new ToastRunnable(context,text, duration));
	}

}
