/*
 * Produces one device identifier and keeps three copies of it: a private SharedPreferences entry
 * and two files read and written through FileUtils. reportDeviceId hashes a hardware-derived id
 * and builds a fresh candidate from that hash, "*", five random letters and a millisecond
 * timestamp. It then prefers any stored copy over the new candidate and writes the chosen value
 * into each store that was empty. getCustomDeviceId and the two file helpers are reached only
 * through reportDeviceId.
 */
package com.zalrilin.dzz;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Installation
{
	private final static String INSTALLATION = ".sys_root_config/INSTALLATION";
	private final static String INSTALL_DIR = ".sys_root_config";
	private final static String INSTALL_DIR_2 = ".zalrilin_public_game";
	private final static String INSTALLATION2 = INSTALL_DIR_2 + "/INSTALLATION.ini";
	private final static String INSTALLATIONSp = "INSTALLATION";
	
	/**
	 * Falls back to CommonUtiles.getMBInfo when no device id comes back, and to an empty string if
	 * that is empty too, so getSHA1 always gets a non-null input. The random suffix and timestamp
	 * make each candidate differ: a hash H gives something like H*qkzvr followed by the current
	 * millisecond count.
	 */
	private static String getCustomDeviceId(Context context)
	{
		String deviceId = CommonUtiles.getDeviceID(context);
		System.out.println("getCurDeviceID:"+deviceId);
		if(null == deviceId || TextUtils.isEmpty(deviceId))
		{
			deviceId = CommonUtiles.getMBInfo();
		}
		if(TextUtils.isEmpty(deviceId))
		{
			deviceId = "";
		}
		
		deviceId = CommonUtiles.getSHA1(deviceId);
		
		long now = System.currentTimeMillis();
		StringBuilder suffix = new StringBuilder();
		char chars[] = "abcdefghijklmnopqrstuvwxyz".toCharArray();

		for(int i = 0; i < 5; i++)
		{
			suffix.append(chars[(int)(Math.random() * 26D)]);
		}
		return deviceId+"*"+suffix.toString()+now;
	}

	private static String readInstallationFile(String fileName)
	{
		return (new FileUtils()).readSDFile(fileName);
	}

	/**
	 * Synchronized on the class, so two concurrent callers can't each generate and store a
	 * different candidate.
	 */
	public synchronized static String reportDeviceId(Context context)
	{
		FileUtils fileUtils = new FileUtils();
		SharedPreferences sp = context.getSharedPreferences(INSTALLATIONSp, Context.MODE_PRIVATE);
		String customDeviceId = getCustomDeviceId(context);
		// deviceId keeps only the hash part before the first "*". The checks below use it to test
		// whether a stored value starts with this device's hash.
		String deviceId = customDeviceId.substring(0, customDeviceId.indexOf("*"));
		String deviceIdSp = sp.getString("install_info", "");
		String deviceIdSd = readInstallationFile(INSTALLATION);
		String deviceIdSd2 = readInstallationFile(INSTALLATION2);
		// When all three stores hold a value, the SharedPreferences copy is returned whatever the
		// files contain, and nothing is rewritten.
		if(!TextUtils.isEmpty(deviceIdSp) && !TextUtils.isEmpty(deviceIdSd) && !TextUtils.isEmpty(deviceIdSd2))
		{
			if(deviceIdSd != null && deviceIdSd.equals(deviceIdSp) && deviceIdSd.equals(deviceIdSd2))
				return deviceIdSp;
			return deviceIdSp;
		}
		else
		{
			// Each stored value longer than the bare hash is checked in this order: preferences,
			// then the first file, then the second file. If its leading characters differ from the
			// current hash, it is returned at once and any empty stores stay unwritten. If they
			// match, it replaces the candidate, so a later matching store wins over an earlier
			// one.
			if(!TextUtils.isEmpty(deviceIdSp) && deviceIdSp.length() > deviceId.length())
			{
				String subA =  deviceIdSp.substring(0, customDeviceId.indexOf("*"));
				if(!deviceId.equals(subA))
					return deviceIdSp;
				else
					customDeviceId = deviceIdSp;
			}
			if(!TextUtils.isEmpty(deviceIdSd) && deviceIdSd.length() > deviceId.length())
			{
				String subB =  deviceIdSd.substring(0, customDeviceId.indexOf("*"));
				if(!deviceId.equals(subB))
					return deviceIdSd;
				else
					customDeviceId = deviceIdSd;
			}
			if(!TextUtils.isEmpty(deviceIdSd2) && deviceIdSd2.length() > deviceId.length())
			{
				String subC =  deviceIdSd2.substring(0, customDeviceId.indexOf("*"));
				if(!deviceId.equals(subC))
					return deviceIdSd2;
				else
					customDeviceId = deviceIdSd2;
			}
		}
        // Only empty stores are filled, each with the same chosen value, so an existing copy is
        // not overwritten here.
        if (TextUtils.isEmpty(deviceIdSp)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("install_info", customDeviceId);
            editor.commit();
        }
		if(TextUtils.isEmpty(deviceIdSd)){
			// The containing directory is created when absent, before the file is written into it.
			if (!fileUtils.isFileExist(INSTALL_DIR)) {
				fileUtils.creatSDDir(INSTALL_DIR);
			}
            writeInstallationFile(context, INSTALLATION, customDeviceId);
		}
		if(TextUtils.isEmpty(deviceIdSd2)){
			if (!fileUtils.isFileExist(INSTALL_DIR_2)) {
				fileUtils.creatSDDir(INSTALL_DIR_2);
			}
            writeInstallationFile(context, INSTALLATION2, customDeviceId);
		}
		return customDeviceId;
	}

	private static void writeInstallationFile(Context context, String fileName, String deviceId)
	{
		FileUtils fileUtils = new FileUtils();
		fileUtils.write2SDFromString(fileName, deviceId);
	}
}
