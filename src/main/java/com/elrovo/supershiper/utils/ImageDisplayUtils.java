/*
 * Builds Universal Image Loader display options and starts loads whose results
 * RoundedImageLoadingListener turns into circular bitmaps.
 */
package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.elrovo.supershiper.R;

public class ImageDisplayUtils {

	public ImageDisplayUtils() {
	}

	/**
	 * Settings are chained on a new DisplayImageOptions.Builder and finished by the final build() call.
	 */
	public static DisplayImageOptions buildOptions(int loadingResId, int emptyResId, int failResId) {
		// Images are decoded as ARGB_8888, cached in memory and on disk, oriented from EXIF data
		// and scaled down exactly to the target size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loadingResId)
				.showImageForEmptyUri(emptyResId).showImageOnFail(failResId)
				.bitmapConfig(Bitmap.Config.ARGB_8888).cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY).build();
		return options;
	}

	public static DisplayImageOptions buildDefaultOptions(int failResId) {
		// One drawable serves the loading, empty-URI and failure states.
		return buildOptions(R.drawable.current_driver_1, R.drawable.current_driver_1, R.drawable.current_driver_1);
	}


	public static <T extends ImageView> void displayImage(T imageView, String url) {
		// The listener swaps the shown bitmap for a round copy on completion, and for a round
		// default portrait on failure.
		ImageLoader.getInstance().displayImage(url, imageView, buildDefaultOptions(0), new RoundedImageLoadingListener());
	}

}
