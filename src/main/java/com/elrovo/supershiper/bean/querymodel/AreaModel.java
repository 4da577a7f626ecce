/*
 * Maps one row of the super_area table through xUtils annotations. Each row holds its own ID, a
 * parent ID, names, a level, coordinates and a first letter, all as strings. Through the parent
 * ID, rows link to the area above them. The class is marked Serializable and has plain accessors
 * only.
 */
package com.elrovo.supershiper.bean.querymodel;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 省 市 区
 */
@Table(name = "super_area")
public class AreaModel implements Serializable {
    @Id(column = "id")
    private String id;
    private String pId;// 上级ID, 省为 "0"
    private String region;
    private String area;
    /**
     * level is a string and is never checked against pId here, so callers must keep the two
     * consistent.
     */
    private String level;
    private String latitude;
    private String longitude;
    /**
     * firstLetter is stored as given, not derived from region or area, so it must be set for any
     * sorting or grouping by letter to work.
     */
    private String firstLetter;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors spell it PId with a capital P while the field is pId.
     */
    public String getPId() {
        return pId;
    }

    public void setPId(String pId) {
        this.pId = pId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}
