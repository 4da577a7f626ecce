/* A small replacement of xUtils 2 (com.lidroid.xutils), written for this project from its callers. */
package com.lidroid.xutils.bitmap;

import android.graphics.drawable.Drawable;

/** What BitmapUtils.display shows while an image loads and when it cannot be loaded. */
public class BitmapDisplayConfig {
	private Drawable loadingDrawable;
	private Drawable loadFailedDrawable;

	public Drawable getLoadingDrawable() {
		return loadingDrawable;
	}

	public void setLoadingDrawable(Drawable loadingDrawable) {
		this.loadingDrawable = loadingDrawable;
	}

	public Drawable getLoadFailedDrawable() {
		return loadFailedDrawable;
	}

	public void setLoadFailedDrawable(Drawable loadFailedDrawable) {
		this.loadFailedDrawable = loadFailedDrawable;
	}
}
