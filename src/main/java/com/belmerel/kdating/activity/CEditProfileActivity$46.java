/*
 * Listens to one S3 transfer and turns its outcome into the next step of the upload chain kept in
 * the shared UploadingContext. A cancel or a failure records a status code in the context and
 * posts a Runnable through CUtil.handler to end the upload. A completed transfer restarts the
 * indexed series at 0 and hands the same client, bucket and key to
 * CEditProfileActivity.uploadTsFile, which carries the chain on. Progress reports are ignored.
 */
package com.belmerel.kdating.activity;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.services.s3.AmazonS3Client;
import com.belmerel.kdating.CUtil;

class CEditProfileActivity$46 implements TransferListener
{
    /**
     * Shared progress record. This listener writes its status and index, and the posted Runnables
     * and later steps read them.
     */
    public final CEditProfileActivity.UploadingContext uploadingContext;

    public final AmazonS3Client s3Client;
    public final String bucketName;
    public final String objectKey;

    public CEditProfileActivity$46(CEditProfileActivity.UploadingContext uploadingContext, AmazonS3Client s3Client, String bucketName, String objectKey)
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
        // Cancel uses code 141 and failure uses 142. The follow-up work is posted to the handler
        // rather than run inside the transfer callback.
        if (state == TransferState.CANCELED)
        {
            uploadingContext.status = 141;
            CUtil.handler.post(new CEditProfileActivity$46$1(this));
        }
        else if (state == TransferState.FAILED)
        {
            uploadingContext.status = 142;
            CUtil.handler.post(new CEditProfileActivity$46$2(this));
        }
        else if (state == TransferState.COMPLETED)
        {
            //
            // Upload the next file.
            //
            uploadingContext.tsFileIndex = 0;
            // The client, bucket and key go to the next step unchanged.
            CEditProfileActivity.uploadTsFile(uploadingContext, s3Client, bucketName, objectKey);
        }
    }

    @Override
    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal)
    {
    }

    @Override
    public void onError(int id, Exception ex)
    {
        // Reuses the FAILED code, 142, after logging the exception.
        CUtil.logException(ex);
        uploadingContext.status = 142;
        CUtil.handler.post(new CEditProfileActivity$46$3(this));
    }
}
