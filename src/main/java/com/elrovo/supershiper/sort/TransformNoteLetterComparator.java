/*
 * Orders TransformNoteBean items by their sort letter parsed as an integer, largest first.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;

import java.util.Comparator;

public class TransformNoteLetterComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetters((TransformNoteBean) o1, (TransformNoteBean) o2);
    }

    /**
     * 按排序值（整数）降序排列
     */
    public int compareSortLetters(TransformNoteBean o1, TransformNoteBean o2) {
        // Example: "7" against "12" gives 1, so "12" sorts first. A non-numeric or null value
        // makes parseInt throw NumberFormatException.
        int temp = 0;
        if (Integer.parseInt(o1.getSortLetter()) > Integer.parseInt(o2.getSortLetter())) {
            temp = -1;
        } else if (Integer.parseInt(o1.getSortLetter()) < Integer.parseInt(o2.getSortLetter())) {
            temp = 1;
        }
        return temp;
    }
}
