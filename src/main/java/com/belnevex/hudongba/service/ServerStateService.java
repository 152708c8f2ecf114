/*
 * Queries a fixed URL for the server's state. Starting the service runs a ServerStateTask.
 * requestServerState sends one HTTP GET with 10-second timeouts and returns the body text, or null
 * on any error or non-200 status. parseServerState turns that body into a state string: "0" for a
 * null body or a missing key, null for text that is not valid JSON, and otherwise the value of
 * "serverState".
 */
package com.belnevex.hudongba.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 *  查询服务器状态的Service
 */
public class ServerStateService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 获取服务器的状态
		getServerState();
		// This returns the base Service default rather than an explicit flag, so restart after the
		// process is killed follows that default.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 获取服务器状态
	 */
	private void getServerState(){
		// The task is started with two null arguments.
		new ServerStateTask(this).execute(null, null);

	}


	/**
	 * 查询服务器状态
	 * @return 服务器状态
	 */
	final String requestServerState() {
        String responseData = null;
        // Each call builds its own client, and the finally block shuts down its connection manager
        // on both success and failure.
        DefaultHttpClient client = new DefaultHttpClient(this.createHttpParams());
        try {
            HttpGet request = new HttpGet("http://static.server.example/serverState.html");
            request.setHeader("Connection","Keep-Alive");
            // A fresh cookie store per request means no cookies carry over between calls.
            BasicCookieStore cookieStore = new BasicCookieStore();
            client.setCookieStore(cookieStore);
            HttpClientParams.setCookiePolicy(client.getParams(), CookiePolicy.BROWSER_COMPATIBILITY);
            HttpResponse response = client.execute(request);
            // A non-200 status is thrown into the catch block, so the method returns null, the
            // same as a network error.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                throw new Exception(response.getStatusLine().getReasonPhrase());
            }
            HttpEntity resEntity = response.getEntity();
            responseData = EntityUtils.toString(resEntity, "UTF-8");

        } catch (Exception e) {
            // responseData is still null here unless the body was already read, and the finally
            // block still runs.
            return responseData;
        } finally {
            client.getConnectionManager().shutdown();
        }
        return responseData;
	}


    /**
     * 解析服务器状态
     * @return string
     */
    final String parseServerState(String responseData) {
        // A failed request maps to "0", the same result as a reply without the key.
        if (responseData == null) {
            return "0";
        }
        String serverState = "0";
        try {
            JSONObject object = new JSONObject(responseData);
            if (object.has("serverState")) {
                String serverStateTmp = object.getString("serverState");
                serverState = serverStateTmp;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Text that is not valid JSON yields null rather than "0". For example,
            // {"serverState":"1"} gives "1", {} gives "0", and plain text gives null.
            serverState = null;
        }
        return serverState;
    }


	/**
	 * 封装请求参数
	 * @return 参数信息
	 */
	private HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		// Both the connect timeout and the read timeout are 10000 milliseconds.
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		return params;
	}
}
