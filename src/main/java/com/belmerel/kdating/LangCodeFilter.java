/*
 * Predicate over CApiModel.LocalizedVideo items that passes those whose langCode equals the given
 * code. Every kind, 2 included, runs the same comparison. A non-LocalizedVideo element throws
 * ClassCastException, and an element with a null langCode throws NullPointerException.
 */
package com.belmerel.kdating;

import java.util.function.Predicate;

public final class LangCodeFilter implements Predicate {

  private final int kind;
  private final String langCode;

  public LangCodeFilter(String langCode, int kind) {
    this.kind = kind;
    this.langCode = langCode;
  }

  @Override
  public final boolean test(Object object) {
    switch (kind) {
      case 0:
        return ((CApiModel.LocalizedVideo)object).langCode.equals(langCode);
      case 1:
        return ((CApiModel.LocalizedVideo)object).langCode.equals(langCode);
      case 2:
        break;
      default:
        return ((CApiModel.LocalizedVideo)object).langCode.equals(langCode);
    }
    return ((CApiModel.LocalizedVideo)object).langCode.equals(langCode);
  }
}
