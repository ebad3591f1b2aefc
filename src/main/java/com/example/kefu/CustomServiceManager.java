/*
 * Bridges WebView file-upload requests to the system image picker and hands the picked images back
 * to the page. A WebChromeClient passes its request to openFileChooser (single-Uri callback) or
 * onShowFileChooser (Uri-array callback). The callback is parked in a static field, and
 * openImageChooserActivity starts the picker from the Activity given to initCustomService. The
 * host Activity must forward its onActivityResult here; the result then goes to whichever callback
 * is pending, and that field is cleared. All state is static, so each kind of callback holds at
 * most one pending request, and initCustomService must run before any chooser call.
 */
package com.example.kefu;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class CustomServiceManager {

	private static final String TAGG = "CustomService";
	private static void logDog(String msg) {
		Log.i(TAGG,msg);
	}

	/**商户传入的CustomServiceListenner实例，进行回调*/
	private static CustomServiceListenner csListenner;
	/**
	 * Activity that launches the picker; it is also the Activity whose onActivityResult must be
	 * forwarded to this class.
	 */
	private static Activity mActivity;
	/***************************** 5.0以下版本 ******************************/
	private static final int FILE_CHOOSER_RESULT_CODE = 7777;// 表单的结果回调
	/**
	 * Pending single-Uri callback from the openFileChooser overloads; it stays set until
	 * onActivityResult delivers a value to it.
	 */
	private static ValueCallback<Uri> mUploadPic;
	/***************************** 5.0以上版本 ******************************/
	private static ValueCallback<Uri[]> mUploadPicAboveL;

	/**
	 * 初始化方法，请在onCreate方法内调用此方法，以便SDK进行自定义服务相关回调
	 * @param activity  ：商家app中arctivity的Activity,如果是Fragment（包括v4.app.fragment)中调用，则此方法传入getActivity();
	 * @param listenner  ： CustomServiceListenner的实例对象，或者是其子类的实例对象
	 * */
	public static void initCustomService(Activity activity, final WebView wv, final CustomServiceListenner listenner){

		// Stored statically and read by openImageChooserActivity, so calling a chooser method
		// before this throws a NullPointerException on mActivity.
		CustomServiceManager.mActivity = activity;
		CustomServiceManager.csListenner = listenner;

	}

	public static void  openFileChooser(ValueCallback uploadMsg, String acceptType){
		logDog("3.0+");
		// A second request before a result arrives overwrites the earlier callback, which then
		// never receives a value.
		mUploadPic = uploadMsg;
		openImageChooserActivity();
	}

	public static void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		logDog("4.1");
		mUploadPic = uploadMsg;
		openImageChooserActivity();
	}

	public static boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
											WebChromeClient.FileChooserParams fileChooserParams) {
		logDog("5.0+");
		// Returning true below tells WebView the request is being handled, so this callback must
		// later get exactly one onReceiveValue.
		mUploadPicAboveL = filePathCallback;

		openImageChooserActivity();
		return true;
	}

	public static void openImageChooserActivity() {
		// GET_CONTENT with an image MIME type and EXTRA_ALLOW_MULTIPLE lets the picker return
		// either one Uri in getData or several in ClipData; both shapes are handled in
		// onActivityResultAboveL.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
		mActivity.startActivityForResult(intent, FILE_CHOOSER_RESULT_CODE);
	}

	/**
	 * 从相册选取图片后返回数据。
	 * 在Activity  -  onActivityResult 方法中调用
	 * */
	public static void onActivityResult(int requestCode, int resultCode, Intent data){
		logDog(requestCode + "=====" + resultCode);
		if (requestCode == FILE_CHOOSER_RESULT_CODE) {
					// Nothing pending means the result is not meant for a WebView upload, so
					// nothing is delivered.
					if (mUploadPic == null
							&& mUploadPicAboveL == null) {
						return;
					}
					Uri mResult = null;
					// A cancelled pick or missing data leaves mResult null, and that null is what
					// the single-Uri callback receives.
					if(data != null && resultCode == Activity.RESULT_OK) {
						mResult = data.getData();
					}
					// The array callback takes priority when both are set; its result is parsed
					// separately because it can hold several Uris.
					if (mUploadPicAboveL != null) {
						//5.0以上
						onActivityResultAboveL(requestCode,resultCode,data);
					} else if(mUploadPic != null) {
						//4.0以下
						mUploadPic.onReceiveValue(mResult);
						// Cleared after delivery so the same callback is never answered twice.
						mUploadPic = null;
					}

				}
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private static void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		logDog("onActivityResultAboveL");
		// Returns without calling back when the code does not match or no array callback is
		// pending.
		if (requestCode != FILE_CHOOSER_RESULT_CODE || mUploadPicAboveL == null)
			return;
		Uri[] results = null;
		// Any non-OK result code leaves results null, which is delivered as the cancel value.
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) {
				String dataString = intent.getDataString();
				ClipData clipData = intent.getClipData();
				// ClipData is checked before the data string because a multi-selection arrives
				// there; for example, three picked images give a ClipData with 3 items and an
				// array of length 3.
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				} else if (dataString != null)
					results = new Uri[]{ Uri.parse(dataString) };
			}
		}
		// Logs the number of Uris delivered, 0 when results is null.
		logDog(""+(results == null ? 0 : results.length));
		mUploadPicAboveL.onReceiveValue(results);
		// Cleared so a later chooser request starts fresh.
		mUploadPicAboveL = null;
	}
}
