/*
 * Static entry point that validates a URL, wraps the request in a Runnable and queues it on the
 * shared worker thread, so the listener is called back on that thread rather than on the caller's.
 * clearTasks drops queued requests but leaves one that is already running; destroy also quits the
 * worker's Looper.
 */
package com.solvivik.union.sdk.project_util.http;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;
import com.solvivik.union.sdk.project_util.http.runnables.CloudLadderHttp;
import com.solvivik.union.sdk.project_util.http.runnables.WorkHandler;
import com.solvivik.union.sdk.project_util.utils.LogUtils;

import org.json.JSONObject;

public class HttpManager {
    public static final String Tag = "HttpManager";

    public static void clearTasks(){
        WorkHandler.getInstance().clearTasks();
    }

    public static void destroy(){
        clearTasks();
        WorkHandler.getInstance().close();
    }

    public static void get(@NonNull String url, @NonNull HttpListener handler){
        // An empty or null URL is only logged; the listener is never called.
        if(TextUtils.isEmpty(url)){
            LogUtils.e("url can not be null or empty string");
            return;
        }
        Runnable runnable = CloudLadderHttp.get(url, handler);
        WorkHandler.getInstance().postRunnableSafely(runnable);
    }

    public static void post(@NonNull String url, @NonNull JSONObject jsonObject, @NonNull HttpListener handler){
        if(TextUtils.isEmpty(url)){
            LogUtils.e("url can not be empty string");
            return;
        }

        Runnable runnable;
        // A null body becomes an empty string, so the POST is still sent, with zero body bytes.
        if(jsonObject != null){
            String data = jsonObject.toString();
            runnable = CloudLadderHttp.post(url, data, handler);
        }else{
            runnable = CloudLadderHttp.post(url, "", handler);
        }
        WorkHandler.getInstance().postRunnableSafely(runnable);
    }
}
