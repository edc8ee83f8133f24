/*
 * Wraps the activity_simple_sheet layout in an object holding its FrameLayout root twice, as
 * rootView and rootVG, plus six children found by id. Either inflate overload builds the tree and
 * passes its root to bind. bind looks up bgrV, buttonsVG, contentVG, descTV, handleVG and titleTV
 * in that order and hands them to the constructor. The first absent id stops the lookups and
 * becomes the message of a NullPointerException, so a binding is never returned with a missing
 * child.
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

public final class ActivitySimpleSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final LinearLayoutCompat buttonsVG;

  /**
   * Here contentVG is a LinearLayoutCompat, so the layout's view with this id must be one;
   * otherwise the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayoutCompat contentVG;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final FrameLayout handleVG;

  /**
   * Not found by id: bind stores the root view itself here, so rootVG and rootView are the same
   * object.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView titleTV;

  public ActivitySimpleSheetBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull LinearLayoutCompat buttonsVG, @NonNull LinearLayoutCompat contentVG,
      @NonNull TextView descTV, @NonNull FrameLayout handleVG, @NonNull FrameLayout rootVG,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.buttonsVG = buttonsVG;
    this.contentVG = contentVG;
    this.descTV = descTV;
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
  public static ActivitySimpleSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root layout params come from parent while the root itself, not parent, is returned for bind;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_simple_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleSheetBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block; the id that failed is reported below.
    int id;
    missingId: {
      id = R.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = R.id.buttonsVG;
      LinearLayoutCompat buttonsVG = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVG == null) {
        break missingId;
      }

      id = R.id.contentVG;
      LinearLayoutCompat contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.handleVG;
      FrameLayout handleVG = ViewBindings.findChildViewById(rootView, id);
      if (handleVG == null) {
        break missingId;
      }

      // The cast happens between lookups and leaves id at R.id.handleVG. A non-FrameLayout root
      // throws ClassCastException here, after the first five children were found.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivitySimpleSheetBinding((FrameLayout) rootView, bgrV, buttonsVG, contentVG,
          descTV, handleVG, rootVG, titleTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
