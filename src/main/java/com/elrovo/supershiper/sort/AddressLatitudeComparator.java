/*
 * Orders AddressModel items by their latitude string, with blank latitudes after filled ones.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.Comparator;

public class AddressLatitudeComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return compareLatitudes((AddressModel) o1, (AddressModel) o2);
    }

    public int compareLatitudes(AddressModel o1, AddressModel o2) {
        // Boolean.compare(true, false) is 1, so a blank value sorts later and two blanks compare
        // equal. Filled values compare as strings, so "9.5" sorts after "10.2".
        boolean blank1 = TextUtils2.isBlank(o1.getLatitude());
        boolean blank2 = TextUtils2.isBlank(o2.getLatitude());
        if (blank1 || blank2)
            return Boolean.compare(blank1, blank2);
        else return o1.getLatitude().compareTo(o2.getLatitude());
    }
}
