/*
 * Holds channel configuration as string pairs and converts them to typed values on demand. Entries
 * are copied from a properties map, except Client_VERSION, which is taken from the value already
 * stored in shared preferences. The map's value for that key is stored only when nothing is saved
 * yet, so the first stored version wins over later asset changes.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 渠道配置参数
 */
public class ChannelConfig {
	private Map<String, String> configs = new HashMap<String, String>();
	
	public ChannelConfig() {
		super();
	}
	
	// 由配置键值对构建，Client_VERSION优先取本地已保存的值
	public ChannelConfig(Context ctx, Map<String, String> propertiesMap){
		this();
		if(propertiesMap != null){
			Set<String> keys = propertiesMap.keySet();
			for(String key : keys){
				if (key.equals("Client_VERSION")) {
					String csdkVer = SharePreferenceUtils.getString(ctx, key);
					Log.e("fix", key + "----csdkVer:" + csdkVer);
					// An empty string counts as unsaved because SharePreferenceUtils.getString
					// returns "" for a missing key.
					if (TextUtils.isEmpty(csdkVer)) {
						csdkVer = propertiesMap.get(key);
						Log.e("fix", key + "----csdkVer--:" + csdkVer);
						SharePreferenceUtils.saveCsdkVersion(ctx, "Client_VERSION", csdkVer);
					}
					put(key, csdkVer);
				} else {
					put(key, propertiesMap.get(key));
				}
			}
		}
	}
	
	public boolean contains(String key) {
		return configs.containsKey(key);
	}
	
	/**
	 * Each typed getter returns null for a missing key and lets the parse exception through for
	 * text that is not a number; getBoolean instead yields false for anything other than "true" in
	 * any letter case.
	 */
	public Boolean getBoolean(String key) {
		String value = getString(key);
		
		return value == null ? null : Boolean.parseBoolean(value);
	}

	public Byte getByte(String key) {
		String value = getString(key);
		
		return value == null ? null : Byte.parseByte(value);
	}
	
	public Double getDouble(String key) {
		String value = getString(key);
		
		return value == null ? null : Double.parseDouble(value);
	}
	
	public Float getFloat(String key) {
		String value = getString(key);
		
		return value == null ? null : Float.parseFloat(value);
	}
	
	public int getInt(String key) {
		String value = getString(key);
		
		return value == null ? null : Integer.parseInt(value);
	}

	public Long getLong(String key) {
		String value = getString(key);
		
		return value == null ? null : Long.parseLong(value);
	}
	
	public Short getShort(String key) {
		String value = getString(key);
		
		return value == null ? null : Short.parseShort(value);
	}

	public String getString(String key) {
		return configs.containsKey(key) ? configs.get(key) : null;
	}
	
	public void put(String key, String value) {
		configs.put(key, value);
	}
	
	@Override
	public String toString() {
		// Builds one "key=value" line per entry, in HashMap iteration order.
		StringBuilder builder = new StringBuilder();
		for (String key : configs.keySet()) {
			builder.append(key).append("=").append(configs.get(key)).append("\n");
		}
		return builder.toString();
	}
}
