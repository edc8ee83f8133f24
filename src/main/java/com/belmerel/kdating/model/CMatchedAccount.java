/*
 * Wraps a matched account and derives display flags from its timestamps using CUtil.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

public class CMatchedAccount {
    @NonNull
    public final CApiModel.MatchedAccount apiModel;

    public CMatchedAccount(@NonNull CApiModel.MatchedAccount apiModel) {
        this.apiModel = apiModel;
    }

    /**
     * Returns null when onlineTime is unknown, so callers must handle three states.
     */
    public @Nullable Boolean isOnline() {
        if (this.apiModel.onlineTime != null) {
            return CUtil.isOnline(this.apiModel.onlineTime);
        } else {
            return null;
        }
    }

    /**
     * Passes matchresTime straight to CUtil without a null check of its own.
     */
    public boolean isRecentlyMatched() {
        return CUtil.isRecentlyMatched(this.apiModel.matchresTime);
    }
}
