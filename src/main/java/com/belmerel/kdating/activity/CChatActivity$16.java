/*
 * Runnable that passes its upload context to handleNsfwResult(false) on the currently active chat
 * activity, or does nothing when getActiveActivity returns null; it holds the context, not the
 * activity.
 */
package com.belmerel.kdating.activity;

class CChatActivity$16 implements Runnable {
  public final CChatActivity.UploadingContext uploadingContext;
  
  public CChatActivity$16(CChatActivity.UploadingContext uploadingContext) { this.uploadingContext = uploadingContext; }
  
  @Override
  public final void run() {
    CChatActivity activity = CChatActivity.getActiveActivity();
    if (activity == null)
      return; 
    activity.handleNsfwResult(this.uploadingContext, false);
  }
}
