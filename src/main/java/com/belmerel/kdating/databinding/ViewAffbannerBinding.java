/*
 * Keeps typed references to the six required child views of the view_affbanner layout: two text
 * views, two image views and two frame layouts. inflate loads the layout and passes its root to
 * bind. bind looks each child up by id in order and, if any is absent, throws with the first
 * missing id's resource name. The root must be a FrameLayout.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ViewAffbannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bodyTV;

  @NonNull
  public final FrameLayout bottomVG;

  @NonNull
  public final ImageView detailsIV;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final FrameLayout photoVG;

  @NonNull
  public final TextView titleTV;

  public ViewAffbannerBinding(@NonNull FrameLayout rootView, @NonNull TextView bodyTV,
      @NonNull FrameLayout bottomVG, @NonNull ImageView detailsIV, @NonNull ImageView iconIV,
      @NonNull FrameLayout photoVG, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bodyTV = bodyTV;
    this.bottomVG = bottomVG;
    this.detailsIV = detailsIV;
    this.iconIV = iconIV;
    this.photoVG = photoVG;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAffbannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false, so bind sees the banner's own root. parent, if given,
   * supplies that root's layout params, and it must be non-null when attachToParent is true.
   */
  @NonNull
  public static ViewAffbannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_affbanner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAffbannerBinding bind(@NonNull View rootView) {
    // Kept current before each lookup; after a break it is the id that was not found.
    int id;
    missingId: {
      id = R.id.bodyTV;
      // Lookups cover descendants of rootView and cast to the declared type on assignment, so a
      // view of the wrong class under the id throws ClassCastException.
      TextView bodyTV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTV == null) {
        break missingId;
      }

      id = R.id.bottomVG;
      FrameLayout bottomVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomVG == null) {
        break missingId;
      }

      id = R.id.detailsIV;
      ImageView detailsIV = ViewBindings.findChildViewById(rootView, id);
      if (detailsIV == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.photoVG;
      FrameLayout photoVG = ViewBindings.findChildViewById(rootView, id);
      if (photoVG == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // The root cast fails unless the layout root is a FrameLayout.
      return new ViewAffbannerBinding((FrameLayout) rootView, bodyTV, bottomVG, detailsIV, iconIV,
          photoVG, titleTV);
    }
    // Example: with bodyTV and bottomVG present but detailsIV absent, id is R.id.detailsIV and the
    // thrown message carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
