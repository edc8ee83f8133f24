/*
 * Gives typed access to sixteen child views of an inflated layout whose root is a FrameLayout.
 * Both inflate overloads inflate the layout and end in bind, and bind can also be called on a root
 * inflated elsewhere. bind runs the lookups in a fixed order; the first one that returns null ends
 * the block and becomes an exception naming that view, while a full set is passed to the
 * constructor. The root itself is never looked up, only cast when the instance is built.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewMagarticleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bookmarkIV;

  @NonNull
  public final FrameLayout bookmarkVG;

  @NonNull
  public final View bottomShadowV;

  @NonNull
  public final LinearLayout bottomVG;

  @NonNull
  public final TextView categoryTV;

  @NonNull
  public final ImageView infoIV;

  @NonNull
  public final FrameLayout infoVG;

  @NonNull
  public final FrameLayout playVG;

  @NonNull
  public final FrameLayout shadowsVG;

  @NonNull
  public final LinearLayout sideButtonsVG;

  @NonNull
  public final TextView summaryL;

  @NonNull
  public final TextView titleL;

  @NonNull
  public final View topShadowV;

  @NonNull
  public final LinearLayout topShadowWithMarginVG;

  @NonNull
  public final ImageView videoThumbnailIV;

  @NonNull
  public final HorizontalScrollView videoThumbnailSV;

  /**
   * Takes the root plus one argument per required child, in the order bind finds them; nothing
   * here checks that the views belong to the same hierarchy.
   */
  public ViewMagarticleBinding(@NonNull FrameLayout rootView, @NonNull ImageView bookmarkIV,
      @NonNull FrameLayout bookmarkVG, @NonNull View bottomShadowV, @NonNull LinearLayout bottomVG,
      @NonNull TextView categoryTV, @NonNull ImageView infoIV, @NonNull FrameLayout infoVG,
      @NonNull FrameLayout playVG, @NonNull FrameLayout shadowsVG,
      @NonNull LinearLayout sideButtonsVG, @NonNull TextView summaryL, @NonNull TextView titleL,
      @NonNull View topShadowV, @NonNull LinearLayout topShadowWithMarginVG,
      @NonNull ImageView videoThumbnailIV, @NonNull HorizontalScrollView videoThumbnailSV) {
    this.rootView = rootView;
    this.bookmarkIV = bookmarkIV;
    this.bookmarkVG = bookmarkVG;
    this.bottomShadowV = bottomShadowV;
    this.bottomVG = bottomVG;
    this.categoryTV = categoryTV;
    this.infoIV = infoIV;
    this.infoVG = infoVG;
    this.playVG = playVG;
    this.shadowsVG = shadowsVG;
    this.sideButtonsVG = sideButtonsVG;
    this.summaryL = summaryL;
    this.titleL = titleL;
    this.topShadowV = topShadowV;
    this.topShadowWithMarginVG = topShadowWithMarginVG;
    this.videoThumbnailIV = videoThumbnailIV;
    this.videoThumbnailSV = videoThumbnailSV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMagarticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMagarticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false: the inflater uses parent only to create layout params,
    // and any attaching happens in the next step.
    View root = inflater.inflate(AppResources.layout.view_magarticle, parent, false);
    if (attachToParent) {
      // addView places the root after any children the parent already has, using the layout params
      // created during inflation.
      parent.addView(root);
    }
    // The fresh root goes through the same checks as a view passed to bind from outside.
    return bind(root);
  }

  @NonNull
  public static ViewMagarticleBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child view that is missing.
    int id;
    // Each step stores its ID in id before searching, so a break always leaves id naming the view
    // that was not found.
    missingId: {
      id = AppResources.id.bookmarkIV;
      // The lookup is generic, so the declared type decides the cast; a view with this ID of
      // another class throws ClassCastException here instead of reaching the missing-view path.
      ImageView bookmarkIV = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkIV == null) {
        break missingId;
      }

      id = AppResources.id.bookmarkVG;
      FrameLayout bookmarkVG = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkVG == null) {
        break missingId;
      }

      // The lookups do not depend on one another; their order matters only for which view gets
      // reported when several are missing, e.g. with both bottomShadowV and titleL absent,
      // bottomShadowV is named.
      id = AppResources.id.bottomShadowV;
      View bottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.bottomVG;
      LinearLayout bottomVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomVG == null) {
        break missingId;
      }

      id = AppResources.id.categoryTV;
      TextView categoryTV = ViewBindings.findChildViewById(rootView, id);
      if (categoryTV == null) {
        break missingId;
      }

      id = AppResources.id.infoIV;
      ImageView infoIV = ViewBindings.findChildViewById(rootView, id);
      if (infoIV == null) {
        break missingId;
      }

      id = AppResources.id.infoVG;
      FrameLayout infoVG = ViewBindings.findChildViewById(rootView, id);
      if (infoVG == null) {
        break missingId;
      }

      id = AppResources.id.playVG;
      FrameLayout playVG = ViewBindings.findChildViewById(rootView, id);
      if (playVG == null) {
        break missingId;
      }

      id = AppResources.id.shadowsVG;
      FrameLayout shadowsVG = ViewBindings.findChildViewById(rootView, id);
      if (shadowsVG == null) {
        break missingId;
      }

      id = AppResources.id.sideButtonsVG;
      LinearLayout sideButtonsVG = ViewBindings.findChildViewById(rootView, id);
      if (sideButtonsVG == null) {
        break missingId;
      }

      id = AppResources.id.summaryL;
      TextView summaryL = ViewBindings.findChildViewById(rootView, id);
      if (summaryL == null) {
        break missingId;
      }

      id = AppResources.id.titleL;
      TextView titleL = ViewBindings.findChildViewById(rootView, id);
      if (titleL == null) {
        break missingId;
      }

      id = AppResources.id.topShadowV;
      View topShadowV = ViewBindings.findChildViewById(rootView, id);
      if (topShadowV == null) {
        break missingId;
      }

      id = AppResources.id.topShadowWithMarginVG;
      LinearLayout topShadowWithMarginVG = ViewBindings.findChildViewById(rootView, id);
      if (topShadowWithMarginVG == null) {
        break missingId;
      }

      id = AppResources.id.videoThumbnailIV;
      ImageView videoThumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailIV == null) {
        break missingId;
      }

      id = AppResources.id.videoThumbnailSV;
      HorizontalScrollView videoThumbnailSV = ViewBindings.findChildViewById(rootView, id);
      if (videoThumbnailSV == null) {
        break missingId;
      }

      // Only this cast checks the root's type, so a root that is not a FrameLayout throws
      // ClassCastException even after all sixteen children were found.
      return new ViewMagarticleBinding((FrameLayout) rootView, bookmarkIV, bookmarkVG, bottomShadowV,
          bottomVG, categoryTV, infoIV, infoVG, playVG, shadowsVG, sideButtonsVG, summaryL, titleL,
          topShadowV, topShadowWithMarginVG, videoThumbnailIV, videoThumbnailSV);
    }
    // getResourceName gives the ID's full package:type/entry name, so the message names the view
    // rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null keeps bind's @NonNull result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
