package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.a.b_2;
import com.b.a.b.f.c_2;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.BaseApplication;

class RoundedImageLoadingListener extends c_2 {

    @Override
    public void a(String imageUri, View view, b_2 failReason) {
        super.a(imageUri, view, failReason);
        ImageView img = (ImageView) view;
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.me_icon_portrait);
        img.setImageBitmap(RoundBitmapUtils.toRoundBitmap(bitmap));
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
        // Nothing is rounded when either the uri or the bitmap is null; the view keeps what the
        // superclass set.
        if (imageUri == null || loadedImage == null) return;
        ImageView img = (ImageView) view;
        img.setImageBitmap(RoundBitmapUtils.toRoundBitmap(loadedImage));
    }

}
