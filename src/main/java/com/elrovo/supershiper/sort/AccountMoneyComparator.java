/*
 * Orders AccountMoneyBean items by their sort letter parsed as an integer, largest first.
 */
package com.elrovo.supershiper.sort;

import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean;

import java.util.Comparator;

public class AccountMoneyComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareSortLetters((AccountMoneyBean) o1, (AccountMoneyBean) o2);
    }

    /**
     * 按排序值（整数）降序排列
     */
    public int compareSortLetters(AccountMoneyBean o1, AccountMoneyBean o2) {
        // Example: "10" against "3" gives -1, so "10" sorts first. A non-numeric or null value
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
