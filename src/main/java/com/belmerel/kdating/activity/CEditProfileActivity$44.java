/*
 * Handles completion of the HLS packaging run and checks its output. Cancel and failure each
 * record a status and post a follow-up. On success the playlist is read from the cache directory
 * and its segments are counted. Only a playlist with at least one segment moves on to requesting a
 * temporary file name.
 */
package com.belmerel.kdating.activity;

import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.belmerel.kdating.CUtil;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

class CEditProfileActivity$44 implements FFmpegSessionCompleteCallback {
  public final CEditProfileActivity.UploadingContext uploadingContext;
  public final File cacheDir;

  public CEditProfileActivity$44(CEditProfileActivity.UploadingContext uploadingContext, File cacheDir) {
    this.uploadingContext = uploadingContext;
    this.cacheDir = cacheDir;
  }

  @Override
  public final void apply(FFmpegSession session) {
    ReturnCode returnCode = session.getReturnCode();
    if (ReturnCode.isCancel(returnCode)) {
      uploadingContext.status = 121;
      CUtil.handler.post(new CEditProfileActivity$44$1(this));
    } else if (!ReturnCode.isSuccess(returnCode)) {
      CUtil.logDebug("CEditProfileActivity::makeHls trace: " + session.getFailStackTrace());
      uploadingContext.status = 122;
      CUtil.handler.post(new CEditProfileActivity$44$2(this));
    } else {
      // Success
      File fileObj;
      File tempHlsDir = new File(cacheDir, "temp_hls_dir");
      // Both the directory and the playlist file must exist. Otherwise control falls through to
      // the failure post below.
      if (tempHlsDir.exists() && (new File(tempHlsDir, "kdating_selfintro_video.m3u8").exists())) {
        fileObj = new File(tempHlsDir, "kdating_selfintro_video.m3u8");

        try {
          byte[] bytes = Files.readAllBytes(fileObj.toPath());
          String fileContent = new String(bytes, StandardCharsets.UTF_8);
          // Each segment has one #EXTINF tag, so a playlist with three segments gives 3.
          int numTsFiles = CUtil.countOccurrences(fileContent, "#EXTINF");
          CUtil.logDebug("CEditProfileActivity::makeHls numTsFiles: " + numTsFiles);
          if (numTsFiles >= 1) {
            uploadingContext.numTsFiles = numTsFiles;
            uploadingContext.localHlsFileContent = fileContent;
            uploadingContext.status = 123;
            CUtil.handler.post(new CEditProfileActivity$44$3(this));
            return;
          }
        } catch (IOException err) {
          CUtil.logException(err);
        }
      }

      // Reached for a missing file, zero segments or a read error. The status stays as it was when
      // this callback started.
      CUtil.handler.post(new CEditProfileActivity$44$4(this));
    }
  }
}
