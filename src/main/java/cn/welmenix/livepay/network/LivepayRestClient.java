package cn.welmenix.livepay.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.HttpEntity;

/**
 * Static access to the app's server through one AsyncHttpClient. Every path is relative to
 * BASE_URL, which also serves the goods pictures.
 */
public class LivepayRestClient {
	/**
	 * The system property livepay.server.url, else the server on this machine.
	 */
	public static final String BASE_URL = System.getProperty("livepay.server.url", "http://127.0.0.1:18080");

	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void get(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(BASE_URL + url, params, responseHandler);
	}

	public static void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(BASE_URL + url, params, responseHandler);
	}

	public static void post(Context context, String url, HttpEntity entity, String contentType,
			AsyncHttpResponseHandler responseHandler) {
		client.post(context, BASE_URL + url, entity, contentType, responseHandler);
	}
}
