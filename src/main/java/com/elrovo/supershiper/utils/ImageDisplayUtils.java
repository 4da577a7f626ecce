package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.elrovo.supershiper.R;

public class ImageDisplayUtils {

	public ImageDisplayUtils() {
	}

	/**
	 * Settings are chained on a new f_2 and finished by the final a() call.
	 */
	public static d_2 buildOptions(int loadingResId, int emptyResId, int failResId) {
		d_2 options = new f_2()
				.a(loadingResId)
				.b(emptyResId).c(failResId)
				.a(Bitmap.Config.ARGB_8888).a(true).b(true).d(true)
				.a(com.b.a.b.a.e.EXACTLY).a();
		return options;
	}

	public static d_2 buildDefaultOptions(int failResId) {
		// The same drawable id is used for all three resource slots.
		return buildOptions(R.drawable.current_driver_1, R.drawable.current_driver_1, R.drawable.current_driver_1);
	}


	public static <T extends ImageView> void displayImage(T imageView, String url) {
		// The listener rounds the image after it is loaded.
		g_2.a().a(url, imageView, buildDefaultOptions(0), new RoundedImageLoadingListener());
	}

}
