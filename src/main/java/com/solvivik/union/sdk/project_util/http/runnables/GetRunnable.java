/*
 * Performs one blocking HTTP GET when run, reads the whole response body, and reports the outcome
 * through the HttpListener on whichever thread runs it. Each of the four caught exception types
 * becomes onFailure with CODE_FAILURE and the exception's message.
 */
package com.solvivik.union.sdk.project_util.http.runnables;

import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;
import com.solvivik.union.sdk.project_util.http.parameter.ConstValue;
import com.solvivik.union.sdk.project_util.http.parameter.HttpCode;
import com.solvivik.union.sdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class GetRunnable implements Runnable {
    private String mUrl;
    private HttpListener mResponseHandler = null;

    public GetRunnable(String url, HttpListener handler){
        mUrl = url;
        mResponseHandler = handler;
    }

    @Override
    public void run() {
        LogUtils.e("========Get Request Begin=========");
        LogUtils.e("Request url : " + mUrl);

        try {
            URL url = new URL(mUrl);//实例化链接
            HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);//设置连接打开时间 5秒
            httpURLConnection.setReadTimeout(ConstValue.READ_TIME_OUT);//设置读取流时间 5秒
            httpURLConnection.setRequestMethod("GET");//设置连接方式 GET
            // For HTTPS, a new TLS context initialised with nulls uses the platform's default key
            // managers and trust managers.
            if (httpURLConnection instanceof HttpsURLConnection) {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                sslcontext.init(null, null, null);
                ((HttpsURLConnection)httpURLConnection).setSSLSocketFactory(sslcontext.getSocketFactory());
            }

            //获取得到的数据
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));

            // getInputStream above has already connected and sent the request; for 4xx and 5xx
            // statuses HttpURLConnection throws IOException there, so those statuses reach the
            // IOException catch rather than this check.
            int responseCode = httpURLConnection.getResponseCode();
            // Only 200 and 204 count as success; any other status that gets this far, such as 201,
            // is reported as a failure with its numeric code.
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                String pre_read;
                StringBuilder resultContext = new StringBuilder();
                // readLine strips line terminators, so the lines of the body are joined with no
                // separator; for example "a\nb" is delivered as "ab".
                while ((pre_read = reader.readLine()) != null) {
                    resultContext.append(pre_read);
                }

                if(resultContext != null){
                    mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, resultContext.toString());
                }else{
                    mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "生成对象失败");
                }
            }else{
                mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "Request http server failed!http code : " + responseCode);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (IOException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            mResponseHandler.onFailure(HttpCode.CODE_FAILURE, e.getLocalizedMessage());
        }
        // Logged after each attempt, whether it succeeded or failed in one of the caught exception
        // types.
        LogUtils.e("********** Get Request End **********");
    }
}
