/*
 * Factory that builds unstarted GET or POST Runnables; nothing is sent until a Runnable is
 * executed, for example by WorkHandler.
 */
package com.solvivik.union.sdk.project_util.http.runnables;

import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;

public class CloudLadderHttp {
    public static Runnable get(String url, HttpListener handler){
        return new GetRunnable(url, handler);
    }

    public static Runnable post(String url, String data, HttpListener handler){
        return new PostRunnable(url, data, handler);
    }
}
