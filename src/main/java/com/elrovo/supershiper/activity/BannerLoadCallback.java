/*
 * Handles the finished download of one banner image. It looks up that banner's row by id in the
 * local database and marks it done. Once no row is left unmarked, it asks the main activity to
 * reload its banners. The response body itself is never read.
 */
package com.elrovo.supershiper.activity;

import com.squareup.okhttp.Request;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.elrovo.supershiper.mvp.net.OkHttpClientManager;

class BannerLoadCallback extends OkHttpClientManager.ResultCallback<Object> {

    final SuperMainActivity activity;
    private final String bannerId;

    BannerLoadCallback(SuperMainActivity activity, String bannerId) {
        this.activity = activity;
        this.bannerId = bannerId;
    }

    // 标记该图片已下载，全部下载完成后刷新
    @Override
    public void onResponse(Object result) {
        try {
            BannerModel bannerModel = (BannerModel) AddressDbHelper.dbManager.findFirst(Selector.from(BannerModel.class).where("id", "=", this.bannerId));
            if (bannerModel != null) {
                bannerModel.setOk(true);
                AddressDbHelper.dbManager.update(bannerModel, new String[0]);
                // The count is taken after the update, so the callback for the last finished image
                // sees zero and triggers the reload. Earlier callbacks see a positive count.
                long count = AddressDbHelper.dbManager.count(Selector.from(BannerModel.class).where("isOk", "!=", true));
                LogUtils.log("SuperMainActivity", "下载图片并修改所有的isOk" + count);
                if (count == 0L) {
                    this.activity.reloadBanners();
                }
            }
        } catch (com.lidroid.xutils.exception.DbException e) {
            // A database error is only printed, so no reload follows from this response.
            e.printStackTrace();
        }
    }

    /**
     * A failed request leaves this banner's row unmarked, so it still counts as pending.
     */
    @Override
    public void onError(Request request, Exception e) {
    }
}
