/*
 * Rounds each loaded image with RoundBitmapUtils before it is shown, and on failure shows a
 * rounded default portrait instead. Both callbacks cast the view to ImageView.
 */
package com.elrovo.supershiper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.BaseApplication;

class RoundedImageLoadingListener extends SimpleImageLoadingListener {

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        ImageView img = (ImageView) view;
        // The fallback portrait is decoded from application resources again on each failure.
        Bitmap bitmap = BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.drawable.me_icon_portrait);
        img.setImageBitmap(RoundBitmapUtils.toRoundBitmap(bitmap));
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // Without a URI or bitmap the view keeps whatever it already shows.
        if (imageUri == null || loadedImage == null) return;
        ImageView img = (ImageView) view;
        img.setImageBitmap(RoundBitmapUtils.toRoundBitmap(loadedImage));
    }

}
