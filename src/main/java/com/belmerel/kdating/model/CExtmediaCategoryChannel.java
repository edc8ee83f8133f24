/*
 * Wraps one channel of a media category and picks its text entry for the user's language.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

public class CExtmediaCategoryChannel {
    @NonNull
    public final CApiModel.GetExtmediaOk.Category.Channel apiModel;

    public CExtmediaCategoryChannel(@NonNull CApiModel.GetExtmediaOk.Category.Channel apiModel) {
        this.apiModel = apiModel;
    }

    /**
     * Checks the current language code first, then "en", then takes the first entry. An empty
     * langList throws IndexOutOfBoundsException at get(0).
     */
    public @NonNull
    CApiModel.GetExtmediaOk.Category.Channel.Lang getBestLang() {
        String currentLangCode = CUtil.getCurrentLangCode();
        for (CApiModel.GetExtmediaOk.Category.Channel.Lang it : this.apiModel.langList) {
            if (it.langCode.equals(currentLangCode)) {
                return it;
            }
        }
        // Fall back to English, then to the first entry
        for (CApiModel.GetExtmediaOk.Category.Channel.Lang it : this.apiModel.langList) {
            if (it.langCode.equals("en")) {
                return it;
            }
        }
        return this.apiModel.langList.get(0);
    }
}
