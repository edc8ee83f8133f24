/*
 * Handles completion of the transcode run. Cancel and failure each record a status on the shared
 * upload context and post a follow-up Runnable. Success packages the transcoded MP4 from the cache
 * directory into an HLS playlist with a second asynchronous FFmpeg run, whose completion goes to
 * $44.
 */
package com.belmerel.kdating.activity;

import android.text.TextUtils;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.FFmpegSessionCompleteCallback;
import com.arthenica.ffmpegkit.ReturnCode;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CUtil;

import java.io.File;

class CEditProfileActivity$43 implements FFmpegSessionCompleteCallback {
  public final CEditProfileActivity.UploadingContext uploadingContext;

  public CEditProfileActivity$43(CEditProfileActivity.UploadingContext uploadingContext) {
    this.uploadingContext = uploadingContext;
  }

  @Override
  public final void apply(FFmpegSession session) {
    ReturnCode returnCode = session.getReturnCode();
    if (ReturnCode.isCancel(returnCode)) {
      uploadingContext.status = 111;
      // Follow-up work is posted to CUtil.handler rather than run inside this callback.
      CUtil.handler.post(new CEditProfileActivity$43$1(this));
    } else if (!ReturnCode.isSuccess(returnCode)) {
      CUtil.logDebug("CEditProfileActivity::transcodeVideo trace: " +
                         session.getFailStackTrace());
      uploadingContext.status = 112;
      CUtil.handler.post(new CEditProfileActivity$43$2(this));
    } else {
      // Success
      final CEditProfileActivity activity = CEditProfileActivity.activeInstance;
      CEditProfileActivity.UploadingContext uploadingContext =
          this.uploadingContext;
      uploadingContext.status = 120;

      File cacheDir = CApp.getInstance().getCacheDir();
      String tempVideoFilePath = cacheDir.getAbsolutePath();

      String[] temporaryH264FilePathArray = new String[] {
          tempVideoFilePath,
          "temp_video_dir",
          "video_transcode.mp4"
      };
      // The parts join with "/", so the input is the cache directory followed by
      // temp_video_dir/video_transcode.mp4.
      String temporaryH264FileFullPathName = TextUtils.join("/", temporaryH264FilePathArray);

      String[] tempHlsFilePathArray = new String[] {
          tempVideoFilePath,
          "temp_hls_dir",
          "kdating_selfintro_video.m3u8"
      };
      String tempHlsFileFullPathName = TextUtils.join("/", tempHlsFilePathArray);

      // -codec: copy copies the streams without re-encoding, and -hls_time 10 aims for 10-second
      // segments numbered from 0. -hls_list_size 0 keeps every segment in the playlist, and -y
      // overwrites earlier output. A 25-second video yields about three segments. Quoting the
      // paths keeps any spaces in them intact.
      String command = "-y -i \"" + temporaryH264FileFullPathName + "\" -codec: copy " +
                           "-start_number 0 -hls_time 10" +
                           " -hls_list_size 0 -f hls " + "\"" + tempHlsFileFullPathName + "\"";

      FFmpegSessionCompleteCallback transcodeCallback =
          new CEditProfileActivity$44(uploadingContext, cacheDir);
      FFmpegKit.executeAsync(command, transcodeCallback);
    }
  }
}
