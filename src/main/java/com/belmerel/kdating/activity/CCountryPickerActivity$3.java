package com.belmerel.kdating.activity;

import java.util.Comparator;

/**
 * Orders by localizedName using String.compareTo: case-sensitive code-unit order, not locale
 * collation.
 */
class CCountryPickerActivity$3 implements Comparator {
    @Override
    public final int compare(final Object o1, final Object o2) {
        final CCountryPickerActivity.Item item1 = (CCountryPickerActivity.Item)o1;
        final CCountryPickerActivity.Item item2 = (CCountryPickerActivity.Item)o2;
        return item1.localizedName.compareTo(item2.localizedName);
    }

    public CCountryPickerActivity$3() {
    }
}
