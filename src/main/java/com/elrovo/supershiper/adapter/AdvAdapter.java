package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * Banner pages of the home screen. Each page shows the banner image (a local file path, an
 * "assets/" name or a URL) and opens the banner's link when tapped.
 */
public class AdvAdapter extends PagerAdapter {

	Context context;
	private List<BannerModel> banners;
	private BitmapUtils bitmapUtils;

	public AdvAdapter(Context context, List<BannerModel> banners) {
		this.context = context;
		this.banners = banners;
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * Keeps the given list itself and rebuilds every page.
	 */
	public void setData(List<BannerModel> banners) {
		this.banners = banners;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return banners == null ? 0 : banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(context).inflate(R.layout.vw_adv_item, container, false);
		AdvViewHolder holder = new AdvViewHolder(this, view);
		BannerModel banner = banners.get(position);
		bitmapUtils.display(holder.adImage, banner.getImageUrl());
		view.setOnClickListener(new BannerClickListener(this, banner));
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Pages are rebuilt after setData, since a banner may change at the same position.
		return POSITION_NONE;
	}
}
