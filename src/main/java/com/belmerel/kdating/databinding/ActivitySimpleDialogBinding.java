/*
 * Wraps the view tree of the activity_simple_dialog layout in one object whose final fields hold
 * the root FrameLayout, stored twice as rootView and rootVG, and twenty views found under it.
 * Either inflate overload builds the tree and hands its root to bind. bind looks up every required
 * id in field order and passes the results to the constructor. If any id is absent, bind throws
 * with that id's resource name instead of returning a partly filled binding.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

public final class ActivitySimpleDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind puts the same object here and in rootVG, so when built through bind
   * the two fields refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final LinearLayoutCompat buttonsVG;

  /**
   * Typed as CMaxWidthLinearLayout, so the layout's view with this id must be that class or a
   * subclass; otherwise the typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CMaxWidthLinearLayout contentVG;

  @NonNull
  public final View contentVGBottomMargin;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final View descTVTopMarginDefault;

  @NonNull
  public final View descTVTopMarginIfFirst;

  @NonNull
  public final LinearLayoutCompat descVG;

  @NonNull
  public final FrameLayout iconBgrVG;

  @NonNull
  public final ImageView iconIV;

  @NonNull
  public final EditText inputET;

  @NonNull
  public final FrameLayout inputInnerVG;

  @NonNull
  public final View inputInnerVGTopMarginDefault;

  @NonNull
  public final View inputInnerVGTopMarginIfFirst;

  @NonNull
  public final LinearLayoutCompat inputVG;

  /**
   * Not looked up by id: bind casts the root itself into this field, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final View titleTVTopMarginDefault;

  @NonNull
  public final View titleTVTopMarginIfFirst;

  @NonNull
  public final LinearLayoutCompat titleVG;

  public ActivitySimpleDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull LinearLayoutCompat buttonsVG, @NonNull CMaxWidthLinearLayout contentVG,
      @NonNull View contentVGBottomMargin, @NonNull TextView descTV,
      @NonNull View descTVTopMarginDefault, @NonNull View descTVTopMarginIfFirst,
      @NonNull LinearLayoutCompat descVG, @NonNull FrameLayout iconBgrVG,
      @NonNull ImageView iconIV, @NonNull EditText inputET, @NonNull FrameLayout inputInnerVG,
      @NonNull View inputInnerVGTopMarginDefault, @NonNull View inputInnerVGTopMarginIfFirst,
      @NonNull LinearLayoutCompat inputVG, @NonNull FrameLayout rootVG, @NonNull View splitterV,
      @NonNull TextView titleTV, @NonNull View titleTVTopMarginDefault,
      @NonNull View titleTVTopMarginIfFirst, @NonNull LinearLayoutCompat titleVG) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.buttonsVG = buttonsVG;
    this.contentVG = contentVG;
    this.contentVGBottomMargin = contentVGBottomMargin;
    this.descTV = descTV;
    this.descTVTopMarginDefault = descTVTopMarginDefault;
    this.descTVTopMarginIfFirst = descTVTopMarginIfFirst;
    this.descVG = descVG;
    this.iconBgrVG = iconBgrVG;
    this.iconIV = iconIV;
    this.inputET = inputET;
    this.inputInnerVG = inputInnerVG;
    this.inputInnerVGTopMarginDefault = inputInnerVGTopMarginDefault;
    this.inputInnerVGTopMarginIfFirst = inputInnerVGTopMarginIfFirst;
    this.inputVG = inputVG;
    this.rootVG = rootVG;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
    this.titleTVTopMarginDefault = titleTVTopMarginDefault;
    this.titleTVTopMarginIfFirst = titleTVTopMarginIfFirst;
    this.titleVG = titleVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets LayoutInflater build the root's layout params from parent
    // while still returning the layout's own root rather than parent. Attaching is done by hand
    // next, so bind always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_simple_dialog, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleDialogBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block; the id that failed is reported below.
    int id;
    missingId: {
      id = R.id.bgrV;
      // findChildViewById returns null when no view below rootView carries the id. Its generic
      // return means a view of the wrong class fails with ClassCastException at the typed
      // assignment, not with the missing-id error.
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
      CMaxWidthLinearLayout contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = R.id.contentVG_bottomMargin;
      View contentVGBottomMargin = ViewBindings.findChildViewById(rootView, id);
      if (contentVGBottomMargin == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.descTV_topMargin_default;
      View descTVTopMarginDefault = ViewBindings.findChildViewById(rootView, id);
      if (descTVTopMarginDefault == null) {
        break missingId;
      }

      id = R.id.descTV_topMargin_ifFirst;
      View descTVTopMarginIfFirst = ViewBindings.findChildViewById(rootView, id);
      if (descTVTopMarginIfFirst == null) {
        break missingId;
      }

      id = R.id.descVG;
      LinearLayoutCompat descVG = ViewBindings.findChildViewById(rootView, id);
      if (descVG == null) {
        break missingId;
      }

      id = R.id.iconBgrVG;
      FrameLayout iconBgrVG = ViewBindings.findChildViewById(rootView, id);
      if (iconBgrVG == null) {
        break missingId;
      }

      id = R.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      id = R.id.inputET;
      EditText inputET = ViewBindings.findChildViewById(rootView, id);
      if (inputET == null) {
        break missingId;
      }

      id = R.id.inputInnerVG;
      FrameLayout inputInnerVG = ViewBindings.findChildViewById(rootView, id);
      if (inputInnerVG == null) {
        break missingId;
      }

      id = R.id.inputInnerVG_topMargin_default;
      View inputInnerVGTopMarginDefault = ViewBindings.findChildViewById(rootView, id);
      if (inputInnerVGTopMarginDefault == null) {
        break missingId;
      }

      id = R.id.inputInnerVG_topMargin_ifFirst;
      View inputInnerVGTopMarginIfFirst = ViewBindings.findChildViewById(rootView, id);
      if (inputInnerVGTopMarginIfFirst == null) {
        break missingId;
      }

      id = R.id.inputVG;
      LinearLayoutCompat inputVG = ViewBindings.findChildViewById(rootView, id);
      if (inputVG == null) {
        break missingId;
      }

      // The root is cast rather than looked up, and id is not updated here. A root that is not a
      // FrameLayout throws ClassCastException instead of the missing-id NullPointerException, once
      // the first fifteen lookups have succeeded.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = R.id.titleTV_topMargin_default;
      View titleTVTopMarginDefault = ViewBindings.findChildViewById(rootView, id);
      if (titleTVTopMarginDefault == null) {
        break missingId;
      }

      id = R.id.titleTV_topMargin_ifFirst;
      View titleTVTopMarginIfFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleTVTopMarginIfFirst == null) {
        break missingId;
      }

      id = R.id.titleVG;
      LinearLayoutCompat titleVG = ViewBindings.findChildViewById(rootView, id);
      if (titleVG == null) {
        break missingId;
      }

      // Reached only when all twenty lookups returned non-null, so every constructor argument is a
      // real view; rootView is passed both as the root and, through rootVG, as a field.
      return new ActivitySimpleDialogBinding((FrameLayout) rootView, bgrV, buttonsVG, contentVG,
          contentVGBottomMargin, descTV, descTVTopMarginDefault, descTVTopMarginIfFirst, descVG,
          iconBgrVG, iconIV, inputET, inputInnerVG, inputInnerVGTopMarginDefault,
          inputInnerVGTopMarginIfFirst, inputVG, rootVG, splitterV, titleTV,
          titleTVTopMarginDefault, titleTVTopMarginIfFirst, titleVG);
    }
    // id still holds the last id tried, which is the first one in lookup order that was missing;
    // getResourceName turns it into the full name used in the message. Example: if descTV is found
    // but descTVTopMarginDefault is not, the message names R.id.descTV_topMargin_default.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
