/*
 * Runs blocking HTTP GET and POST requests with a new Apache HttpClient on each call and keeps the
 * last response text in one static field. doGet returns the status code and doPost returns 0, so
 * callers read the body or error message through getResult right after the request.
 */
package com.zalrilin.push;

import com.org.base.MyApplication;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class HttpUtil {

	/**
	 * Both methods write this field and nothing clears it, so it holds whatever the latest request
	 * stored.
	 */
	private static String result;

	/**
	 * Returns the HTTP status, or 0 when the request throws; the body is stored only for status
	 * 200, and otherwise result keeps its previous value.
	 */
	public static int doGet(String path) {
		int nCode = 0;
		HttpGet httpGet = new HttpGet(path);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			HttpResponse response = httpClient.execute(httpGet);
			nCode = response.getStatusLine().getStatusCode();
			if (nCode == HttpURLConnection.HTTP_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");

			}
		} catch (ClientProtocolException e) {
			// A failure stores a localized message looked up by resource name in place of a body.
			result = MyApplication.getContext().getString(
					MyApplication.getContext().getResources().getIdentifier("client_protocol_error", "string",
							MyApplication.getContext().getPackageName()));
			e.printStackTrace();
		} catch (IOException e) {
			result = MyApplication.getContext().getString(
					MyApplication.getContext().getResources().getIdentifier("server_error", "string",
							MyApplication.getContext().getPackageName()));
			e.printStackTrace();
		}
		return nCode;
	}

	/**
	 * Sends params form-encoded as UTF-8; on a non-200 reply, result holds the status line text in
	 * place of a body.
	 */
	public static int doPost(String path, List<NameValuePair> params) {
		HttpPost httpPost = new HttpPost(path);
		HttpClient httpClient = new DefaultHttpClient();
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			HttpResponse response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
				result = EntityUtils.toString(response.getEntity(), "UTF-8");
			} else {
				result = response.getStatusLine().toString();
			}
		} catch (UnsupportedEncodingException e) {
			result = MyApplication.getContext().getString(
					MyApplication.getContext().getResources().getIdentifier("coding_error", "string",
							MyApplication.getContext().getPackageName()));
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			result = MyApplication.getContext().getString(
					MyApplication.getContext().getResources().getIdentifier("client_protocol_error", "string",
							MyApplication.getContext().getPackageName()));
			e.printStackTrace();
		} catch (IOException e) {
			result = MyApplication.getContext().getString(
					MyApplication.getContext().getResources().getIdentifier("server_error", "string",
							MyApplication.getContext().getPackageName()));
			e.printStackTrace();
		}
		return 0;
	}

	public static String getResult() {
		return result;
	}

}
