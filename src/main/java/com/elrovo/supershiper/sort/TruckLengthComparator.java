/*
 * Orders TruckLengthModel items by truck_length parsed as a float, smallest first.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.TruckLengthModel;

import java.util.Comparator;

public class TruckLengthComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareTruckLengths((TruckLengthModel) o1, (TruckLengthModel) o2);
    }

    //转成float后升序排列，如0.5、3.8、5.6、13、17；无法解析时视为相等
    public int compareTruckLengths(TruckLengthModel o1, TruckLengthModel o2) {
        // Any exception, including the NullPointerException that Float.parseFloat throws on a null
        // length, is caught and leaves temp at 0. Such an item then compares equal to any item it
        // meets.
        int temp = 0;
        try {
            float o1Length = Float.parseFloat(o1.getTruck_length());
            float o2Lengtb = Float.parseFloat(o2.getTruck_length());
            if (o1Length > o2Lengtb) {
                temp = 1;
            } else if (o1Length < o2Lengtb) {
                temp = -1;
            }
        } catch (Exception e) {
        }
        return temp;

    }
}
