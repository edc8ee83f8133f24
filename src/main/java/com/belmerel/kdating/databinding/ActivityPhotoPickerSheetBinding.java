/*
 * Binds the activity_photo_picker_sheet layout and exposes seven children found by ID, plus the
 * FrameLayout root, as public final fields. inflate creates the tree and calls bind. bind checks
 * the children in a fixed order and casts the root into rootVG. It constructs the object only when
 * every lookup has succeeded, and otherwise throws NullPointerException with the missing ID's
 * resource name.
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

import com.belmerel.kdating.R;

public final class ActivityPhotoPickerSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView albumTV;

  /**
   * Bound from the resource ID albumTV_bottomMargin_ifLast, whose underscores the field name
   * drops.
   */
  @NonNull
  public final View albumTVBottomMarginIfLast;

  @NonNull
  public final View bgrV;

  @NonNull
  public final TextView cameraTV;

  @NonNull
  public final LinearLayoutCompat contentVG;

  @NonNull
  public final FrameLayout handleVG;

  /**
   * Points to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView titleTV;

  public ActivityPhotoPickerSheetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView albumTV, @NonNull View albumTVBottomMarginIfLast, @NonNull View bgrV,
      @NonNull TextView cameraTV, @NonNull LinearLayoutCompat contentVG,
      @NonNull FrameLayout handleVG, @NonNull FrameLayout rootVG, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.albumTV = albumTV;
    this.albumTVBottomMarginIfLast = albumTVBottomMarginIfLast;
    this.bgrV = bgrV;
    this.cameraTV = cameraTV;
    this.contentVG = contentVG;
    this.handleVG = handleVG;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhotoPickerSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhotoPickerSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_photo_picker_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhotoPickerSheetBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order: albumTV, albumTV_bottomMargin_ifLast, bgrV, cameraTV,
    // contentVG, handleVG, titleTV. id is reassigned before each one, so a break leaves it on the
    // lookup that failed.
    missingId: {
      id = R.id.albumTV;
      TextView albumTV = ViewBindings.findChildViewById(rootView, id);
      if (albumTV == null) {
        break missingId;
      }

      id = R.id.albumTV_bottomMargin_ifLast;
      View albumTVBottomMarginIfLast = ViewBindings.findChildViewById(rootView, id);
      if (albumTVBottomMarginIfLast == null) {
        break missingId;
      }

      id = R.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = R.id.cameraTV;
      TextView cameraTV = ViewBindings.findChildViewById(rootView, id);
      if (cameraTV == null) {
        break missingId;
      }

      id = R.id.contentVG;
      LinearLayoutCompat contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = R.id.handleVG;
      FrameLayout handleVG = ViewBindings.findChildViewById(rootView, id);
      if (handleVG == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only at its descendants. A
      // root of another type throws ClassCastException here, before titleTV is checked.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityPhotoPickerSheetBinding((FrameLayout) rootView, albumTV,
          albumTVBottomMarginIfLast, bgrV, cameraTV, contentVG, handleVG, rootVG, titleTV);
    }
    // getResourceName turns the int back into package:type/entry form, for example
    // com.belmerel.kdating:id/handleVG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
