/*
 * Orders OrderBean items by their creation-time string, with blank times after filled ones.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.Comparator;

public class OrderTimeComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareCreateTimes((OrderBean) o1, (OrderBean) o2);
    }

    public int compareCreateTimes(OrderBean o1, OrderBean o2) {
        // Two blanks give 0. Filled times compare as strings, so they follow time order only when
        // every value uses the same zero-padded layout with the largest unit first.
        boolean blank1 = TextUtils2.isBlank(o1.getCreateTime());
        boolean blank2 = TextUtils2.isBlank(o2.getCreateTime());
        if (blank1 || blank2)
            return blank1 == blank2 ? 0 : (blank1 ? 1 : -1);
        else return o1.getCreateTime().compareTo(o2.getCreateTime());
    }

}
