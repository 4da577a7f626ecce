/*
 * Opens a banner's link in MoreInfoActivity when the banner is tapped, using the AdvAdapter's
 * context to start the screen.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.elrovo.supershiper.utils.TextUtils2;

class BannerClickListener implements View.OnClickListener {
    private final BannerModel banner;
    final AdvAdapter adapter;

    BannerClickListener(AdvAdapter adapter, BannerModel banner) {
        this.adapter = adapter;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {
        // Nothing happens unless canClick is exactly "1" and the click URL is not blank. A null
        // page title is passed on as an empty string.
        if (!"1".equals(banner.getCanClick())) return;
        if (TextUtils2.isBlank(banner.getClickUrl())) return;
        MoreInfoActivity.start(adapter.context, banner.getClickUrl(), TextUtils2.nullToEmpty(banner
                .getPageTitle()));

    }
}
