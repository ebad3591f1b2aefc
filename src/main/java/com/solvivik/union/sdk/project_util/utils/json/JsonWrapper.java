/*
 * Wraps an org.json JSONObject so that reads and writes catch JSONException, log it and return a
 * fallback (empty string, zero, false, null, an empty object or array, or a caller's default)
 * instead of throwing. Every accessor reads the one wrapped object, and put changes it in place.
 * The static payInfoToJson uses reflection and public getters to copy a PayInfo's non-null String,
 * Integer, Short, Double, Boolean and Date fields into a new JSONObject.
 */
package com.solvivik.union.sdk.project_util.utils.json;

import android.text.TextUtils;

import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.module_purchase.model.PayInfo;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSONObject的包装，解析失败后返回默认值而不抛出异常.
 */
public class JsonWrapper {
	/**
	 * Held as given, with no copy or null check. A null makes every method throw
	 * NullPointerException, which the catch blocks don't handle.
	 */
	private final JSONObject json;
	public JsonWrapper(JSONObject json) {
		this.json = json;
	}

	public JsonWrapper put(String key, Object value) {
		try {
			// Android's org.json throws here for a null key or a non-finite number such as NaN.
			// The entry is then skipped, and the wrapper is still returned.
			json.put(key, value);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}
		return this;
	}

	/**
	 * 得到JSONObject
	 */
	public JSONObject getJsonObjectByKey(String name) {
		try {
			// A found nested object is the shared instance, so edits to it reach this JSON. The
			// empty fallback below is detached, so edits to it are lost.
			return this.json.getJSONObject(name);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JSONObject();
	}

	public JsonWrapper getJsonWrapper(String name) {
		try {
			return new JsonWrapper(this.json.getJSONObject(name));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return new JsonWrapper(new JSONObject());
	}

	public JSONObject getJsonObject() {
		return json;
	}

	public String optStringOrDefault(String key, String def) {
		try {
			return json.getString(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
			return def;
		}
	}

	/**
	 * 取出字符串，不存在、为空或为"null"时返回""
	 */
	public String optString(String key) {
		String out = "";
		try {
			// getString coerces non-string values, so 12 gives "12" and a JSON null gives "null".
			// The next check turns that "null", like an empty string, into "".
			out = json.getString(key);
			if (TextUtils.isEmpty(out) || out.equals("null"))
				out = "";
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}
		return out;
	}

	public int optInt(String key, int defaultValue) {
		try {
			// getInt also converts numeric strings and truncates doubles; anything else falls back
			// to defaultValue.
			return json.getInt(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
			return defaultValue;
		}
	}

	public int getInt(String key) {
		try {
			return json.getInt(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}
		// A stored 0 and a missing or non-numeric value both give 0 here. optInt lets the caller
		// pass a default that can be told apart.
		return 0;
	}

	public Object optObject(String key, Object i) {
		try {
			// A JSON null comes back as JSONObject.NULL rather than i. Only a missing key gives
			// the default.
			return json.get(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
			return i;
		}
	}

	public Object getObject(String key) {
		try {
			return json.get(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}

		return null;
	}

	/**
	 * 取出json数据
	 *
	 * @param key
	 * @return
	 */
	public boolean getBoolean(String key) {
		try {
			// Accepts a boolean or the string "true"/"false" in any case. Anything else, or a
			// missing key, gives false.
			return json.getBoolean(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}
		return false;
	}

	/**
	 * 通过getter方法将PayInfo的属性转换为JSONObject
	 */
	public static JSONObject payInfoToJson(PayInfo payInfo) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException, JSONException {
		JSONObject func = new JSONObject();
		// getDeclaredFields covers only fields declared on the runtime class itself, not inherited
		// ones.
		Field[] fields = payInfo.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			String name = fields[i].getName();// 获取属性的名字
			// For example, field orderId becomes OrderId, so getOrderId is looked up. A missing
			// public getter throws NoSuchMethodException out of the method, and a Boolean field
			// needs getX, not isX.
			String StringLetter = name.substring(0, 1).toUpperCase() + name.substring(1);// 将属性的首字符大写，方便构造get方法
			// Primitive fields report types such as "int" or "boolean", match none of the checks
			// below, and are never copied.
			String type = fields[i].getGenericType().toString(); // 获取属性的类型
			LogUtils.d("属性为：" + StringLetter);
			if (type.equals("class java.lang.String")) {// 如果type是类类型，则前面包含"class "，后面跟类名
				Method m;
				// 调用getter方法获取属性值
				m = payInfo.getClass().getMethod("get" + StringLetter);
				String value = (String) m.invoke(payInfo);
				LogUtils.d("数据类型为：String");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}

			if (type.equals("class java.lang.Integer")) {
				Method m;
				m = payInfo.getClass().getMethod("get" + StringLetter);
				Integer value = (Integer) m.invoke(payInfo);
				LogUtils.d("数据类型为：Integer");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}

			if (type.equals("class java.lang.Short")) {
				Method m;
				m = payInfo.getClass().getMethod("get" + StringLetter);
				Short value = (Short) m.invoke(payInfo);
				LogUtils.d("数据类型为：Short");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}

			if (type.equals("class java.lang.Double")) {
				Method m;
				m = payInfo.getClass().getMethod("get" + StringLetter);
				Double value = (Double) m.invoke(payInfo);
				LogUtils.d("数据类型为：Double");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}

			if (type.equals("class java.lang.Boolean")) {
				Method m;
				m = payInfo.getClass().getMethod("get" + StringLetter);
				Boolean value = (Boolean) m.invoke(payInfo);
				LogUtils.d("数据类型为：Boolean");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}

			if (type.equals("class java.util.Date")) {
				Method m;
				m = payInfo.getClass().getMethod("get" + StringLetter);
				Date value = (Date) m.invoke(payInfo);
				LogUtils.d("数据类型为：Date");
				if (value != null) {
					func.put(name, value);
					LogUtils.d("属性值为：" + value);
				} else {
					LogUtils.d("属性值为：空");
				}
			}
		}
		return func;
	}

	/**
	 * 取出json数据
	 * @param key
	 * @return
	 */
	public long getLong(String key) {
		try {
			return json.getLong(key);
		} catch (JSONException e) {
			LogUtils.isExceptionInfo(e);
		}
		return 0L;
	}

	/**
	 * 在json中取出JSONArray
	 * @param key
	 * @return
	 */
	public JSONArray getJsonArray(String key) {
		JSONArray jsonArray = null;
		try {
			jsonArray = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
			// A detached empty array is returned on failure, so callers can iterate without a null
			// check.
			return new JSONArray();
		}
		return jsonArray;
	}

	@Override
	public String toString(){
		return json.toString();
	}

}
