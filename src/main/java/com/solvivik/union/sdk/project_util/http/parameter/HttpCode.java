/*
 * Result codes passed as the first argument to HttpListener callbacks.
 */
package com.solvivik.union.sdk.project_util.http.parameter;

public class HttpCode {
    public final static int CODE_FAILURE = -1;
    public final static int CODE_CANCEL = 0;
    public final static int CODE_SUCCESS = 1;
}
