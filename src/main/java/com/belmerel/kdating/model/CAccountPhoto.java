/*
 * Pairs a photo model with an int code; CAccount keeps only the model part in its lists.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;

public class CAccountPhoto {
    @NonNull
    public final CApiModel.AccountPhoto apiModel;
    public final int photoCode;

    public CAccountPhoto(@NonNull CApiModel.AccountPhoto apiModel, int photoCode) {
        this.apiModel = apiModel;
        this.photoCode = photoCode;
    }
}
