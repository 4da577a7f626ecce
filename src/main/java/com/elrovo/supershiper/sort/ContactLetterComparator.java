/*
 * Orders ContactModel items by their sort-letter string, with "@" moved to the front and "#" to
 * the end.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.bean.querymodel.ContactModel;

import java.util.Comparator;

public class ContactLetterComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetters((ContactModel) o1, (ContactModel) o2);
    }

    /**
     * 根据首字母排序 a-z
     */
    public int compareSortLetters(ContactModel o1, ContactModel o2) {
        // These checks run before the string compare: "B" against "#" gives -1 and "B" against "@"
        // gives 1. Other values use String.compareTo, so upper and lower case differ.
        if (o1.getSortLetter().equals("@")
                || o2.getSortLetter().equals("#")) {
            return -1;
        } else if (o1.getSortLetter().equals("#")
                || o2.getSortLetter().equals("@")) {
            return 1;
        } else {
            return o1.getSortLetter().compareTo(o2.getSortLetter());
        }
    }
}
