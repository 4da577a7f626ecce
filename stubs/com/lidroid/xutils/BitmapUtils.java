/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image ("http(s)://...", "assets/..." or a file path) on a background thread, scaled
 * down to the screen, and sets it on the view: the bitmap of an ImageView, else the background.
 * The config's loading drawable shows meanwhile, its failed drawable when the image cannot be had.
 * Loaded images stay in a memory cache; a view shows only the image it was asked for last.
 */
public class BitmapUtils {
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "BitmapUtils");
			thread.setDaemon(true);
			return thread;
		}
	});
	/** The uri each view waits for; read and written on the main thread only. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();

	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, BitmapDisplayConfig config) {
		final Drawable failed = config == null ? null : config.getLoadFailedDrawable();
		Bitmap cached = uri == null ? null : CACHE.get(uri);
		if (uri == null || uri.length() == 0 || cached != null) {
			PENDING.remove(container);
			show(container, cached == null ? failed : new BitmapDrawable(context.getResources(), cached));
			return;
		}
		PENDING.put(container, uri);
		if (config != null && config.getLoadingDrawable() != null) {
			show(container, config.getLoadingDrawable());
		}
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap loaded = null;
				try {
					loaded = load(uri);
				} catch (Exception e) {
					Log.w("BitmapUtils", "cannot load " + uri, e);
				}
				final Bitmap bitmap = loaded;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (!uri.equals(PENDING.get(container))) {
							return;
						}
						PENDING.remove(container);
						if (bitmap != null) {
							CACHE.put(uri, bitmap);
						}
						show(container, bitmap == null ? failed : new BitmapDrawable(context.getResources(), bitmap));
					}
				});
			}
		});
	}

	private static void show(View container, Drawable drawable) {
		if (drawable == null) {
			return;
		}
		if (container instanceof ImageView) {
			((ImageView) container).setImageDrawable(drawable);
		} else {
			container.setBackground(drawable);
		}
	}

	private Bitmap load(String uri) throws IOException {
		InputStream in;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			in = conn.getInputStream();
		} else if (uri.startsWith("assets/")) {
			in = context.getAssets().open(uri.substring("assets/".length()));
		} else {
			in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1; ) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			in.close();
		}
		byte[] data = bytes.toByteArray();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		DisplayMetrics screen = context.getResources().getDisplayMetrics();
		int max = Math.max(Math.max(screen.widthPixels, screen.heightPixels), 480);
		options.inSampleSize = 1;
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > max) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
