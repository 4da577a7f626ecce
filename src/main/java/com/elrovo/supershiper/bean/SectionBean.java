/*
 * Pairs one label string with an ArrayList of AreaModel entries; the list is stored and returned
 * by reference, so callers share it.
 */
package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.bean.querymodel.AreaModel;
import java.util.ArrayList;

/**
 * 省份列表按区域分组
 */
public class SectionBean {
    private String area;
    private ArrayList<AreaModel> data;

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public ArrayList<AreaModel> getData() {
        return data;
    }

    public void setData(ArrayList<AreaModel> data) {
        this.data = data;
    }
}
