/*
 * Uploads the packaged HLS playlist to temporary S3 storage on a worker thread. It checks that the
 * region, file key, playlist text and segment count are all set. It then rewrites the playlist's
 * local base name to one derived from the temporary key and hands the bytes to TransferUtility
 * with public-read access. Progress and completion go to $46, which receives the client, bucket
 * and new base name. An exception thrown while starting the upload sets status 142 and posts $47.
 */
package com.belmerel.kdating.activity;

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
import java.nio.charset.StandardCharsets;

class CEditProfileActivity$45$1 implements Runnable {
  public final CEditProfileActivity$45 owner;

  public CEditProfileActivity$45$1(CEditProfileActivity$45 owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    CEditProfileActivity.UploadingContext uploadingContext = owner.uploadingContext;
    final CEditProfileActivity activity = CEditProfileActivity.activeInstance;
    CUtil.logDebug("CEditProfileActivity::uploadHlsFile");

    uploadingContext.status = 140;
    // These checks throw AssertionError on this worker thread rather than reporting through the
    // status.
    if (uploadingContext.tempS3Region == null) {
      throw new AssertionError("uploadingContext.tempS3AwsRegionName is null.");
    } else if (uploadingContext.tempS3FileKey == null) {
      throw new AssertionError("uploadingContext.tempS3FileName is null.");
    } else if (uploadingContext.localHlsFileContent == null) {
      throw new AssertionError("uploadingContext.localHlsFileContent is null.");
    } else if (uploadingContext.numTsFiles == null) {
      throw new AssertionError("uploadingContext.numTsFiles is null.");
    } else {
      CS3Manager s3Manager = CS3Manager.getInstance();
      AmazonS3Client s3Client = s3Manager.getS3Client(uploadingContext.tempS3Region);
      if (s3Client == null) {
        throw new AssertionError("s3Client is null.");
      } else {
        // If CUtil.removeFileExtention turns the key into abc, the base name becomes abc_.
        String tempSelfIntrofileName =
            CUtil.removeFileExtention(uploadingContext.tempS3FileKey) + "_";
        // Segment entries in the playlist begin with the local base name, so in the example above
        // segment 0 is listed as abc_0.ts.
        String fileContent = uploadingContext.localHlsFileContent.replace("kdating_selfintro_video",
          tempSelfIntrofileName);
        ByteArrayInputStream fileContentInputStream = new ByteArrayInputStream(fileContent.getBytes(
            StandardCharsets.UTF_8));
        CUtil.logDebug("CEditProfileActivity::uploadHlsFile hlsFileContent: " + fileContent);
        String bucketName =
            s3Manager.getS3BucketName(uploadingContext.tempS3Region);
        // The object key is the account path from CS3Manager, then a slash, then the temporary
        // key.
        String filePath = s3Manager.getS3AccountPath() +
                              "/" + uploadingContext.tempS3FileKey;
        ObjectMetadata metadata = new ObjectMetadata();
        // The length is the UTF-8 byte count, not the character count, because the data comes from
        // a stream. A two-byte character counts twice.
        metadata.setContentLength(fileContent.getBytes(StandardCharsets.UTF_8).length);
        metadata.setContentType("application/octet-stream");
        TransferListener uploadListener =
            new CEditProfileActivity$46(uploadingContext,
                                        s3Client,
                                        bucketName,
                                        tempSelfIntrofileName);
        UploadOptions options = UploadOptions.builder()
                                    .bucket(bucketName)
                                    .objectMetadata(metadata)
                                    .cannedAcl(CannedAccessControlList.PublicRead)
                                    .transferListener(uploadListener)
                                    .build();
        TransferUtility transferUtility =
            TransferUtility.builder()
                .context(CApp.getInstance())
                .awsConfiguration(AWSMobileClient.getInstance().getConfiguration())
                .s3Client(s3Client)
                .build();

        try {
          // Exceptions thrown while starting the upload land here. Later transfer outcomes reach
          // the listener instead.
          transferUtility.upload(filePath, fileContentInputStream, options);
        } catch (Exception e) {
          CUtil.logException(e);
          uploadingContext.status = 142;
          CUtil.handler.post(new CEditProfileActivity$47(uploadingContext));
        }
      }
    }
  }
}
