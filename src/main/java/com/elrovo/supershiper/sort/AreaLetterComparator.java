/*
 * Orders AreaModel items by their first-letter string, with "@" moved to the front and "#" to the
 * end.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.Comparator;

public class AreaLetterComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareFirstLetters((AreaModel) o1, (AreaModel) o2);
    }

    /**
     * 第一个字符排序 a-z
     */
    public int compareFirstLetters(AreaModel o1, AreaModel o2) {
        // These checks run before the string compare: "@" against "B" gives -1 and "#" against "B"
        // gives 1. Other values use String.compareTo, so upper and lower case differ.
        if (o1.getFirstLetter().equals("@")
                || o2.getFirstLetter().equals("#")) {
            return -1;
        } else if (o1.getFirstLetter().equals("#")
                || o2.getFirstLetter().equals("@")) {
            return 1;
        } else {
            return o1.getFirstLetter().compareTo(o2.getFirstLetter());
        }
    }
}
