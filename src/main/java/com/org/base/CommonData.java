/*
 * Holds the text of the script asset that MyActivity loads and pulls the quoted Game_Url value out
 * of it, returning an empty string when nothing was loaded or matched.
 */
package com.org.base;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonData {
    static String configData = "";

    public static String nativeGetConfigData() {
        return configData;
    }

    public static String getGameUrl() {
        if (configData.equals("")) return "";
        // Removes lines that start with // up to their carriage return, so a commented-out
        // Game_Url entry is not matched.
        String data = configData.replaceAll("\\n//([\\s\\S]*?)\\r", "");
        Log.i("LayaBox", "data:" + data);

        Pattern r = Pattern.compile("Game_Url\\s?:\\s?\\\"(.+?)\"\\s?,\\s?");
        Matcher m = r.matcher(data);
        if (m.find()) return m.group(1);
        return "";
    }
}
