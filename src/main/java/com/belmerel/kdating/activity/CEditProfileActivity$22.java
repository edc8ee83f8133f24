/*
 * Orders account photos by ascending displayWeight through its compareTo; a null weight on the
 * first photo makes compare throw NullPointerException.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;

import java.util.Comparator;

class CEditProfileActivity$22 implements Comparator {
    public CEditProfileActivity$22() {
        super();
    }

    @Override
    public final int compare(Object first, Object second) {
        return ((CApiModel.AccountPhoto)first).displayWeight.compareTo(((CApiModel.AccountPhoto)second).displayWeight);
    }
}
