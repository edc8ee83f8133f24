/*
 * Keeps only Address objects whose country code CUtil.isEmptyStr reports as non-empty; the kind 0
 * branch and the default branch run the same check, so every kind behaves alike.
 */
package com.belmerel.kdating.activity;

import android.location.Address;

import com.belmerel.kdating.CUtil;

import java.util.function.Predicate;

public final class CountryCodeAddressPredicate implements Predicate{
    private final int kind;

    public CountryCodeAddressPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0:
                final boolean isEmpty = CUtil.isEmptyStr(((Address) arg).getCountryCode(), false);
                return !isEmpty;
            default:
                final boolean isEmpty2 = CUtil.isEmptyStr(((Address) arg).getCountryCode(), false);
                return !isEmpty2;
        }
    }
}
