/*
 * Builds and shows a toast for the given activity, text and duration, centring the message text
 * when the toast exposes a view that holds it.
 */
package com.solvivik.union.sdk.project_util.utils.ui_util;

import android.app.Activity;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final Activity activity;
	final CharSequence text;
	final int duration;
	
	ToastRunnable(Activity activity,CharSequence text,int duration){
		this.activity = activity;
		this.text = text;
		this.duration = duration;
	}
	@Override
	public void run() {
		Toast toast = Toast.makeText(activity, text, duration);
		// Looks up the platform's id for the toast message view; getIdentifier returns 0 when no
		// such resource exists.
		int messageId = Resources.getSystem().getIdentifier("message", "id", "android");
        // getView() is null for text toasts on newer platforms; the text is then left as it is.
        TextView msgText = toast.getView() == null ? null : (TextView)toast.getView().findViewById(messageId);
        // findViewById can return null when no child carries that id, and centring is then
        // skipped.
        if (msgText != null) {
        	msgText.setGravity(Gravity.CENTER);
        }
        toast.show();
	}

}
