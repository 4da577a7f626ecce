/*
 * Orders DriverBean items in ascending order, using the evaluate star value's own compareTo.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.DriverBean;

import java.util.Comparator;

/**
 * 司机的评价星级排序
 */
public class DriverStarComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareEvaluateStars((DriverBean) o1, (DriverBean) o2);
    }

    public int compareEvaluateStars(DriverBean o1, DriverBean o2) {
        // A null star on the first driver throws NullPointerException.
        return o1.getEvaluateStar().compareTo(o2.getEvaluateStar());
    }


}
