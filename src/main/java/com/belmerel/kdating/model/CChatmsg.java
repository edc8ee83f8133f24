/*
 * Holds one chat message for display. It is filled either from a server model by readFromApiModel
 * or as a local outgoing message by setupSendingMsg. The two paths set different fields, and
 * neither clears everything: setupSendingMsg leaves id, readTime, photoUrl, photoAverageColor and
 * hasFailedToSend as they were. readFromApiModel leaves doNotShowAdvancedTransDialog unchanged. A
 * reused object can therefore carry values over from its earlier use.
 */
package com.belmerel.kdating.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belmerel.kdating.CApiModel;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;
import java.util.UUID;

public class CChatmsg implements Serializable {
    @Nullable
    public BigInteger id;
    @Nullable
    public String userSuppliedUuid;
    public BigInteger matchreqId;
    public BigInteger senderAccountId;
    public Date creationTime;
    public Boolean isAutotranslated, isFromMe, hasRead;
    @Nullable
    public Date readTime;
    @Nullable
    public String body, bodyToBeCopied;
    @Nullable
    public Integer bodySourceLength;
    @Nullable
    public String photoUrl, photoAverageColor;
    @Nullable
    public Boolean hasFailedToSend;
    @Nullable
    public Integer uploadingContextId;
    public boolean doNotShowAdvancedTransDialog = false;
    // Prefix for locally generated message UUIDs
    public static long uuidCounter;

    /**
     * Fills the object from a server message; the match request id is passed in separately rather
     * than read from the model.
     */
    public void readFromApiModel(CApiModel.Chatmsg apiModel, @NonNull BigInteger matchreqId) {
        // Clears the fields that only apply to locally sent messages, so a message that has just
        // been confirmed by the server stops looking pending.
        this.userSuppliedUuid = null;
        this.bodySourceLength = null;
        this.hasFailedToSend = null;
        this.uploadingContextId = null;
        this.matchreqId = matchreqId;
        this.id = apiModel.id;
        this.senderAccountId = apiModel.senderAccountId;
        this.creationTime = apiModel.creationTime;
        this.isAutotranslated = apiModel.isAutotranslated;
        this.isFromMe = apiModel.isFromMe;
        this.hasRead = apiModel.hasRead;
        this.readTime = apiModel.readTime;
        this.body = apiModel.body;
        this.bodyToBeCopied = apiModel.bodyToBeCopied;
        this.photoUrl = apiModel.photoUrl;
        this.photoAverageColor = apiModel.photoAverageColor;
    }

    /**
     * Prepares an outgoing message owned by this device; the server-side id remains whatever it
     * was before this call.
     */
    public void setupSendingMsg(@NonNull BigInteger matchreqId, @NonNull BigInteger senderAccountId,
                                boolean isAutotranslated,
                                @Nullable String body, @Nullable String bodyToBeCopied,
                                @Nullable Integer bodySourceLength,
                                @Nullable Integer uploadingContextId,
                                boolean doNotShowAdvancedTransDialog) {
        // Gives the message a local key such as "3_" followed by a random UUID when the counter
        // goes from 2 to 3; the counter prefix keeps keys from one run in creation order.
        this.userSuppliedUuid = String.format("%d_%s", ++CChatmsg.uuidCounter, UUID.randomUUID().toString());
        this.matchreqId = matchreqId;
        this.senderAccountId = senderAccountId;
        // Uses the device clock; the server's time only replaces it through readFromApiModel.
        this.creationTime = new Date();
        this.isAutotranslated = isAutotranslated;
        this.isFromMe = true;
        this.hasRead = false;
        this.body = body;
        this.bodyToBeCopied = bodyToBeCopied;
        this.bodySourceLength = bodySourceLength;
        this.uploadingContextId = uploadingContextId;
        this.doNotShowAdvancedTransDialog = doNotShowAdvancedTransDialog;
    }

    @Override
    public String toString() {
        // Prints every field, message body included.
        return "CChatmsg{" +
                "id=" + id +
                ", userSuppliedUuid='" + userSuppliedUuid + '\'' +
                ", matchreqId=" + matchreqId +
                ", senderAccountId=" + senderAccountId +
                ", creationTime=" + creationTime +
                ", isAutotranslated=" + isAutotranslated +
                ", isFromMe=" + isFromMe +
                ", hasRead=" + hasRead +
                ", readTime=" + readTime +
                ", body='" + body + '\'' +
                ", bodyToBeCopied='" + bodyToBeCopied + '\'' +
                ", bodySourceLength=" + bodySourceLength +
                ", photoUrl='" + photoUrl + '\'' +
                ", photoAverageColor='" + photoAverageColor + '\'' +
                ", hasFailedToSend=" + hasFailedToSend +
                ", uploadingContextId=" + uploadingContextId +
                ", doNotShowAdvancedTransDialog=" + doNotShowAdvancedTransDialog +
                '}';
    }
}
