/*
 * Posted by PayResultHandler.queryOrder onto its HandlerThread: waits two seconds, then makes the
 * first retryQuery call, and an interrupt skips that call.
 */
package com.solvivik.union.sdk.project_mm.utils;

public class RetryRunnable implements Runnable {
    final PayResultHandler owner;

    RetryRunnable(PayResultHandler payResultHandler) {
        this.owner = payResultHandler;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(2000); // 等待2秒后开始查询
            owner.retryQuery();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
