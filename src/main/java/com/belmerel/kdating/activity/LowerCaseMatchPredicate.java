/*
 * Tests whether a String, lowercased with the given locale, equals the target; both kind branches
 * run the same check. The target is compared as given, so it has to be lowercase already to match:
 * "ABC" matches target "abc" but never target "ABC".
 */
package com.belmerel.kdating.activity;

import java.util.Locale;
import java.util.function.Predicate;

public final class LowerCaseMatchPredicate implements Predicate {
    private final int kind;
    private final Locale locale;
    private final String target;

    public LowerCaseMatchPredicate(Locale locale, String target, int kind) {
        this.kind = kind;
        this.locale = locale;
        this.target = target;
    }

    @Override
    public final boolean test(Object arg) {
        switch (kind) {
            case 0: {
                CEditProfileActivity activity = CEditProfileActivity.activeInstance;
                String i = (String) arg;
                return i.toLowerCase(this.locale).equals(this.target);
            }
            default: {
                CEditProfileActivity activity = CEditProfileActivity.activeInstance;
                String i = (String) arg;
                return i.toLowerCase(this.locale).equals(this.target);
            }
        }
    }
}
