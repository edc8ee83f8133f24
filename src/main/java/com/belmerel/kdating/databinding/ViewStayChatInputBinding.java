/*
 * Binds view_stay_chat_input, whose root is a LinearLayoutCompat holding an EditText and a
 * FrameLayout, so getRoot and the cast in bind use that root type. inflate builds the tree and
 * calls bind, which returns the binding or throws naming the first absent child.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewStayChatInputBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final EditText inputET;

  /**
   * Typed as FrameLayout; a different view class under sendB makes the lookup in bind throw
   * ClassCastException rather than return null.
   */
  @NonNull
  public final FrameLayout sendB;

  /**
   * No checks happen here; only bind verifies that each view is present.
   */
  public ViewStayChatInputBinding(@NonNull LinearLayoutCompat rootView, @NonNull EditText inputET,
      @NonNull FrameLayout sendB) {
    this.rootView = rootView;
    this.inputET = inputET;
    this.sendB = sendB;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStayChatInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStayChatInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but attached only by the explicit
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_stay_chat_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStayChatInputBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // inputET is looked up before sendB, so when both are missing the reported id is inputET.
    missingId: {
      id = AppResources.id.inputET;
      EditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = AppResources.id.sendB;
      FrameLayout sendB = ViewBindings.findChildViewById(rootView, id);
      if (sendB == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayoutCompat.
      return new ViewStayChatInputBinding((LinearLayoutCompat) rootView, inputET, sendB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
