/*
 * Binds the activity_license layout, a LinearLayoutCompat root holding topVG with backVG and
 * titleTV, the scroll view bodySV, two cover views bodyTopCoverV and bodyBottomCoverV, and the
 * text view descTV. The inflate methods build the tree and pass it to bind. bind looks up each
 * child by id in a fixed order and constructs the binding only once all of them are found. The
 * first missing id ends binding with a NullPointerException that carries its resource name.
 * rootView and rootVG are the same root object.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityLicenseBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityLicenseBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull TextView descTV,
      @NonNull LinearLayoutCompat rootVG, @NonNull TextView titleTV,
      @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.descTV = descTV;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicenseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so the return value is the layout's own root; the parent, if given,
    // still supplies layout params.
    View root = inflater.inflate(AppResources.layout.activity_license, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicenseBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the message after the block names the view that was not
    // found.
    int id;
    // Every failed lookup breaks here, so falling out of the block always means a required view is
    // missing, while success returns from inside it.
    missingId: {
      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      // The root stands in for rootVG without a lookup, and the cast throws ClassCastException if
      // the root is not a LinearLayoutCompat.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityLicenseBinding((LinearLayoutCompat) rootView, backVG, bodyBottomCoverV,
          bodySV, bodyTopCoverV, descTV, rootVG, titleTV, topVG);
    }
    // For example, if descTV is missing, id equals AppResources.id.descTV, and the message ends
    // with its name in package:id/descTV form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
