/*
 * Plain serializable holder pairing a timestamp kept as text with a description. Nothing parses or
 * checks the date string, so whatever format is set comes back unchanged.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;

/**
 * 司机运输轨迹的一条记录
 */
public class TrackModel implements Serializable {
    private String date;// yyyy-MM-dd HH:mm
    private String description;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
