/*
 * Image-loading callback that turns the driver's avatar into a map marker icon for the tracking
 * screen. On success it places the loaded bitmap in the vw_map_driver layout, and on failure it
 * uses a bundled default portrait instead. Either way, it converts the inflated view into a
 * descriptor stored in activity.driverIcon and then calls showDriverAndOrder with the model given
 * at construction. Start and cancel only log, so a cancelled load never reaches
 * showDriverAndOrder.
 */
package com.elrovo.supershiper.activity.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.MapFollowModel;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.CircleImageView;

class TrackDriverMarkerImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

	final TrackActivity activity;
	private final MapFollowModel model;

	TrackDriverMarkerImageListener(TrackActivity activity, MapFollowModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		LogUtils.log("TrackActivity", "onLoadingStarted");
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		LogUtils.log("TrackActivity", "onLoadingFailed");
		// The layout is inflated without a parent, and only its ci_header image is changed before
		// the view is turned into the icon.
		View markerView = LayoutInflater.from(activity.context).inflate(R.layout.vw_map_driver, null);
		CircleImageView markerImageView = (CircleImageView) markerView.findViewById(R.id.ci_header);
		markerImageView.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.order_map_order_portrait2));
		// driverIcon is set before showDriverAndOrder. The geocode listener later reads driverIcon
		// when it places the driver marker.
		activity.driverIcon = BitmapDescriptorFactory.fromView(markerView);
		activity.showDriverAndOrder(model);
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LogUtils.log("TrackActivity", "onLoadingComplete");
		View markerView = LayoutInflater.from(activity.context).inflate(R.layout.vw_map_driver, null);
		CircleImageView markerImageView = (CircleImageView) markerView.findViewById(R.id.ci_header);
		markerImageView.setImageBitmap(loadedImage);
		activity.driverIcon = BitmapDescriptorFactory.fromView(markerView);
		activity.showDriverAndOrder(model);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		// No fallback icon is built here, and showDriverAndOrder is not called.
		LogUtils.log("TrackActivity", "onLoadingCancelled");
	}

}
