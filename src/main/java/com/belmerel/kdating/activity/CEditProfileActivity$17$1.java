/*
 * Uploads the selected photo to a temporary S3 object. It compresses the bitmap to JPEG in memory,
 * builds the object key from the account path and the temporary key obtained earlier, and starts a
 * TransferUtility upload with public-read access. A listener carries the uploading context, and
 * progress and outcome arrive later through it. Here only an exception thrown while starting the
 * upload is handled, by setting status 72 and posting a continuation through CUtil.handler.
 */
package com.belmerel.kdating.activity;

import android.graphics.Bitmap;

import com.amazonaws.mobile.client.AWSMobileClient;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.mobileconnectors.s3.transferutility.UploadOptions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CS3Manager;
import com.belmerel.kdating.CUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class CEditProfileActivity$17$1 implements Runnable
{
	//region Field
	public final CEditProfileActivity$17 owner;
	//endregion

	//region Constructor
	public CEditProfileActivity$17$1(CEditProfileActivity$17 owner_)
	{
		this.owner = owner_;
	}
	//endregion

	//region Override
	@Override
	public final void run()
	{
		final CEditProfileActivity$17 owner_ = this.owner;
		final CEditProfileActivity.UploadingContext uploadingContext = owner_.uploadingContext;
		final CEditProfileActivity activity = CEditProfileActivity.activeInstance;	// Could be null.

		CUtil.logDebug("CEditProfileActivity::uploadPhotoImage");

		// Set before the checks below, so it is recorded even if an assertion then aborts the run.
		uploadingContext.status = 70;

		// Photo, region and key must all be present; the key is filled in by the temporary file
		// names reply before this runnable starts.
		if (uploadingContext.selectedPhotoImage == null) throw new AssertionError("uploadingContext.selectedPhotoImage is null.");
		if (uploadingContext.tempS3Region == null) throw new AssertionError("uploadingContext.tempS3AwsRegionName is null.");
		if (uploadingContext.tempS3FileKey == null) throw new AssertionError("uploadingContext.tempS3FileName is null.");

		// pre-definition.
		final CS3Manager s3Manager = CS3Manager.getInstance();
		final AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3Region);
		// A null client for the region aborts the upload with AssertionError.
		if (s3Client == null) throw new AssertionError("s3Client is null.");

		// preparation.
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		final Bitmap bitmap = uploadingContext.selectedPhotoImage.getBitmap();
		// Quality 80 on Bitmap.compress's 0 to 100 scale; the entire JPEG is buffered in memory
		// before upload.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bytes);
		final byte bytesArray[] = bytes.toByteArray();
		final InputStream inputStream = new ByteArrayInputStream(bytesArray);
		final String bucketName = s3Manager.getS3BucketName(uploadingContext.tempS3Region);
		// For example, account path a/b and key c give the object key a/b/c.
		final String tempS3FileName = s3Manager.getS3AccountPath() + "/" + uploadingContext.tempS3FileKey;

		// upload urgent context.
		final ObjectMetadata objectMetadata = new ObjectMetadata();
		// The length comes from the buffered array, so the size is known before streaming.
		objectMetadata.setContentLength(bytesArray.length);
		objectMetadata.setContentType("image/jpeg");

		// upload optional context.
		final TransferListener transferListener = new CEditProfileActivity$18(uploadingContext);
		// Cancellation, failure and completion are reported later to this listener rather than
		// returned to this method.
		final UploadOptions uploadOptions = UploadOptions.builder()
				.bucket(bucketName)
				.objectMetadata(objectMetadata)
				.cannedAcl(CannedAccessControlList.PublicRead)
				.transferListener(transferListener)
				.build();

		final TransferUtility transferUtility = TransferUtility.builder()
				.context(CApp.getInstance())
				.awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
				.s3Client(s3Client)
				.build();

		// upload.
		try
		{
			// The transfer result is not known here; only a failure to start lands in the catch
			// below.
			transferUtility.upload(tempS3FileName, inputStream, uploadOptions);
		}
		catch (Exception ex)
		{
			CUtil.logException(ex);
			// Same status the listener sets for a failed transfer, so later handling treats both
			// alike.
			uploadingContext.status = 72;
			CUtil.handler.post(new CEditProfileActivity$19(uploadingContext));
		}
	}
	//endregion
}
