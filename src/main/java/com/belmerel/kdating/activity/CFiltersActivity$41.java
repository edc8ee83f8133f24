/*
 * Sorts Pair entries by their second string with String.compareTo, so ordering is case-sensitive
 * and a null second value throws NullPointerException.
 */
package com.belmerel.kdating.activity;

import android.util.Pair;

import java.util.Comparator;

class CFiltersActivity$41 implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Pair country1 = (Pair) o1;
        Pair country2 = (Pair) o2;
        return ((String) country1.second).compareTo((String) country2.second);
    }

    public CFiltersActivity$41() {}
}
