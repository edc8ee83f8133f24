/*
 * Hides the soft keyboard when Enter goes down in the watched view, and does nothing once the
 * weakly held activity is rejected or unbound.
 */
package com.belmerel.kdating.activity;

import android.view.KeyEvent;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$40 implements View.OnKeyListener {
  public final WeakReference<CEditProfileActivity> activityRef;

  public CEditProfileActivity$40(WeakReference<CEditProfileActivity> activityRef) {
    this.activityRef = activityRef;
  }

  @Override
  public final boolean onKey(View v, int keyCode, KeyEvent event) {
    CEditProfileActivity activity = activityRef.get();
    if (CUtil.isActivityInvalid(activity)) return false;

    if (activity.binding == null) return false;

    if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
      CUtil.hideSoftKeyboard(activity);
    }

    // Every path returns false, so the key is never consumed and the view still gets its own Enter
    // handling.
    return false;
  }
}
