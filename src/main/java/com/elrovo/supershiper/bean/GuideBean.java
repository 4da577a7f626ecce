/*
 * Maps one row of the super_guide table through xUtils annotations, with an image URL and a seen
 * flag as strings.
 */
package com.elrovo.supershiper.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 功能引导图, 以页面编号 page 为主键
 */
@Table(name = "super_guide")
public class GuideBean implements Serializable {
    @Id(column = "id")
    private String page;
    private String imageUrl;
    /**
     * hasSeen is a string, not a boolean, and is null until assigned.
     */
    private String hasSeen;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getHasSeen() {
        return hasSeen;
    }

    public void setHasSeen(String hasSeen) {
        this.hasSeen = hasSeen;
    }
}
