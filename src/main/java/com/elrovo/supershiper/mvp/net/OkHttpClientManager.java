/*
 * Sends HTTP requests through one shared OkHttpClient held by a lazily created singleton, and
 * delivers every outcome on the main thread. POST and GET both build a Request from Param pairs
 * and pass it to deliver. deliver enqueues the request, reads the body, and either returns the
 * text or parses it as JSON into the type captured by the ResultCallback subclass. Downloads take
 * a separate path that streams the body into a file. Errors at any stage go through sendError and
 * successes through sendSuccess, and both post to a main-looper Handler.
 */
package com.elrovo.supershiper.mvp.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

/**
 * 网络请求管理：一个共用的OkHttp客户端，异步发送，结果在主线程回调
 */
public class OkHttpClientManager {

	private static OkHttpClientManager instance;

	private final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main looper, so onResponse and onError run on the UI thread rather than on
	 * OkHttp's worker threads.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final PostDelegate postDelegate = new PostDelegate();
	private final GetDelegate getDelegate = new GetDelegate();

	private OkHttpClientManager() {
		client.setConnectTimeout(10, TimeUnit.SECONDS);
		client.setReadTimeout(30, TimeUnit.SECONDS);
	}

	public static synchronized OkHttpClientManager getInstance() {
		if (instance == null) {
			instance = new OkHttpClientManager();
		}
		return instance;
	}

	public PostDelegate getPostDelegate() {
		return postDelegate;
	}

	public GetDelegate getGetDelegate() {
		return getDelegate;
	}

	/**
	 * POST表单，并附带保存的token
	 */
	public static void postTAndToken(String url, Param[] params, ResultCallback<?> callback) {
		FormEncodingBuilder builder = formOf(params);
		// Added after the caller's params, so if the caller also supplies a token field, both are
		// sent.
		builder.add("token", PrefsUtils.getString("token", ""));
		Request request = new Request.Builder().url(url).post(builder.build()).build();
		getInstance().deliver(request, callback);
	}

	/**
	 * 下载文件到目录destFileDir，文件名取url的最后一段；成功时回调文件的绝对路径
	 */
	public void downloadAsyn(final String url, final String destFileDir, final ResultCallback<?> callback) {
		final Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				sendError(req, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					// A non-2xx response closes its body and is reported as an IOException naming
					// the status code.
					if (!response.isSuccessful()) {
						response.body().close();
						throw new IOException("HTTP " + response.code());
					}
					File dir = new File(destFileDir);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					// The file name is everything after the last "/", so ".../files/app.apk" gives
					// app.apk. An existing file with that name is overwritten.
					File file = new File(dir, url.substring(url.lastIndexOf("/") + 1));
					is = response.body().byteStream();
					fos = new FileOutputStream(file);
					byte[] buf = new byte[2048];
					int len;
					while ((len = is.read(buf)) != -1) {
						fos.write(buf, 0, len);
					}
					fos.flush();
					sendSuccess(file.getAbsolutePath(), callback);
				} catch (IOException e) {
					sendError(response.request(), e, callback);
				} finally {
					// Streams are closed here whether copying succeeded or not.
					try {
						if (is != null) {
							is.close();
						}
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	private static FormEncodingBuilder formOf(Param[] params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		if (params != null) {
			for (Param param : params) {
				// 值为null的字段不发送
				if (param.value != null) {
					builder.add(param.key, param.value);
				}
			}
		}
		return builder;
	}

	private void deliver(Request request, final ResultCallback<?> callback) {
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request req, IOException e) {
				sendError(req, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					// string() reads the whole body and closes it. It runs before the status check
					// so the connection is released in both cases.
					String body = response.body().string();
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					// Identity check against String.class: callbacks typed String or left untyped
					// receive the raw text, and every other type goes through fastjson.
					if (callback.type == String.class) {
						sendSuccess(body, callback);
					} else {
						sendSuccess(JSON.parseObject(body, callback.type), callback);
					}
				} catch (Exception e) {
					sendError(response.request(), e, callback);
				}
			}
		});
	}

	private void sendError(final Request request, final Exception e, final ResultCallback<?> callback) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(request, e);
			}
		});
	}

	private void sendSuccess(final Object result, final ResultCallback callback) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				callback.onResponse(result);
			}
		});
	}

	public class PostDelegate {
		/**
		 * 以表单方式POST参数
		 */
		public void postJsonAsyn(String url, Param[] params, ResultCallback<?> callback, Object tag) {
			// The tag is attached to the Request so the call can be matched by it later.
			Request request = new Request.Builder().url(url).post(formOf(params).build()).tag(tag).build();
			deliver(request, callback);
		}
	}

	public class GetDelegate {
		/**
		 * 以查询串方式GET参数
		 */
		public void getAsyn(String url, Param[] params, ResultCallback<?> callback) {
			HttpUrl.Builder builder = HttpUrl.parse(url).newBuilder();
			// params must not be null here, unlike formOf, which accepts null.
			for (Param param : params) {
				// 值为null的字段不发送
				if (param.value != null) {
					// Key and value are encoded by Uri.encode and then added as already encoded,
					// so OkHttp does not encode them a second time.
					builder.addEncodedQueryParameter(Uri.encode(param.key), Uri.encode(param.value));
				}
			}
			deliver(new Request.Builder().url(builder.build()).build(), callback);
		}
	}

	public static class Param {
		public String key;
		public String value;

		public Param(String key, String value) {
			this.key = key;
			this.value = value;
		}
	}

	/**
	 * 结果类型取自子类的泛型参数：String或未声明（Object）时回调原文，否则按JSON解析成该类型
	 */
	public static abstract class ResultCallback<T> {
		final Type type;

		public ResultCallback() {
			// Reads the type argument from the subclass. new ResultCallback<CouponList>(){} gives
			// CouponList, while a raw subclass keeps the String default.
			Type superclass = getClass().getGenericSuperclass();
			Type t = String.class;
			if (superclass instanceof ParameterizedType) {
				t = ((ParameterizedType) superclass).getActualTypeArguments()[0];
			}
			// Object is mapped to String, so ResultCallback<Object> also receives raw text.
			type = t == Object.class ? String.class : t;
		}

		public abstract void onError(Request request, Exception e);

		public abstract void onResponse(T response);
	}
}
