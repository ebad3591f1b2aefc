/*
 * Small static helpers used across the SDK: dp/px conversion, half-up decimal formatting built on
 * pow and padLeft, a Base64 round trip for Java-serialized objects, soft keyboard show and hide,
 * and reading the app's display label. Each method stands alone and keeps no state, so they can be
 * called in any order. fromBase64 only reads text in the form that toBase64 writes: an
 * ObjectOutputStream stream encoded with Base64.DEFAULT.
 */
package com.solvivik.union.sdk.project_util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CommonUtils {

    /**
     * Multiplies by a on each of b passes, so pow(10, 2) is 100, and any b of zero or below gives
     * 1.
     */
    public static  float pow(float a, int b) {
        float result = 1;
        for (int i = 0; i < b; i++) {
            result = result * a;
        }
        return result;
    }

    public static int dpToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds a positive result half up: at density 2.0, 10.3dp
        // gives 20.6 + 0.5 = 21.1, which is 21px.
        return (int) (dip * scale + 0.5f);
    }

    public static Object fromBase64(String text) throws java.io.IOException, java.lang.ClassNotFoundException {

        //取得二进制
        byte[] bytes = Base64.decode(text.getBytes(), Base64.DEFAULT);
        //反序列化
        ByteArrayInputStream bin = new ByteArrayInputStream(bytes);
        ObjectInputStream ois = new ObjectInputStream(bin);
        //取得Java对象
        Object result = ois.readObject();
        ois.close();
        //返回
        return result;
    }

    public static String formatDouble(double fNumber, int bits) {
        double d = fNumber;
        String sign = "";
        // The magnitude is rounded and the sign is added back afterwards, so -2.5 with bits 0
        // gives "-3". A negative value that rounds to zero keeps its sign, so -0.2 with bits 0
        // gives "-0".
        if (d < 0) {
            d = d * -1;
            sign = "-";
        }

        String ret = "";
        if (bits == 0) {
            int t = (int) (d + 0.5);
            ret = sign.equals("-") ? "-" + Integer.toString(t) : Integer.toString(t);
        } else {
            int a = (int) pow(10F, bits);
            // Adding 0.5/a before truncating rounds half up at the last kept digit; 1.0 with bits
            // 2 gives n = (long)100.5 = 100.
            long n = (long) ((d + (0.5 / a)) * a);
            // The remainder is left-padded to bits digits so zeros after the point survive: 100 %
            // 100 is 0, which becomes "00", and the result is "1.00".
            String sTail = padLeft(Long.toString(Math.abs(n) % a), bits);
            ret = ((n / a == 0) ? sign + "0" : sign + Long.toString(n / a)) + "."
                    + sTail;
        }
        return ret;
    }

    public static String toBase64(Object obj) throws java.io.IOException {
        //序列化
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        ObjectOutputStream oos = new ObjectOutputStream(bout);
        //将Java对象 -> 字节流
        oos.writeObject(obj);
        //byte[] -> Base64
        String result = new String(Base64.encode(bout.toByteArray(), Base64.DEFAULT));
        oos.close();
        //返回
        return result;
    }

    public static String padLeft(String str, int minlength) {
        return padLeftWith(str, minlength, "0");
    }

    public static String padLeftWith(String str, int minlength, String ch) {
        // Each pass puts ch in front, so padLeft("5", 3) is "005", and a string already at least
        // minlength long comes back unchanged.
        while (str.length() < minlength) {
            str = ch + str;
        }
        return str;
    }

    public static void toggleKeyboard(Context context){
        InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public static void hideKeyboard(Context context,View view){
        InputMethodManager manager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view must be attached to a window, since its window token is what tells the system
        // which input to close.
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // This is the inverse of dpToPx with the same half-up rounding: 45px at density 3.0 gives
        // 15 + 0.5, which is 15dp.
        return (int) (pxValue / scale + 0.5f);
    }


    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            // Looks up this app's own package, whose label the next statement reads.
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }
}
