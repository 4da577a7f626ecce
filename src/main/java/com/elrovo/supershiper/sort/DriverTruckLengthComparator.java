/*
 * Orders DriverBean items in ascending order, using the truck length value's own compareTo.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.DriverBean;

import java.util.Comparator;

/**
 * 司机的车长排序
 */
public class DriverTruckLengthComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareTruckLengths((DriverBean) o1, (DriverBean) o2);
    }

    public int compareTruckLengths(DriverBean o1, DriverBean o2) {

        // A null length on the first driver throws NullPointerException.
        return o1.getTruckLength().compareTo(o2.getTruckLength());
    }
}
