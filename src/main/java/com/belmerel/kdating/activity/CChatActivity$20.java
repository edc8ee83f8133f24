/*
 * Posted when transferUtility.upload throws in CChatActivity$18$1, this calls
 * handleUploadStatusError(false) with the upload context on the active chat activity, or does
 * nothing if none is active.
 */
package com.belmerel.kdating.activity;

class CChatActivity$20 implements Runnable {
  public final CChatActivity.UploadingContext uploadingContext;

  public CChatActivity$20(CChatActivity.UploadingContext uploadingContext) { this.uploadingContext = uploadingContext; }

  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleUploadStatusError(this.uploadingContext, false);
  }
}
