/*
 * Reads configuration from the app's bundled assets in three forms: a whole text file joined into
 * one string, a properties file turned into a trimmed key-value map, and a flag file tested for
 * the exact content "1". The text reader first checks the name against the top-level asset
 * listing. It falls back to a fixed marker string when the file is missing or cannot be read,
 * while the properties reader signals failure with null.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class AssetsUtil
{
	
	public static String getAssetConfigs(Context context, String filepath)
	{
		// Only names listed at the top of the assets folder pass this check, so a path containing
		// a directory always ends in the fallback string below.
		if (isFileExists(context, filepath))
		{
			InputStreamReader reader = null;
			BufferedReader bReader = null;
			try
			{
				reader = new InputStreamReader(context.getAssets().open(filepath));
				bReader = new BufferedReader(reader);
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = bReader.readLine()) != null)
				{
					// Lines are appended without separators, so a file with "a=1" and "b=2" on two
					// lines yields "a=1b=2".
					sb.append(line);
				}
				return sb.toString();
			}catch(Exception e)
			{
				e.printStackTrace();
			}finally
			{
				if (bReader != null)
				{
					try
					{
						bReader.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				if (reader != null)
				{
					try {
						reader.close();
					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		return "fksdk_default";
	}
	
	/**
	 * 读取assets下properties格式配置文件的键值对，失败时返回null
	 */
	public static Map<String,String> getAssetPropConfig(Context context, String path)
	{
		Properties pro = new Properties();
		Map<String, String> channelMap = null;
		try
		{
			InputStream in = context.getAssets().open(path);
			pro.load(in);
			in.close();
			channelMap = new HashMap<String, String>();
			for(Map.Entry<Object, Object> entry : pro.entrySet()){
				final String key = entry.getKey().toString().trim();
				final String value = entry.getValue().toString().trim();
				// Keys are trimmed before this test, so two entries that differ only by
				// surrounding spaces collapse into one, and whichever the Properties iteration
				// yields first is kept.
				if(!channelMap.containsKey(key))
					channelMap.put(key, value);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			channelMap = null;
		}
		return channelMap;
	}
	
	/**
	 * 判断assets下文件是否存在
	 */
	private static boolean isFileExists(Context ctx, String filename)
	{
		AssetManager asset = ctx.getAssets();
		boolean isExits = false;
		try
		{
			String[] fileNames = asset.list("");
			for (int i = 0; i < fileNames.length; i++)
			{
				if(fileNames[i].equals(filename.trim()))
				{
					isExits = true;
					break;
				}
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return isExits;
	}
	
	/**
	 * 读取assets目录下标记文件的内容是否为1来判断是否是沙盒模式
	 * @return true，沙盒模式
	 */
	public static boolean isSandbox(Context ctx)
	{
		boolean isSandbox = false;
		InputStream is = null;
		try
		{
			is = ctx.getAssets().open("d1d84ffc614fef50");
			// The whole asset is read in one go and compared to "1" exactly, so a trailing newline
			// or space makes the result false; a read failure also yields false.
			byte[] buffer = new byte[is.available()];
			is.read(buffer);
			String file = new String(buffer, "utf8");
			if("1".equals(file))
				isSandbox = true;
			else
				isSandbox = false;
			is.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
		return isSandbox;
	}

}
