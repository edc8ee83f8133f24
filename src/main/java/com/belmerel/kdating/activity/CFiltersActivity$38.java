/*
 * Orders Pair entries by their second value using String.compareTo, which is case-sensitive, so
 * "Zulu" sorts before "afar".
 */
package com.belmerel.kdating.activity;

import android.util.Pair;

import java.util.Comparator;

class CFiltersActivity$38 implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Pair lang1 = (Pair) o1;
        Pair lang2 = (Pair) o2;
        return ((String) lang1.second).compareTo((String) lang2.second);
    }

    public CFiltersActivity$38() {}
}
