/*
 * Shows the interests field's clear-button group only while the field holds text. The activity is
 * held weakly, so this watcher never keeps a closed screen in memory.
 */
package com.belmerel.kdating.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CEditProfileActivity$39 implements TextWatcher {
  public final WeakReference<CEditProfileActivity> activityRef;

  public CEditProfileActivity$39(WeakReference<CEditProfileActivity> activityRef) {
    this.activityRef = activityRef;
  }

  @Override
  public final void afterTextChanged(Editable s) {
    CEditProfileActivity activity = activityRef.get();
    if (CUtil.isActivityInvalid(activity)) return;

    if (activity.binding == null) return;
    String textStr = s.toString();
    // Typing "a" gives length 1, so the group shows. Erasing it gives 0, and GONE frees the
    // group's layout space.
    activity.binding.interestsClearVG.setVisibility(textStr.length() == 0 ? View.GONE : View.VISIBLE);
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
  }
}
