/*
 * Text helpers: read a whole stream as GBK text, check that a string fits an 11-digit
 * mobile-number pattern, and split a URL's query string into a key/value map. parseQueryParams
 * relies on extractQuery to isolate the text after the first '?'. It returns an empty map when no
 * query is present.
 */
package com.solvivik.union.sdk.project_util.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {

	/**
	 * Returns every line followed by '\n', so the result ends with a newline even if the source
	 * did not. If an IOException occurs during reading, the text read so far is returned.
	 */
	public static String readStream(InputStream is) {
		InputStreamReader isr;
		try {
			isr = new InputStreamReader(is, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			isr = null;
		}
		BufferedReader buffer = new BufferedReader(isr);
		String line = "";
		StringBuffer sb = new StringBuffer("");
		try {
			while ((line = buffer.readLine()) != null) {
				sb.append(line);
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 判断是否手机号
	 */
	public static boolean isPhoneNumber(String str){
		// Matches exactly 11 digits: a '1', then a digit from 1 to 9, then nine more digits. A
		// number starting "10" or having 12 digits does not match.
		Pattern pattern = Pattern.compile("^1[1-9]\\d{9}$");
		Matcher matcher = pattern.matcher(str);

		return matcher.matches();
	}

    public static HashMap<String,Object> parseQueryParams(String url){
	    HashMap<String,Object> queryParams = new HashMap<>();

        String params = extractQuery(url);
        if(params!=null){ // 正确获取到参数
            // Empty segments from "&&" produce an empty key and are skipped by the isEmpty check.
            String [] strings = params.split("[&]");
            for(int i = 0; i < strings.length ; i++ ){
                // The limit of 2 splits only at the first '=': "a=b=c" gives key a and value
                // "b=c". A bare "flag" maps to "". A duplicate key keeps its last value, and
                // values are not URL-decoded.
                String [] keyValue = strings[i].split("[=]", 2);
                if(keyValue.length > 1){
                    queryParams.put(keyValue[0],keyValue[1]);
                }else if(!keyValue[0].isEmpty()){
                    queryParams.put(keyValue[0],"");
                }
            }
        }

        return queryParams;
    }

    private static String extractQuery(String url){
	    String params = null;
	    String source = url.trim();
        String temp[] = null;

        // Only temp[1] is kept, so "p?a=1?b=2" yields "a=1". For "p?" split drops the trailing
        // empty piece, so the result is null.
        temp = source.split("[?]");
        if(source.length()>1 && temp.length > 1 && temp[1] != null){
            params = temp[1];
        }

        return params;
    }

    private static String extractPath(String url){
        String path = null;
        String source = url.trim();
        String temp[] = null;

        // Returns the text before the first '?', or null when no non-empty query follows it.
        temp = source.split("[?]");
        if(source.length()>1 && temp.length > 1 && temp[0] != null){
            path = temp[0];
        }

        return path;
    }
}
