/*
 * Predicate whose kind selects the test. Kinds 0 to 2 pass LocalizedVideo items whose langCode is
 * "en". Any other kind treats the element as an Address and passes it when its country code is
 * non-empty, which is how CWizard uses kind 3.
 */
package com.belmerel.kdating;

import android.location.Address;

import java.util.function.Predicate;

public final class LocaleVideoFilter implements Predicate {

  private final int kind;

  public LocaleVideoFilter(int kind) {
    this.kind = kind;
  }

  @Override
  public final boolean test(Object object) {
    switch (kind) {
      case 0:
        return ((CApiModel.LocalizedVideo)object).langCode.equals("en");
      case 1:
        return ((CApiModel.LocalizedVideo)object).langCode.equals("en");
      case 2:
        return ((CApiModel.LocalizedVideo)object).langCode.equals("en");
      default:
        return !CUtil.isEmptyStr(((Address) object).getCountryCode(), false);
    }
  }
}
