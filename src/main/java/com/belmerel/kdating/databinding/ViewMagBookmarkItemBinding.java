/*
 * Gives typed access to the child views of one inflated layout whose root is a LinearLayout.
 * Callers get an instance from an inflate overload, which inflates the layout and then calls bind,
 * or by passing an already inflated root straight to bind. bind finds each required child by ID in
 * a fixed order and hands them to the constructor, or throws naming the first child it could not
 * find. The instance holds only final references.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewMagBookmarkItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomMarginForLastItem;

  @NonNull
  public final TextView categoryTV;

  @NonNull
  public final FrameLayout categoryVG;

  @NonNull
  public final TextView dateL;

  @NonNull
  public final FrameLayout deleteVG;

  /**
   * Refers to the same object as rootView, because bind casts the root itself instead of searching
   * for a child, so this view can never be the one reported as missing.
   */
  @NonNull
  public final LinearLayout rootVG;

  @NonNull
  public final View splitterV;

  @NonNull
  public final ImageView thumbnailIV;

  @NonNull
  public final CRoundedFrameLayout thumbnailVG;

  @NonNull
  public final TextView titleL;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees each one was
   * found under the root.
   */
  public ViewMagBookmarkItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomMarginForLastItem, @NonNull TextView categoryTV,
      @NonNull FrameLayout categoryVG, @NonNull TextView dateL, @NonNull FrameLayout deleteVG,
      @NonNull LinearLayout rootVG, @NonNull View splitterV, @NonNull ImageView thumbnailIV,
      @NonNull CRoundedFrameLayout thumbnailVG, @NonNull TextView titleL) {
    this.rootView = rootView;
    this.bottomMarginForLastItem = bottomMarginForLastItem;
    this.categoryTV = categoryTV;
    this.categoryVG = categoryVG;
    this.dateL = dateL;
    this.deleteVG = deleteVG;
    this.rootVG = rootVG;
    this.splitterV = splitterV;
    this.thumbnailIV = thumbnailIV;
    this.thumbnailVG = thumbnailVG;
    this.titleL = titleL;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMagBookmarkItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMagBookmarkItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so it can build matching layout params, while
    // attaching is left to the next step; attachToParent may be true only when parent is non-null.
    View root = inflater.inflate(AppResources.layout.view_mag_bookmark_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMagBookmarkItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    missingId: {
      id = AppResources.id.bottomMarginForLastItem;
      // findChildViewById searches the views below rootView, so a view carrying this ID is found
      // only inside the root, never as the root itself.
      View bottomMarginForLastItem = ViewBindings.findChildViewById(rootView, id);
      if (bottomMarginForLastItem == null) {
        break missingId;
      }

      id = AppResources.id.categoryTV;
      TextView categoryTV = ViewBindings.findChildViewById(rootView, id);
      if (categoryTV == null) {
        break missingId;
      }

      id = AppResources.id.categoryVG;
      FrameLayout categoryVG = ViewBindings.findChildViewById(rootView, id);
      if (categoryVG == null) {
        break missingId;
      }

      id = AppResources.id.dateL;
      TextView dateL = ViewBindings.findChildViewById(rootView, id);
      if (dateL == null) {
        break missingId;
      }

      id = AppResources.id.deleteVG;
      FrameLayout deleteVG = ViewBindings.findChildViewById(rootView, id);
      if (deleteVG == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the first five
      // lookups have already passed, rather than the missing-view exception below.
      LinearLayout rootVG = (LinearLayout) rootView;

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.thumbnailIV;
      ImageView thumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIV == null) {
        break missingId;
      }

      id = AppResources.id.thumbnailVG;
      CRoundedFrameLayout thumbnailVG = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVG == null) {
        break missingId;
      }

      id = AppResources.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      return new ViewMagBookmarkItemBinding((LinearLayout) rootView, bottomMarginForLastItem,
          categoryTV, categoryVG, dateL, deleteVG, rootVG, splitterV, thumbnailIV, thumbnailVG,
          titleL);
    }
    // getResourceName turns the numeric ID into its full name in package:type/entry form, so if
    // categoryTV were the first lookup to come back null, the message would end in id/categoryTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
