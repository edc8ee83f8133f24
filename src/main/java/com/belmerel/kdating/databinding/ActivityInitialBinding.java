/*
 * Binds the activity_initial layout, a FrameLayout root holding a LottieAnimationView, logoAnmV,
 * and an ImageView, logoIV. The inflate methods build the tree and pass it to bind. bind finds
 * both children by id and returns a binding in which rootView and rootVG are the same FrameLayout.
 * A missing child stops binding with a NullPointerException naming its id.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmerel.kdating.AppResources;

public final class ActivityInitialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView logoAnmV;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final FrameLayout rootVG;

  public ActivityInitialBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView logoAnmV, @NonNull ImageView logoIV,
      @NonNull FrameLayout rootVG) {
    this.rootView = rootView;
    this.logoAnmV = logoAnmV;
    this.logoIV = logoIV;
    this.rootVG = rootVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInitialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root even when a parent is passed; the view is
    // attached by addView below only on request.
    View root = inflater.inflate(AppResources.layout.activity_initial, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInitialBinding bind(@NonNull View rootView) {
    // Keeps the id of the latest lookup, so the error message names the first missing view.
    int id;
    missingId: {
      id = AppResources.id.logoAnmV;
      LottieAnimationView logoAnmV = ViewBindings.findChildViewById(rootView, id);
      if (logoAnmV == null) {
        break missingId;
      }

      id = AppResources.id.logoIV;
      ImageView logoIV = ViewBindings.findChildViewById(rootView, id);
      if (logoIV == null) {
        break missingId;
      }

      // Not a lookup: the root itself is cast, and this throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout rootVG = (FrameLayout) rootView;

      return new ActivityInitialBinding((FrameLayout) rootView, logoAnmV, logoIV, rootVG);
    }
    // For example, if logoAnmV is missing, the break happens before logoIV is tried and the
    // message ends with the name in package:id/logoAnmV form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
