package cn.welmenix.livepay.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Static access to the app's server through one AsyncHttpClient. Every path is relative to
 * BASE_URL, which also serves the goods pictures.
 */
public class LivepayRestClient {
	/**
	 * The system property livepay.server.url, else the server on this machine.
	 */
	public static final String BASE_URL = System.getProperty("livepay.server.url", "http://127.0.0.1:18080");

	private static AsyncHttpClient client = new AsyncHttpClient() {
		// 每个请求用自己的HttpContext（以共用的为父）：共用的那一个不是线程安全的，
		// 并发请求会拿到别的请求已释放的连接（Connection has been shut down）
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler, Context context) {
			return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType,
					responseHandler, context);
		}
	};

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
