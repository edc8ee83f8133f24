/*
 * Orders Pair objects by their second element, compared as strings with String.compareTo, so "Z"
 * sorts before "a".
 */
package com.belmerel.kdating.activity;

import android.util.Pair;

import java.util.Comparator;

class CFiltersActivity$14 implements Comparator {
    @Override
    public int compare(Object firstObject, Object secondObject) {
        Pair firstPair = (Pair) firstObject;
        Pair secondPair = (Pair) secondObject;
        return ((String) firstPair.second).compareTo((String) secondPair.second);
    }
}
