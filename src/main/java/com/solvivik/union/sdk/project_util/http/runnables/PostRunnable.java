package com.solvivik.union.sdk.project_util.http.runnables;

import com.solvivik.union.sdk.project_util.http.listeners.HttpListener;
import com.solvivik.union.sdk.project_util.http.parameter.ConstValue;
import com.solvivik.union.sdk.project_util.http.parameter.HttpCode;
import com.solvivik.union.sdk.project_util.utils.LogUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Runs one blocking POST with a JSON body and reports one listener callback per run.
 */
public class PostRunnable implements Runnable {
    private String mUrl;
    private String mData;
    private HttpListener mResponseHandler = null;

    public PostRunnable(String url, String data, HttpListener handler){
        mUrl = url;
        mData = data;
        mResponseHandler = handler;
    }

    @Override
    public void run() {
        LogUtils.e("=========POST Request Begin ===========");
        LogUtils.e("Request url : " + mUrl);

        try {
            // Creates connection
            URL httpUrl = new URL(mUrl);//Creates the URL for the desired path from the string.
            HttpURLConnection httpURLConnection = (HttpURLConnection)httpUrl.openConnection();//Obtains a new HttpURLConnection instance to refer to the resource specified by this URL.

            // Headers must be set before the output stream is opened, otherwise the connection
            // rejects them.
            httpURLConnection.addRequestProperty("Content-Type", "application/json");
            httpURLConnection.addRequestProperty("Accept-Charset", "UTF-8");//Adds the specified request property to this HttpURLConnection object.
            httpURLConnection.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);//Specifies a number of milliseconds to wait for a connection to be established
            httpURLConnection.setReadTimeout(ConstValue.READ_TIME_OUT);//Specifies a number of milliseconds to wait to read data from the input stream
            httpURLConnection.setRequestMethod("POST");//Sets the request command which specifies the method for making HTTP requests in this HttpURLConnection object.

            if (httpURLConnection instanceof HttpsURLConnection) {
                SSLContext sslcontext = SSLContext.getInstance("TLS");
                // Default key managers, trust managers and random source are used.
                sslcontext.init(null, null, null);
                ((HttpsURLConnection)httpURLConnection).setSSLSocketFactory(sslcontext.getSocketFactory());
            }

            // send POST output request
            if(mData != null){
                LogUtils.e("Request data : " + mData);
                httpURLConnection.setDoOutput(true);//Sets the flag indicating whether this URLConnection allows output.
                DataOutputStream data = new DataOutputStream(httpURLConnection.getOutputStream());//Obtains a new OutputStream instance to refer to the output of this URLConnection.
                // Encoded explicitly as UTF-8 so the bytes match the Accept-Charset header rather
                // than the platform default charset.
                data.write(mData.getBytes("UTF-8"));//Writes the UTF-8 bytes of the request data to this stream.

                data.flush();//Flushes this stream by writing any buffered output to the underlying stream.
                // Closing the stream completes the request body; the response can only be read
                // afterwards.
                data.close();
            }

            //获取得到的数据
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            int responseCode = httpURLConnection.getResponseCode();
            if(responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NO_CONTENT) {
                String pre_read;
                StringBuilder resultContext = new StringBuilder();
                // Line breaks are removed, so the body is concatenated into one line.
                while ((pre_read = reader.readLine()) != null) {
                    resultContext.append(pre_read);
                }

                // Always true, so the failure branch is never taken.
                if(resultContext != null){
                    mResponseHandler.onSuccess(HttpCode.CODE_SUCCESS, resultContext.toString());
                }else{
                    mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "生成对象失败");
                }
            }else{
                // Reports the reason phrase rather than the numeric code, so the message may hold
                // text such as "Created" for a 201.
                String message = httpURLConnection.getResponseMessage();
                mResponseHandler.onFailure(HttpCode.CODE_FAILURE, "Request http server failed!http code : " + message);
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
        LogUtils.e("********** Post Request End **********");
    }
}
