/*
 * Wraps a media category from the API and picks its text entry for the user's language.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

public class CExtmediaCategory {
    @NonNull
    public final CApiModel.GetExtmediaOk.Category apiModel;

    public CExtmediaCategory(@NonNull CApiModel.GetExtmediaOk.Category apiModel) {
        this.apiModel = apiModel;
    }

    /**
     * Compares langCode by exact string equality. An empty langList makes get(0) throw
     * IndexOutOfBoundsException instead of returning a value.
     */
    public @NonNull
    CApiModel.GetExtmediaOk.Category.Lang getBestLang() {
        String currentLangCode = CUtil.getCurrentLangCode();
        for (CApiModel.GetExtmediaOk.Category.Lang it : this.apiModel.langList) {
            if (it.langCode.equals(currentLangCode)) {
                return it;
            }
        }
        // Fall back to English, then to the first entry
        for (CApiModel.GetExtmediaOk.Category.Lang it : this.apiModel.langList) {
            if (it.langCode.equals("en")) {
                return it;
            }
        }
        return this.apiModel.langList.get(0);
    }
}
