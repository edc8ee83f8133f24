package com.belmerel.kdating.activity;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<Item> so Gson can recover the element type at runtime.
 */
class CCountryPickerActivity$2 extends TypeToken<List<CCountryPickerActivity.Item>> {
    public CCountryPickerActivity$2() {
    }
}
