/*
 * Date format symbols whose AM/PM markers are always "AM" and "PM", whatever the locale.
 */
package com.belmerel.kdating.activity;

import java.text.DateFormatSymbols;

class CChatActivity$21 extends DateFormatSymbols {
  @Override
  public final String[] getAmPmStrings() { return new String[] { "AM", "PM" }; }

  public CChatActivity$21() {}
}
