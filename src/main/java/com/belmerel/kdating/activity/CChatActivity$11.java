/*
 * Translation callback for an outgoing chat message, holding the original text, language code and
 * display flag until the translator answers. On failure it sends the original text with the first
 * flag false. On success it also sends the original text that way when the translation adds
 * nothing; otherwise it sends a combined original-and-translated text with the flag true. Each
 * callback returns early if the weakly held activity is invalid or has no binding.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CGoogleTranslator;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CChatActivity$11 implements CGoogleTranslator.TranslateListener {
  public final WeakReference activityRef;
  
  public final String originalText;
  
  public final String languageCode;
  
  public final boolean showTranslation;
  
  public CChatActivity$11(WeakReference activityRef, String originalText, String languageCode, boolean showTranslation) {
    this.activityRef = activityRef;
    this.originalText = originalText;
    this.languageCode = languageCode;
    this.showTranslation = showTranslation;
  }
  
  @Override
  public final void googleTranslatorOnFailure() {
    CChatActivity activity = (CChatActivity)this.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    activity.sendChatmsg(false, this.originalText, this.languageCode, Integer.valueOf(this.originalText.length()), null, this.showTranslation);
  }
  
  @Override
  public final void googleTranslatorOnSuccess(String translatedText, String detectedLanguageCode) {
    CChatActivity activity = (CChatActivity)this.activityRef.get();
    if (CUtil.isActivityInvalid(activity))
      return; 
    if (activity.binding == null)
      return; 
    String trimmedText = translatedText.trim();
    // Blank or space-only text on either side, or a match ignoring spaces and case, counts as no
    // translation. Example: original "Hi there" and translation " hi  there " trim to "hi  there",
    // and without spaces "Hithere" equalsIgnoreCase "hithere", so the original is sent.
    if (this.originalText.equals(translatedText) || 
      trimmedText.length() == 0 || 
      this.originalText.replace(" ", "").length() == 0 || trimmedText
      .replace(" ", "").length() == 0 || this.originalText
      .replace(" ", "").equalsIgnoreCase(trimmedText
        .replace(" ", ""))) {
      activity.sendChatmsg(false, this.originalText, this.languageCode, Integer.valueOf(this.originalText.length()), null, this.showTranslation);
    } else {
      String combinedText = CUtil.getOriginalAndTranslatedText(this.originalText, trimmedText, null, detectedLanguageCode);
      // The length argument is still the original text's length, not the combined text's.
      activity.sendChatmsg(true, combinedText, this.languageCode, Integer.valueOf(this.originalText
            .length()), null, this.showTranslation);
    } 
  }
}
