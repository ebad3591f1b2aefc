/*
 * Reads and writes key-value data in Android SharedPreferences, mostly in the private
 * "solvivik-sdk" file, with a few methods that take another file name. Single-value writes use
 * apply, which updates memory at once and writes to disk in the background, while
 * saveToSharedPreferences uses commit, which writes before returning. Getters return fixed
 * defaults for missing keys, so a stored default value cannot be told apart from an absent one.
 */
package com.solvivik.union.sdk.project_util.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.util.HashMap;
import java.util.Map;

public class SharePreferenceUtils {

    /**
     * File name used by every method that takes no name parameter.
     */
    private static String FILE_NAME = "solvivik-sdk";

    /**
     * 保存boolean类型数据
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void save(Context ctx, String key, boolean value) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }


    /**
     * 获取boolean数据
     *
     * @param ctx
     * @param key
     * @return
     */
    public static boolean getBoolean(Context ctx, String key) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // false for a missing key, the same as a stored false.
        return shared.getBoolean(key, false);
    }

    /**
     * 保存int类型数据
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void save(Context ctx, String key, int value) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * 保存String类型数据
     *
     * @param ctx
     * @param key
     * @param value
     */
    public static void save(Context ctx, String key, String value) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 获取String数据
     *
     * @param ctx
     * @param key
     * @return
     */
    public static String getString(Context ctx, String key) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // "" for a missing key, which ChannelConfig treats as not yet saved.
        return shared.getString(key, "");
    }
    /**
     * 获取int数据
     *
     * @param ctx
     * @param key
     * @return
     */
    public static int getInt(Context ctx, String key) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // -1 for a missing key, the same as a stored -1.
        return shared.getInt(key, -1);
    }

    /**
     * 删除
     *
     * @param ctx
     * @param key
     */
    public static void remove(Context ctx, String key) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.remove(key);
        editor.apply();
    }


    /**
     * 指定保存到某个文件
     *
     * @param ctx    上下文
     * @param name   存储文件指定
     * @param maps   需要保存的数据，不支持null
     * @return 是否保存成功
     */
    public static boolean saveToSharedPreferences(Context ctx, String name, HashMap<String, String> maps) {
        boolean retValue = false;

        // Nothing is written and false is returned for a null or empty name or map; otherwise the
        // result is true whatever commit returns. Keys not in the map keep their stored values.
        if (name != null && name.length() >= 1 && maps != null && !maps.isEmpty()) {
            SharedPreferences shared = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            Editor editor = shared.edit();
            for (Map.Entry<String, String> entry : maps.entrySet()) {
                editor.putString(entry.getKey(), entry.getValue());
            }
            editor.commit();

            retValue = true;
        }
        return retValue;
    }


    /**
     * 从指定名称的配置文件中读取配置信息
     *
     * @param ctx  上下文
     * @param name 文件指定名称
     */
    @SuppressWarnings("unchecked")
    public static HashMap<String, String> readFromSharedPreferences(Context ctx, String name) {
        HashMap<String, String> retValue = null;

        if (name != null && name.length() >= 1) {// 存储文件指定
            SharedPreferences shared = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            // The cast is unchecked and does nothing at run time, so a non-string value in the
            // file fails only when it is read as a String; a null or empty name returns null.
            retValue = (HashMap<String, String>) shared.getAll();
        }
        return retValue;
    }


    /**
     * 从默认名称的配置文件中读取ZipVersion
     *
     * @param ctx  上下文对象
     * @param str  关键字
     * @return
     */
    public static String readZipVersion(Context ctx, String str) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // Same lookup as getString on the default file.
        return shared.getString(str, "");
    }

    /**
     * 移除指定文件的参数指定
     *
     * @param ctx  上下文
     * @param name SharedPreferences文件指定
     * @param item 参数指定
     */
    public static void remove(Context ctx, String name, String item) {
        SharedPreferences shared = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.remove(item);
        editor.apply();
    }



    /**
     * 清空保存的配置文件内容
     *
     * @param ctx 上下文
     */
    public static void clear(Context ctx) {
        Editor editor = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        // Empties only the default file; files named through saveToSharedPreferences are
        // untouched.
        editor.clear();
        editor.apply();
    }

    /**
     * Writes exactly like save(ctx, key, String); ChannelConfig uses it to store Client_VERSION
     * the first time it is seen.
     */
    public static void saveCsdkVersion(Context ctx, String key, String value) {
        SharedPreferences shared = ctx.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        Editor editor = shared.edit();
        editor.putString(key, value);
        editor.apply();
    }
}
