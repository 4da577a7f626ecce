/*
 * Image-loading callback for AlertGuideActivity. If the guide image fails to load, the activity is
 * closed. Once it loads, the bitmap is put into the activity's guideImage, the GuideBean is marked
 * seen with "1", and the bean is written back through AddressDbHelper.dbManager.
 */
package com.elrovo.supershiper.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.db.AddressDbHelper;

class GuideImageLoadListener implements ImageLoadingListener {
    final AlertGuideActivity activity;
	private final GuideBean guide;

	GuideImageLoadListener(AlertGuideActivity activity,GuideBean mGuide){
		this.activity = activity;
		this.guide = mGuide;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view,
			FailReason failReason) {
		activity.finish();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		activity.guideImage.setImageBitmap(loadedImage);
		guide.setHasSeen("1");
		try {
			// An empty column array is passed to update. A database error is only printed, so the
			// image stays on screen even if the seen flag is not saved.
			AddressDbHelper.dbManager.update(guide, new String[0]);
		} catch (com.lidroid.xutils.exception.DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}

}
