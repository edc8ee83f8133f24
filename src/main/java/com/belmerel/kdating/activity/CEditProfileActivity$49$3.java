/*
 * Runs on the handler after the last segment upload completes and asks the server, through the
 * setAccount API, to set the uploaded video as the self-intro video. It reads the temporary S3
 * file ID and the duration from the owning listener's UploadingContext. It stores the built
 * parameters back on that context and hands the reply to CEditProfileActivity$68 together with the
 * context.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

class CEditProfileActivity$49$3 implements Runnable
{
    public final CEditProfileActivity$49 owner;

    public CEditProfileActivity$49$3(CEditProfileActivity$49 owner)
    {
        super();

        this.owner = owner;
    }

    @Override
    public void run()
    {
        // No request is sent without an active screen, because callApi is given that activity.
        CEditProfileActivity thisActivity = CEditProfileActivity.getActiveActivity();
        if (thisActivity == null)
        {
            return;
        }

        CEditProfileActivity.UploadingContext uploadingContext = owner.uploadingContext;
        CUtil.logDebug("CEditProfileActivity::callSetAccountApiForVideo");

        //
        // This is a programming error.
        //
        if (uploadingContext.tempS3FileId == null)
        {
            // Both fields must be filled before this step runs. A null value stops with an
            // AssertionError instead of sending an incomplete request.
            throw new AssertionError("uploadingContext.tempS3FileId is null.");
        }

        //
        // This is a programming error.
        //
        if (uploadingContext.videoDurationMs == null)
        {
            throw new AssertionError("uploadingContext.videoLen is null.");
        }

        // Status 160 follows the listener's 153. The length is sent in seconds, so 12500 ms
        // becomes 12.5.
        uploadingContext.status = 160;

        //
        // Call setAccount to set the self-intro video.
        //
        CApiModel.SetAccountParam setAccountParam = new CApiModel.SetAccountParam();

        //
        // Set temporary file ID on S3.
        //
        setAccountParam.selfIntroVideoTempS3FileId = uploadingContext.tempS3FileId;

        //
        // Set the video length.
        //
        setAccountParam.selfIntroVideoLen = uploadingContext.videoDurationMs.longValue() / 1000.0f;

        uploadingContext.setAccountParam = setAccountParam;

        CWebApiClient.getInstance().callApi("setAccount", setAccountParam, CApiModel.SetAccountOk.class, new CEditProfileActivity$68(uploadingContext), false, false, 0, thisActivity, null);
    }
}
