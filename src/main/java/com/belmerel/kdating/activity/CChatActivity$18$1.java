/*
 * Worker-thread upload of the selected photo to S3, started by CChatActivity$18 once the temporary
 * file name is known. It JPEG-encodes the bitmap in memory and builds the bucket name, object key,
 * metadata and public-read options. It then queues the upload with TransferUtility, and
 * CChatActivity$19 receives the transfer's later state changes and errors as its listener. Here
 * only an exception from the upload call itself is handled, by setting status 62 and posting
 * CChatActivity$20.
 */
package com.belmerel.kdating.activity;

import android.graphics.Bitmap;

import com.amazonaws.mobile.client.AWSMobileClient;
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

class CChatActivity$18$1 implements Runnable {
  public final CChatActivity$18 owner;

  public CChatActivity$18$1(CChatActivity$18 owner) { this.owner = owner; }

  @Override
  public final void run() {
    CChatActivity.UploadingContext uploadingContext = this.owner.uploadingContext;
    CChatActivity activity = CChatActivity.activeInstance;
    CUtil.logDebug("CChatActivity::uploadPhotoImage [BEGIN]");
    uploadingContext.uploadingStatus = Integer.valueOf(60);
    // The three required fields are checked before any work; a missing one throws AssertionError
    // on this worker thread, and nothing is queued.
    if (uploadingContext.selectedPhotoImage == null)
      throw new AssertionError("uploadingContext.selectedPhotoImage is null."); 
    if (uploadingContext.tempS3AwsRegionName == null)
      throw new AssertionError("uploadingContext.tempS3AwsRegionName is null."); 
    if (uploadingContext.tempS3FileName == null)
      throw new AssertionError("uploadingContext.tempS3FileName is null."); 
    CS3Manager cS3Manager = CS3Manager.getInstance();
    AmazonS3Client amazonS3Client = cS3Manager.getS3Client(uploadingContext.tempS3AwsRegionName);
    if (amazonS3Client == null)
      throw new AssertionError("s3Client is null."); 
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
    // JPEG quality is 80 of 100; the whole encoded image is kept as jpegBytes so its exact size
    // can go into the content length below.
    uploadingContext.selectedPhotoImage.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
    byte[] jpegBytes = byteArrayOutputStream.toByteArray();
    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(jpegBytes);
    String bucketName = cS3Manager.getS3BucketName(uploadingContext.tempS3AwsRegionName);
    // Example: account path "a1" and file name "f.jpg" give the key "a1/f.jpg" inside the bucket
    // chosen for the region.
    String objectKey = cS3Manager.getS3AccountPath() + "/" + uploadingContext.tempS3FileName;
    ObjectMetadata objectMetadata = new ObjectMetadata();
    objectMetadata.setContentLength(jpegBytes.length);
    objectMetadata.setContentType("image/jpeg");
    UploadOptions uploadOptions = UploadOptions.builder().bucket(bucketName).objectMetadata(objectMetadata).cannedAcl(CannedAccessControlList.PublicRead).transferListener(new CChatActivity$19(uploadingContext)).build();
    // A new TransferUtility is built for each upload from the app context, the AWSMobileClient
    // configuration and the region's S3 client.
    TransferUtility transferUtility = TransferUtility.builder().context(CApp.getInstance()).awsConfiguration(AWSMobileClient.getInstance().getConfiguration()).s3Client(amazonS3Client).build();
    try {
      // upload queues the transfer and returns; completion, cancellation or failure arrive later
      // through CChatActivity$19, not here.
      transferUtility.upload(objectKey, byteArrayInputStream, uploadOptions);
    } catch (Exception exception) {
      CUtil.logException(exception);
      uploadingContext.uploadingStatus = Integer.valueOf(62);
      CUtil.handler.post(new CChatActivity$20(uploadingContext));
    } 
    CUtil.logDebug("CChatActivity::uploadPhotoImage [END]");
  }
}
