/*
 * Exposes the activity_profile layout's views as public final fields: six children resolved by ID,
 * with the FrameLayout root stored twice, as rootView and rootVG. inflate creates the tree and
 * calls bind. bind resolves the children in a fixed order and either returns a complete object or
 * throws NullPointerException naming the first ID it could not find, so no field is left null.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CProfileV;

public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout dislikeVG;

  @NonNull
  public final FrameLayout likeVG;

  @NonNull
  public final ImageView playStopIV;

  @NonNull
  public final FrameLayout playStopVG;

  @NonNull
  public final CProfileV profileV;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final FrameLayout sideBackVG;

  @NonNull
  public final LinearLayoutCompat sideButtonsVG;

  /**
   * Stores the references as given with no checks; bind is the path that ensures they are present.
   */
  public ActivityProfileBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout dislikeVG,
      @NonNull FrameLayout likeVG, @NonNull ImageView playStopIV,
      @NonNull FrameLayout playStopVG, @NonNull CProfileV profileV,
      @NonNull FrameLayout rootVG, @NonNull FrameLayout sideBackVG,
      @NonNull LinearLayoutCompat sideButtonsVG) {
    this.rootView = rootView;
    this.dislikeVG = dislikeVG;
    this.likeVG = likeVG;
    this.playStopIV = playStopIV;
    this.playStopVG = playStopVG;
    this.profileV = profileV;
    this.rootVG = rootVG;
    this.sideBackVG = sideBackVG;
    this.sideButtonsVG = sideButtonsVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
    // rather than the parent. Attaching, when asked for, is done by addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so breaking out of this block hands the failing ID to the
    // error path.
    missingId: {
      id = R.id.dislikeVG;
      FrameLayout dislikeVG = ViewBindings.findChildViewById(rootView, id);
      if (dislikeVG == null) {
        break missingId;
      }

      id = R.id.likeVG;
      FrameLayout likeVG = ViewBindings.findChildViewById(rootView, id);
      if (likeVG == null) {
        break missingId;
      }

      id = R.id.playStopIV;
      ImageView playStopIV = ViewBindings.findChildViewById(rootView, id);
      if (playStopIV == null) {
        break missingId;
      }

      id = R.id.playStopVG;
      FrameLayout playStopVG = ViewBindings.findChildViewById(rootView, id);
      if (playStopVG == null) {
        break missingId;
      }

      id = R.id.profileV;
      // findChildViewById returns its generic type unchecked, so a view with this ID that is of
      // another class throws ClassCastException on this assignment.
      CProfileV profileV = ViewBindings.findChildViewById(rootView, id);
      if (profileV == null) {
        break missingId;
      }

      // rootVG is the root cast directly, because lookups search only below it. If the root is not
      // a FrameLayout, the cast fails before sideBackVG and sideButtonsVG are checked.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.sideBackVG;
      FrameLayout sideBackVG = ViewBindings.findChildViewById(rootView, id);
      if (sideBackVG == null) {
        break missingId;
      }

      id = R.id.sideButtonsVG;
      LinearLayoutCompat sideButtonsVG = ViewBindings.findChildViewById(rootView, id);
      if (sideButtonsVG == null) {
        break missingId;
      }

      return new ActivityProfileBinding((FrameLayout) rootView, dislikeVG, likeVG, playStopIV,
          playStopVG, profileV, rootVG, sideBackVG, sideButtonsVG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
