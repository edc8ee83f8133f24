/*
 * Listens to one segment upload and steps through the numbered segments held in the shared
 * UploadingContext. On completion it advances tsFileIndex and, while segments remain, calls
 * uploadTsFile again with the same client, bucket and key. After the last segment it sets status
 * 153 and posts the setAccount step. Cancel sets 151, while failure and error set 152, and each
 * posts a Runnable that ends the upload or shows an error.
 */
package com.belmerel.kdating.activity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3Client;
import com.belmerel.kdating.CUtil;

class CEditProfileActivity$49 implements TransferListener
{
    /**
     * tsFileIndex and numTsFiles must be non-null before completion, because both are unboxed
     * there.
     */
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public final AmazonS3Client s3Client;
    public final String bucketName;
    public final String objectKey;

    public CEditProfileActivity$49(CEditProfileActivity.UploadingContext uploadingContext, AmazonS3Client s3Client, String bucketName, String objectKey)
    {
        super();

        this.uploadingContext = uploadingContext;

        this.s3Client = s3Client;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
    }

    @Override
    public void onStateChanged(int id, TransferState state)
    {
        if (state == TransferState.CANCELED)
        {
            uploadingContext.status = 151;
            CUtil.handler.post(new CEditProfileActivity$49$1(this));
        }
        else if (state == TransferState.FAILED)
        {
            uploadingContext.status = 152;
            CUtil.handler.post(new CEditProfileActivity$49$2(this));
        }
        else if (state == TransferState.COMPLETED)
        {
            //
            // Upload the next file if there is one; otherwise go to the next step: call setAccount.
            //
            int nextTsFileIndex = uploadingContext.tsFileIndex.intValue() + 1;
            // Example with numTsFiles 3: finishing index 0 uploads index 1, and finishing index 1
            // uploads index 2. Finishing index 2 gives 3, which is not below 3, so the chain moves
            // on to setAccount.
            if (nextTsFileIndex < uploadingContext.numTsFiles.intValue())
            {
                //
                // Upload next file.
                //
                uploadingContext.tsFileIndex = nextTsFileIndex;
                CEditProfileActivity.uploadTsFile(uploadingContext, s3Client, bucketName, objectKey);
                // The early return keeps the setAccount step from being posted while segments
                // remain.
                return;
            }

            // Status 153 marks every segment as sent. The API call itself runs later, on the
            // handler.
            uploadingContext.status = 153;
            CUtil.handler.post(new CEditProfileActivity$49$3(this));
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
    {
    }

    @Override
    public void onError(int id, Exception ex)
    {
        CUtil.logException(ex);
        // Uses the same code as the FAILED state, after logging the exception.
        uploadingContext.status = 152;
        CUtil.handler.post(new CEditProfileActivity$49$4(this));
    }
}
