package com.elrovo.supershiper.activity;

import com.c.a.ao;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.LogUtils;
import com.lidroid.xutils.db.b.h;
import com.lidroid.xutils.s;

/**
 * Handles one banner download. The failure callback does nothing, so a failed banner keeps isOk
 * false and the reload does not happen.
 */
class BannerLoadCallback extends s<Object> {

    final SuperMainActivity activity;
    private final String bannerId;

    BannerLoadCallback(SuperMainActivity activity, String bannerId) {
        this.activity = activity;
        this.bannerId = bannerId;
    }

    // 标记该图片已下载，全部下载完成后刷新
    @Override
    public void a(Object result) {
        try {
            BannerModel bannerModel = (BannerModel) AddressDbHelper.dbManager.a(h.a(BannerModel.class).a("id", "=", this.bannerId));
            if (bannerModel != null) {
                bannerModel.setOk(true);
                AddressDbHelper.dbManager.a(bannerModel, new String[0]);
                // Counts banners still not downloaded; the reload runs only when the last one
                // completes.
                long count = AddressDbHelper.dbManager.c(h.a(BannerModel.class).a("isOk", "!=", true));
                LogUtils.log("SuperMainActivity", "下载图片并修改所有的isOk" + count);
                if (count == 0L) {
                    this.activity.reloadBanners();
                }
            }
        } catch (com.lidroid.xutils.c.b_2 e) {
            e.printStackTrace();
        }
    }

    @Override
    public void a(ao request, Exception e) {
    }
}
