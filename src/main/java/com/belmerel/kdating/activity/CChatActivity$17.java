/*
 * Background Runnable that scores the selected photo with Nsfw.INSTANCE.decode, records the
 * outcome in the shared upload context, then posts CChatActivity$17$1 so handleNsfwResult runs on
 * CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

import io.github.elrenor.Nsfw;

class CChatActivity$17 implements Runnable {
  public final CChatActivity.UploadingContext uploadingContext;
  
  public CChatActivity$17(CChatActivity.UploadingContext uploadingContext) { this.uploadingContext = uploadingContext; }
  
  @Override
  public final void run() {
    CChatActivity.UploadingContext uploadingContext = this.uploadingContext;
    try {
      // The second element of the returned array becomes nsfwScore.
      double d = Nsfw.INSTANCE.decode(uploadingContext.selectedPhotoImage.getBitmap())[1];
      uploadingContext.uploadingStatus = Integer.valueOf(41);
      uploadingContext.nsfwScore = Double.valueOf(d);
      CUtil.logDebug("CChatActivity::checkNudityInPhoto nsfwScore: " + d);
    } catch (Exception exception) {
      CUtil.logException(exception);
      // On any exception the status is still set to 41 with a null score, so the follow-up below
      // is posted in both cases.
      uploadingContext.uploadingStatus = Integer.valueOf(41);
      uploadingContext.nsfwScore = null;
    } 
    CUtil.handler.post(new CChatActivity$17$1(this));
  }
}
