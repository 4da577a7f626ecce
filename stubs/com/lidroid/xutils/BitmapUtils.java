/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads an image ("http(s)://...", "assets/..." or a file path) and sets it on the view: the bitmap of
 * an ImageView, else the background. The config's loading drawable shows meanwhile, its failed drawable
 * when the image cannot be had. Hands the work on to Universal Image Loader (initialised by BaseApplication),
 * which caches the images in memory and shows on an ImageView only the image it was asked for last.
 */
public class BitmapUtils {
	private final Context context;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, String uri, BitmapDisplayConfig config) {
		final Drawable loading = config == null ? null : config.getLoadingDrawable();
		final Drawable failed = config == null ? null : config.getLoadFailedDrawable();
		DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).showImageOnLoading(loading)
				.showImageForEmptyUri(failed).showImageOnFail(failed).build();
		boolean empty = uri == null || uri.length() == 0;
		if (!empty && !uri.contains("://")) {
			uri = uri.startsWith("assets/") ? "assets://" + uri.substring("assets/".length()) : "file://" + uri;
		}
		if (!(container instanceof ImageView)) {
			ImageLoader.getInstance().loadImage(uri, options, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					show(container, loading);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason reason) {
					show(container, failed);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					show(container, bitmap == null ? failed : new BitmapDrawable(context.getResources(), bitmap));
				}
			});
		} else if (empty && failed == null) {
			// nothing to show: the view keeps what it has, a load asked for before is dropped
			ImageLoader.getInstance().cancelDisplayTask((ImageView) container);
		} else {
			ImageLoader.getInstance().displayImage(uri, (ImageView) container, options);
		}
	}

	private static void show(View container, Drawable drawable) {
		if (drawable != null) {
			container.setBackground(drawable);
		}
	}
}
