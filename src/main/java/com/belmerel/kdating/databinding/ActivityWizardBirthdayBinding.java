/*
 * Holds direct references to the views of the birthday wizard layout, so callers reach each view
 * through a final field instead of looking it up by id. Both inflate overloads build the view tree
 * from the layout resource and pass its root to bind. bind finds every required view under that
 * root in a fixed order and hands them all to the constructor. If any view is absent, bind throws
 * a NullPointerException naming the first id it could not find, so it never returns a partial
 * binding. An instance only keeps references and adds no behaviour of its own.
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
import com.belmerel.kdating.control.CNumericEditText;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityWizardBirthdayBinding implements ViewBinding {
  /**
   * When the binding is built by bind, this is the same object as rootVG; getRoot returns it with
   * its concrete type.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final LinearLayoutCompat birthdayFormVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final LinearLayoutCompat bottomVG;

  @NonNull
  public final TextView checkingAgeRangeTV;

  @NonNull
  public final TextView descTV;

  /**
   * Day, month and year fields come in two sets, intl and us, each inside its own group,
   * intlBirthdayVG and usBirthdayVG; bind requires all six fields and both groups.
   */
  @NonNull
  public final CNumericEditText intlBirthdayDayET;

  @NonNull
  public final CNumericEditText intlBirthdayMonthET;

  @NonNull
  public final LinearLayoutCompat intlBirthdayVG;

  @NonNull
  public final CNumericEditText intlBirthdayYearET;

  @NonNull
  public final TextView nextTV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  @NonNull
  public final CNumericEditText usBirthdayDayET;

  @NonNull
  public final CNumericEditText usBirthdayMonthET;

  @NonNull
  public final LinearLayoutCompat usBirthdayVG;

  @NonNull
  public final CNumericEditText usBirthdayYearET;

  /**
   * Stores each reference as given, without checks; only bind verifies that the views exist, so a
   * direct caller must pass real views of the declared types.
   */
  public ActivityWizardBirthdayBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull LinearLayoutCompat birthdayFormVG,
      @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV,
      @NonNull LinearLayoutCompat bottomVG, @NonNull TextView checkingAgeRangeTV,
      @NonNull TextView descTV, @NonNull CNumericEditText intlBirthdayDayET,
      @NonNull CNumericEditText intlBirthdayMonthET, @NonNull LinearLayoutCompat intlBirthdayVG,
      @NonNull CNumericEditText intlBirthdayYearET, @NonNull TextView nextTV,
      @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat topVG,
      @NonNull CNumericEditText usBirthdayDayET, @NonNull CNumericEditText usBirthdayMonthET,
      @NonNull LinearLayoutCompat usBirthdayVG, @NonNull CNumericEditText usBirthdayYearET) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.birthdayFormVG = birthdayFormVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.checkingAgeRangeTV = checkingAgeRangeTV;
    this.descTV = descTV;
    this.intlBirthdayDayET = intlBirthdayDayET;
    this.intlBirthdayMonthET = intlBirthdayMonthET;
    this.intlBirthdayVG = intlBirthdayVG;
    this.intlBirthdayYearET = intlBirthdayYearET;
    this.nextTV = nextTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
    this.usBirthdayDayET = usBirthdayDayET;
    this.usBirthdayMonthET = usBirthdayMonthET;
    this.usBirthdayVG = usBirthdayVG;
    this.usBirthdayYearET = usBirthdayYearET;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root comes back detached and without parent-specific
    // layout params, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, but parent is still passed so the inflater builds the root's
    // layout params for that parent; attaching is done by hand below.
    View root = inflater.inflate(AppResources.layout.activity_wizard_birthday, parent, false);
    // A true attachToParent needs a non-null parent, otherwise parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat; any other type fails with ClassCastException, but only
   * if the thirteen lookups before the cast all succeed.
   */
  @NonNull
  public static ActivityWizardBirthdayBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break skips the return at the end of this block, so the code after the block runs only
    // when a view is missing. For example, if usBirthdayDayET and usBirthdayYearET are both
    // absent, the break at usBirthdayDayET fires first and only that id is reported.
    missingId: {
      id = AppResources.id.backVG;
      // Each found view is assigned to a local of a declared type, so a view with the right id but
      // the wrong class fails here with ClassCastException, not with the missing-view error.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.birthdayFormVG;
      LinearLayoutCompat birthdayFormVG = ViewBindings.findChildViewById(rootView, id);
      if (birthdayFormVG == null) {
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

      id = AppResources.id.bottomVG;
      LinearLayoutCompat bottomVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomVG == null) {
        break missingId;
      }

      id = AppResources.id.checkingAgeRangeTV;
      TextView checkingAgeRangeTV = ViewBindings.findChildViewById(rootView, id);
      if (checkingAgeRangeTV == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.intlBirthdayDayET;
      CNumericEditText intlBirthdayDayET = ViewBindings.findChildViewById(rootView, id);
      if (intlBirthdayDayET == null) {
        break missingId;
      }

      id = AppResources.id.intlBirthdayMonthET;
      CNumericEditText intlBirthdayMonthET = ViewBindings.findChildViewById(rootView, id);
      if (intlBirthdayMonthET == null) {
        break missingId;
      }

      id = AppResources.id.intlBirthdayVG;
      LinearLayoutCompat intlBirthdayVG = ViewBindings.findChildViewById(rootView, id);
      if (intlBirthdayVG == null) {
        break missingId;
      }

      id = AppResources.id.intlBirthdayYearET;
      CNumericEditText intlBirthdayYearET = ViewBindings.findChildViewById(rootView, id);
      if (intlBirthdayYearET == null) {
        break missingId;
      }

      id = AppResources.id.nextTV;
      TextView nextTV = ViewBindings.findChildViewById(rootView, id);
      if (nextTV == null) {
        break missingId;
      }

      // The root itself is the rootVG view, so it is cast rather than searched for among its
      // children.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      id = AppResources.id.usBirthdayDayET;
      CNumericEditText usBirthdayDayET = ViewBindings.findChildViewById(rootView, id);
      if (usBirthdayDayET == null) {
        break missingId;
      }

      id = AppResources.id.usBirthdayMonthET;
      CNumericEditText usBirthdayMonthET = ViewBindings.findChildViewById(rootView, id);
      if (usBirthdayMonthET == null) {
        break missingId;
      }

      id = AppResources.id.usBirthdayVG;
      LinearLayoutCompat usBirthdayVG = ViewBindings.findChildViewById(rootView, id);
      if (usBirthdayVG == null) {
        break missingId;
      }

      id = AppResources.id.usBirthdayYearET;
      CNumericEditText usBirthdayYearET = ViewBindings.findChildViewById(rootView, id);
      if (usBirthdayYearET == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the root goes in twice, once as rootView and
      // once as rootVG.
      return new ActivityWizardBirthdayBinding((LinearLayoutCompat) rootView, backVG,
          birthdayFormVG, bodyBottomCoverV, bodySV, bodyTopCoverV, bottomVG, checkingAgeRangeTV,
          descTV, intlBirthdayDayET, intlBirthdayMonthET, intlBirthdayVG, intlBirthdayYearET,
          nextTV, rootVG, topVG, usBirthdayDayET, usBirthdayMonthET, usBirthdayVG,
          usBirthdayYearET);
    }
    // getResourceName gives the full name in the form package:id/entry; for example, the name ends
    // in id/descTV when descTV is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view fail when it is bound, not later when
    // a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
