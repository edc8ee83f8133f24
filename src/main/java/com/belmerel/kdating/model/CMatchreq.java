/*
 * Pairs a match request model with an int kind.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;

import java.util.ArrayList;

public class CMatchreq {
    @NonNull
    public final CApiModel.Matchreq apiModel;
    public final int kind;

    public CMatchreq(@NonNull CApiModel.Matchreq apiModel, int kind) {
        this.apiModel = apiModel;
        this.kind = kind;
        // Defaults a missing answerList to an empty one so later code can iterate it without a
        // null check.
        if (this.apiModel.answerList == null) {
            this.apiModel.answerList = new ArrayList<>();
        }
    }
}
