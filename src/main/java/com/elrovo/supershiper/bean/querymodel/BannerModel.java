/*
 * Describes one banner: image URL, click flag, click target, page title and a boolean flag. The
 * xUtils annotations map it to the table super_banner, with the image URL as the primary key.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

@Table(name = "super_banner")
public class BannerModel implements Serializable {
    /**
     * 图片链接地址
     */
    @Id(column = "id")
    private String imageUrl;
    /**
     * 是否可点击
     */
    private String canClick;
    /**
     * 点击链接
     */
    private String clickUrl;
    /**
     * 页面标题
     */
    private String pageTitle;
    /**
     * Plain boolean, false by default; its accessors are isOk and setOk, so bean-style tools see a
     * property named ok.
     */
    private boolean isOk;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Held as text rather than a boolean; which value means clickable is not fixed in this class.
     */
    public String getCanClick() {
        return canClick;
    }

    public void setCanClick(String canClick) {
        this.canClick = canClick;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean isOk) {
        this.isOk = isOk;
    }
}
