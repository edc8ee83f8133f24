/*
 * Posted by CChatActivity$19 for the COMPLETED state, this logs and then calls markUploadCompleted
 * with the listener's upload context on the active chat activity. When no activity is active it
 * returns after the first two log lines, so the closing log line is skipped.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CUtil;

class CChatActivity$19$3 implements Runnable {
  public final CChatActivity$19 owner;

  public CChatActivity$19$3(CChatActivity$19 owner) { this.owner = owner; }
  
  @Override
  public final void run() {
    CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed Runnable");
    CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed Runnable loop begins uploadingContext: " + this.owner.uploadingContext);
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.markUploadCompleted(this.owner.uploadingContext);
    CUtil.logDebug("CChatActivity::uploadPhotoImage onStateChanged completed Runnable loop ends");
  }
}
