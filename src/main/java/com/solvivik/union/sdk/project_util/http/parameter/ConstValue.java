/*
 * Connect and read timeouts, in milliseconds, applied to each HTTP connection.
 */
package com.solvivik.union.sdk.project_util.http.parameter;

public class ConstValue {
    public final static int CONNECT_TIME_OUT = 5000;
    public final static int READ_TIME_OUT = 5000;
}
