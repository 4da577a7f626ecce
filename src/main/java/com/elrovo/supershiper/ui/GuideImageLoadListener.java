package com.elrovo.supershiper.ui;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.b_2;
import com.b.a.b.f.a_2;
import com.elrovo.supershiper.bean.GuideBean;
import com.elrovo.supershiper.db.AddressDbHelper;

class GuideImageLoadListener implements a_2 {
    final AlertGuideActivity activity;
	private final GuideBean guide;

	GuideImageLoadListener(AlertGuideActivity activity,GuideBean mGuide){
		this.activity = activity;
		this.guide = mGuide;
	}

	@Override
	public void a(String imageUri, View view) {

	}

	@Override
	public void a(String imageUri, View view,
			b_2 failReason) {
		activity.finish();
	}

	@Override
	public void a(String imageUri, View view,
			Bitmap loadedImage) {
		activity.guideImage.setImageBitmap(loadedImage);
		guide.setHasSeen("1");
		try {
			AddressDbHelper.dbManager.a(guide, new String[0]);
		} catch (com.lidroid.xutils.c.b_2 e) {
			e.printStackTrace();
		}
	}

	@Override
	public void b(String imageUri, View view) {

	}

}
