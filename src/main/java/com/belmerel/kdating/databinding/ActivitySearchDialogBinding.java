/*
 * Packages the views of the activity_search_dialog layout as public final fields: ten children
 * found by ID plus the FrameLayout root, which appears as both rootView and rootVG. inflate builds
 * the tree and calls bind. bind walks the ten IDs in a fixed order, casts the root, and constructs
 * the binding only after all lookups succeed. A missing child makes bind throw
 * NullPointerException with that ID's resource name instead of returning.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

public final class ActivitySearchDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final TextView descTV;

  /**
   * Typed as CMaxWidthLinearLayout, so the view with ID dialogVG must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final CMaxWidthLinearLayout dialogVG;

  @NonNull
  public final FrameLayout iconVG;

  @NonNull
  public final EditText inputET;

  @NonNull
  public final ImageView micIV;

  @NonNull
  public final FrameLayout micVG;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView searchTV;

  @NonNull
  public final TextView titleTV;

  /**
   * Stores twelve references without checking them; only bind verifies that they are present.
   */
  public ActivitySearchDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull TextView cancelTV, @NonNull TextView descTV,
      @NonNull CMaxWidthLinearLayout dialogVG, @NonNull FrameLayout iconVG,
      @NonNull EditText inputET, @NonNull ImageView micIV, @NonNull FrameLayout micVG,
      @NonNull FrameLayout rootVG, @NonNull TextView searchTV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.cancelTV = cancelTV;
    this.descTV = descTV;
    this.dialogVG = dialogVG;
    this.iconVG = iconVG;
    this.inputET = inputET;
    this.micIV = micIV;
    this.micVG = micVG;
    this.rootVG = rootVG;
    this.searchTV = searchTV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is returned detached and with no layout params
    // derived from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value as the layout root rather than the
    // parent. addView then attaches it if requested, and needs a non-null parent to do so.
    View root = inflater.inflate(R.layout.activity_search_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break from this block leaves it on the first
    // missing view, and later IDs are not tried.
    missingId: {
      id = R.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.dialogVG;
      CMaxWidthLinearLayout dialogVG = ViewBindings.findChildViewById(rootView, id);
      if (dialogVG == null) {
        break missingId;
      }

      id = R.id.iconVG;
      FrameLayout iconVG = ViewBindings.findChildViewById(rootView, id);
      if (iconVG == null) {
        break missingId;
      }

      id = R.id.inputET;
      EditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.micIV;
      ImageView micIV = ViewBindings.findChildViewById(rootView, id);
      if (micIV == null) {
        break missingId;
      }

      id = R.id.micVG;
      FrameLayout micVG = ViewBindings.findChildViewById(rootView, id);
      if (micVG == null) {
        break missingId;
      }

      // The root is cast, not searched for, because findChildViewById only looks below rootView. A
      // root that is not a FrameLayout throws ClassCastException here, before searchTV and titleTV
      // are looked up.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.searchTV;
      TextView searchTV = ViewBindings.findChildViewById(rootView, id);
      if (searchTV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivitySearchDialogBinding((FrameLayout) rootView, bgrV, cancelTV, descTV,
          dialogVG, iconVG, inputET, micIV, micVG, rootVG, searchTV, titleTV);
    }
    // For example, a missing micVG gives the message Missing required view with ID:
    // com.belmerel.kdating:id/micVG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
