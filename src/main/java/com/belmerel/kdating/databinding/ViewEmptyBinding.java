/*
 * Gives typed access to the view_empty layout, whose LinearLayoutCompat root is itself exposed as
 * bodyVG. inflate builds the layout and calls bind. bind takes the root as bodyVG without a
 * lookup, then finds the remaining six children by id in order and throws with the resource name
 * of the first one missing. Every field refers into the one inflated hierarchy.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewEmptyBinding implements ViewBinding {
  /**
   * Same object as bodyVG when built by bind.
   */
  public final LinearLayoutCompat rootView;

  /**
   * Not a child view: bind fills it with the root, so padding or children set on bodyVG apply to
   * the whole layout.
   */
  @NonNull
  public final LinearLayoutCompat bodyVG;

  @NonNull
  public final View bottomPaddingV;

  @NonNull
  public final ImageView circleIV;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final View splitterVGapBetweenCircleAndTitle;

  @NonNull
  public final View splitterVGapBetweenTitleAndDesc;

  @NonNull
  public final TextView titleTV;

  /**
   * Stores each argument unchecked; only bind's lookups back the NonNull marks.
   */
  public ViewEmptyBinding(LinearLayoutCompat rootView, @NonNull LinearLayoutCompat bodyVG,
      @NonNull View bottomPaddingV, @NonNull ImageView circleIV, @NonNull TextView descTV,
      @NonNull View splitterVGapBetweenCircleAndTitle,
      @NonNull View splitterVGapBetweenTitleAndDesc, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bodyVG = bodyVG;
    this.bottomPaddingV = bottomPaddingV;
    this.circleIV = circleIV;
    this.descTV = descTV;
    this.splitterVGapBetweenCircleAndTitle = splitterVGapBetweenCircleAndTitle;
    this.splitterVGapBetweenTitleAndDesc = splitterVGapBetweenTitleAndDesc;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching is decided by the flag, which
    // needs a non-null parent when true.
    View root = inflater.inflate(AppResources.layout.view_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEmptyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    missingId: {
      // The root is cast before any lookup and before id is set, so a root that is not a
      // LinearLayoutCompat throws ClassCastException at once rather than the missing-view error.
      LinearLayoutCompat bodyVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.bottomPaddingV;
      View bottomPaddingV = ViewBindings.findChildViewById(rootView, id);
      if (bottomPaddingV == null) {
        break missingId;
      }

      id = AppResources.id.circleIV;
      ImageView circleIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (circleIV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      // The layout id is splitterV_gapBetweenCircleAndTitle; the field name drops the underscore
      // and capitalizes the next letter, and the next lookup follows the same pattern.
      id = AppResources.id.splitterV_gapBetweenCircleAndTitle;
      View splitterVGapBetweenCircleAndTitle = ViewBindings.findChildViewById(rootView, id);
      if (splitterVGapBetweenCircleAndTitle == null) {
        break missingId;
      }

      id = AppResources.id.splitterV_gapBetweenTitleAndDesc;
      View splitterVGapBetweenTitleAndDesc = ViewBindings.findChildViewById(rootView, id);
      if (splitterVGapBetweenTitleAndDesc == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      // bodyVG is passed twice, as the rootView and as the bodyVG field.
      return new ViewEmptyBinding(bodyVG, bodyVG, bottomPaddingV, circleIV,
          descTV, splitterVGapBetweenCircleAndTitle, splitterVGapBetweenTitleAndDesc, titleTV);
    }
    // Example: if descTV is missing, id holds AppResources.id.descTV, because bottomPaddingV and
    // circleIV were found; the three lookups after it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
