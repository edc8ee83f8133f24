/*
 * Gives typed, final access to the children of the agreement sheet activity layout, whose root is
 * a FrameLayout. inflate loads the layout and passes its root to bind. bind looks up six children
 * by id and throws a NullPointerException naming the first missing one. The root itself fills both
 * rootView and rootVG.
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

public final class ActivityAgreementSheetBinding implements ViewBinding {
  /**
   * Same object as rootVG; here the root type is FrameLayout rather than LinearLayoutCompat.
   */
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final LinearLayoutCompat contentVG;

  @NonNull
  public final TextView createTV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final FrameLayout handleVG;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView titleTV;

  /**
   * Views are stored as given; only bind checks that each exists before construction.
   */
  public ActivityAgreementSheetBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull LinearLayoutCompat contentVG, @NonNull TextView createTV, @NonNull TextView descTV,
      @NonNull FrameLayout handleVG, @NonNull FrameLayout rootVG, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.contentVG = contentVG;
    this.createTV = createTV;
    this.descTV = descTV;
    this.handleVG = handleVG;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
  }

  /**
   * Returns the FrameLayout root that bind cast from the inflated view.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAgreementSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgreementSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false, so the returned view is the layout root even when a parent is given. The
    // parent only shapes its layout params, and a true attachToParent requires it to be non-null.
    View root = inflater.inflate(AppResources.layout.activity_agreement_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, bgrV first and titleTV last, and the first null ends the
   * search.
   */
  @NonNull
  public static ActivityAgreementSheetBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = AppResources.id.contentVG;
      LinearLayoutCompat contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = AppResources.id.createTV;
      TextView createTV = ViewBindings.findChildViewById(rootView, id);
      if (createTV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.handleVG;
      FrameLayout handleVG = ViewBindings.findChildViewById(rootView, id);
      if (handleVG == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityAgreementSheetBinding((FrameLayout) rootView, bgrV, contentVG, createTV,
          descTV, handleVG, rootVG, titleTV);
    }
    // id holds the failed lookup's id, which getResourceName turns into a package:type/entry name,
    // for example one ending in id/handleVG.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
