/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends HTTP requests on background threads (java.net.HttpURLConnection) and calls the
 * RequestCallBack on the main thread: onStart, onLoading, then onSuccess for a status below 300
 * or onFailure. send() delivers the body as text.
 */
public class HttpUtils {
	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils");
			thread.setDaemon(true);
			return thread;
		}
	});

	private final int connTimeout;
	private int soTimeout;
	private int retryCount = 3;
	private String responseTextCharset = "UTF-8";
	private CookieStore cookieStore;

	public HttpUtils(int connTimeout) {
		this.connTimeout = connTimeout;
		this.soTimeout = connTimeout;
	}

	public HttpUtils configSoTimeout(int soTimeout) {
		this.soTimeout = soTimeout;
		return this;
	}

	public HttpUtils configRequestRetryCount(int count) {
		this.retryCount = count;
		return this;
	}

	public HttpUtils configResponseTextCharset(String charset) {
		this.responseTextCharset = charset;
		return this;
	}

	public HttpUtils configCookieStore(CookieStore cookieStore) {
		this.cookieStore = cookieStore;
		return this;
	}

	/**
	 * Here send returns nothing, so a request cannot be cancelled once started; xUtils' send
	 * returns an HttpHandler that the caller can use to cancel it.
	 */
	public <T> void send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> callBack) {
		start(method, url, params, callBack);
	}

	private <T> void start(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onStart();
			}
		});
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Runnable answer;
				try {
					final ResponseInfo<T> info = request(method, url, params, callBack, main);
					answer = new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(info);
						}
					};
				} catch (final HttpException e) {
					answer = new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.getMessage());
						}
					};
				}
				main.post(answer);
			}
		});
	}

	@SuppressWarnings("unchecked")
	private <T> ResponseInfo<T> request(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack, Handler main) throws HttpException {
		IOException last = null;
		for (int attempt = 0; attempt <= Math.max(retryCount, 0); attempt++) {
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(connTimeout);
				conn.setReadTimeout(soTimeout);
				conn.setRequestMethod(method.name());
				if (params != null) {
					for (NameValuePair header : params.getHeaders()) {
						conn.addRequestProperty(header.getName(), header.getValue());
					}
				}
				addCookies(conn);
				HttpEntity entity = method == HttpRequest.HttpMethod.POST && params != null ? params.getEntity() : null;
				if (entity != null) {
					conn.setDoOutput(true);
					if (entity.getContentType() != null) {
						conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
					}
					OutputStream out = conn.getOutputStream();
					entity.writeTo(out);
					out.close();
					// Upload progress is reported only once, after the whole body is written, and
					// reading the answer reports none, whereas xUtils calls onLoading as bytes go
					// out and come in.
					progress(main, callBack, entity.getContentLength(), entity.getContentLength(), true);
				}
				int status = conn.getResponseCode();
				keepCookies(conn);
				if (status >= 300) {
					throw new HttpException(status + " " + conn.getResponseMessage());
				}
				InputStream in = conn.getInputStream();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) != -1; ) {
						out.write(buffer, 0, n);
					}
				} finally {
					in.close();
					out.close();
				}
				return new ResponseInfo<T>((T) out.toString(responseTextCharset), status);
			} catch (IOException e) {
				last = e;
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
		throw new HttpException(last);
	}

	private static void progress(Handler main, final RequestCallBack<?> callBack, final long total, final long current,
			final boolean uploading) {
		main.post(new Runnable() {
			@Override
			public void run() {
				callBack.onLoading(total, current, uploading);
			}
		});
	}

	private void addCookies(HttpURLConnection conn) {
		if (cookieStore == null) {
			return;
		}
		URL url = conn.getURL();
		StringBuilder header = new StringBuilder();
		Date now = new Date();
		for (Cookie cookie : cookieStore.getCookies()) {
			String domain = cookie.getDomain() == null ? url.getHost() : cookie.getDomain().replaceFirst("^\\.", "");
			String path = cookie.getPath() == null ? "/" : cookie.getPath();
			// Only expiry, domain and path decide which stored cookies are sent; the secure flag
			// is not checked, so a secure cookie also goes over plain HTTP, which HttpClient's
			// cookie handling behind xUtils does not do.
			if (!cookie.isExpired(now) && url.getHost().endsWith(domain) && ("/" + url.getPath()).replace("//", "/").startsWith(path)) {
				header.append(header.length() == 0 ? "" : "; ").append(cookie.getName()).append('=').append(cookie.getValue());
			}
		}
		if (header.length() > 0) {
			conn.setRequestProperty("Cookie", header.toString());
		}
	}

	private void keepCookies(HttpURLConnection conn) {
		if (cookieStore == null) {
			return;
		}
		for (Map.Entry<String, List<String>> field : conn.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(field.getKey())) {
				continue;
			}
			for (String value : field.getValue()) {
				for (HttpCookie parsed : HttpCookie.parse(value)) {
					// The Secure attribute of the answer's cookie is not copied onto the stored
					// cookie.
					BasicClientCookie cookie = new BasicClientCookie(parsed.getName(), parsed.getValue());
					cookie.setDomain(parsed.getDomain() == null ? conn.getURL().getHost() : parsed.getDomain());
					cookie.setPath(parsed.getPath() == null ? "/" : parsed.getPath());
					if (parsed.getMaxAge() >= 0) {
						cookie.setExpiryDate(new Date(System.currentTimeMillis() + parsed.getMaxAge() * 1000));
					}
					cookieStore.addCookie(cookie);
				}
			}
		}
	}
}
