/*
 * Natural string order via compareTo, which is case-sensitive; null elements throw.
 */
package com.belmerel.kdating.activity;

import java.util.Comparator;

class CFiltersActivity$27 implements Comparator {
    @Override
    public int compare(Object firstObject, Object secondObject) {
        return ((String) firstObject).compareTo((String) secondObject);
    }
}
