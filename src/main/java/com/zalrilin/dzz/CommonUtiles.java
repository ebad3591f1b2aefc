/*
 * Static device helpers: a brand|model|release string, the ANDROID_ID, and a SHA-1 hex digest of a
 * string.
 */
package com.zalrilin.dzz;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.security.MessageDigest;

public class CommonUtiles
{
	/**
	 * 机器信息：品牌、型号、系统版本
	 */
	public static String getMBInfo()
	{
		// For example, brand X and model Y on Android 10 give X|Y|10.
		return Build.BRAND + "|" + Build.MODEL + "|" + Build.VERSION.RELEASE;
	}

	/**
	 * 设备ID (ANDROID_ID)，取不到时为空串
	 */
	public static String getDeviceID(Context context)
	{
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getSHA1(String str)
	{
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// %02x keeps leading zeros, so a 20-byte digest always gives 40 hex characters.
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			// On any failure the input is returned unhashed, and a null input also ends here and
			// returns null.
			return str;
		}
	}
}
