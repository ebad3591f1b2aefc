/*
 * Polls the order status after a payment until the server reports it paid or ten requests have
 * been made. queryOrder starts a dedicated HandlerThread and posts a RetryRunnable, which waits
 * and then calls retryQuery. Each query's response comes back through PayQueryListener, which
 * calls onPaySuccess or scheduleRetry. Success reports endPay(true) to statistics and stops the
 * thread.
 */
package com.solvivik.union.sdk.project_mm.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.solvivik.union.sdk.project_mm.web_ui.view.WaitDialog;
import com.solvivik.union.sdk.project_util.utils.LogUtils;
import com.solvivik.union.sdk.service_manager.plugin_interface.IStatistics;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttp;
import com.solvivik.union.sdk.service_manager.utils.http.UnionHttpListener;

import java.util.HashMap;

import org.json.JSONObject;

public class PayResultHandler {
    private static final int RETRY_DELAY_MS = 2 * 1000;
    private static final int MAX_RETRY_COUNT = 10;
    private HashMap<String,String> payParams;
    private IStatistics statistics;

    public PayResultHandler(HashMap<String, String> payParams, IStatistics statistics) {
        LogUtils.e("HandlePayResultUtil init");
        this.payParams = payParams;
        this.statistics = statistics;
    }

    /**
     * 记录重试次数
     */
    private int retryCount = 0;

    private Handler handler;
    private HandlerThread handlerThread;
    private UnionHttpListener httpListener = new PayQueryListener(this);

    public void queryOrder() {
        LogUtils.e("HandlePayResultUtil queryOrder");
        WaitDialog.dismissWaitDialog();
        handlerThread = new HandlerThread("FKHandlerThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        handler.post(queryRunnable);
    }

    Runnable queryRunnable = new RetryRunnable(this);

    final void onPaySuccess(JSONObject responseJson) {
        LogUtils.e("HandlePayResultUtil pay success");
        // 支付成功
        // 统计
        statistics.endPay(true, responseJson);

        // 停止重试
        if (handler != null) {
            handler.removeCallbacks(queryRunnable);
            handler = null;
            handlerThread.quit();
        }
    }

    final void scheduleRetry() {
        // 重试逻辑
        retryQuery();
    }

    final void retryQuery() {
        retryCount++;
        // Counts calls, not responses: calls 1 to 10 each sleep 2000 ms on the current thread and
        // then send request 3004, while call 11 stops the thread instead. The first request
        // therefore goes out about 4 seconds after queryOrder, 2 s in RetryRunnable plus 2 s here.
        if (retryCount <= MAX_RETRY_COUNT) {
            // 停止2秒后，再次调用查询接口
            try {
                Thread.sleep(RETRY_DELAY_MS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            new UnionHttp(3004, payParams, null, httpListener).startRequest();
        } else {
            // 达到最大重试次数，停止重试
            if (handler != null) {
                handler.removeCallbacks(queryRunnable);
                handler = null;
                handlerThread.quit();
            }
        }
    }
}
