/*
 * Holds a received self-promotion for display, copied from the API model with a derived recency
 * flag.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

public class CSelfpromo implements Serializable {
    @Nullable
    public BigInteger id;
    public Date creationTime;
    public String body;
    public CApiModel.Account senderAccount;
    public Boolean isRecentlyReceived;
    /**
     * Starts as false; readFromApiModel sets it back to false, so only code that sets it
     * afterwards marks a preview.
     */
    public Boolean isPreview = false;

    public void readFromApiModel(@NonNull CApiModel.SelfpromoReceived apiModel) {
        this.id = apiModel.id;
        this.creationTime = apiModel.creationTime;
        this.body = apiModel.body;
        this.senderAccount = apiModel.senderAccount;
        // Computed once at read time from creationTime, so the flag does not change as time
        // passes.
        this.isRecentlyReceived = CUtil.isRecentlyReceivedSelfpromo(apiModel.creationTime);
        this.isPreview = false;
    }
}
