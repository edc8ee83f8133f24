/*
 * Wraps the activity_simple_dialog_button layout, whose root must be a FrameLayout, and exposes
 * its splitterV and titleTV children as final fields. The inflate overloads build the tree and
 * pass its root to bind. bind looks up both ids in that order and throws with the first missing
 * id's name instead of returning a partial binding.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ActivitySimpleDialogButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  public ActivitySimpleDialogButtonBinding(@NonNull FrameLayout rootView,
      @NonNull View splitterV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleDialogButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleDialogButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent while
    // returning the root itself. Because attaching is done by hand afterwards, attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_simple_dialog_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleDialogButtonBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block; the id that failed is reported below.
    int id;
    missingId: {
      id = R.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout; this is checked only
      // after both children were found.
      return new ActivitySimpleDialogButtonBinding((FrameLayout) rootView, splitterV, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
