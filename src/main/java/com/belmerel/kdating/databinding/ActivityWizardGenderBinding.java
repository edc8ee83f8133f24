/*
 * Binds the gender wizard layout, which holds four gender text views plus shared back, body,
 * bottom, next and top views. inflate builds the view tree from the layout resource and passes its
 * root to bind. bind looks up each required view in a fixed order and passes them to the
 * constructor, which keeps them in final fields. A missing view makes bind throw a
 * NullPointerException naming the first id not found, so a returned binding always has all
 * thirteen references set.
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
import com.belmerel.kdating.control.CScrollView;

public final class ActivityWizardGenderBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final LinearLayoutCompat bottomVG;

  /**
   * gender0TV to gender3TV are four separate required views; bind checks them in index order, so
   * the lowest missing index is the one reported.
   */
  @NonNull
  public final TextView gender0TV;

  @NonNull
  public final TextView gender1TV;

  @NonNull
  public final TextView gender2TV;

  @NonNull
  public final TextView gender3TV;

  @NonNull
  public final TextView nextTV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Stores references without checks; only bind verifies that the views exist, so direct callers
   * must pass real views of the declared types.
   */
  public ActivityWizardGenderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull LinearLayoutCompat bottomVG,
      @NonNull TextView gender0TV, @NonNull TextView gender1TV, @NonNull TextView gender2TV,
      @NonNull TextView gender3TV, @NonNull TextView nextTV, @NonNull LinearLayoutCompat rootVG,
      @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.gender0TV = gender0TV;
    this.gender1TV = gender1TV;
    this.gender2TV = gender2TV;
    this.gender3TV = gender3TV;
    this.nextTV = nextTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardGenderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root comes back detached, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, but parent is still passed so layout params suit it; the manual
    // add below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.activity_wizard_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat; otherwise a ClassCastException is thrown once the ten
   * lookups before the cast succeed.
   */
  @NonNull
  public static ActivityWizardGenderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break skips the final return, so the lines after this block run only when a view is
    // missing. For example, if gender1TV and gender3TV are both absent, only gender1TV is
    // reported.
    missingId: {
      id = AppResources.id.backVG;
      // A view with the right id but a different class fails with ClassCastException at this
      // assignment, not with the missing-view error.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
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

      id = AppResources.id.gender0TV;
      TextView gender0TV = ViewBindings.findChildViewById(rootView, id);
      if (gender0TV == null) {
        break missingId;
      }

      id = AppResources.id.gender1TV;
      TextView gender1TV = ViewBindings.findChildViewById(rootView, id);
      if (gender1TV == null) {
        break missingId;
      }

      id = AppResources.id.gender2TV;
      TextView gender2TV = ViewBindings.findChildViewById(rootView, id);
      if (gender2TV == null) {
        break missingId;
      }

      id = AppResources.id.gender3TV;
      TextView gender3TV = ViewBindings.findChildViewById(rootView, id);
      if (gender3TV == null) {
        break missingId;
      }

      id = AppResources.id.nextTV;
      TextView nextTV = ViewBindings.findChildViewById(rootView, id);
      if (nextTV == null) {
        break missingId;
      }

      // The root itself is the rootVG view, so it is cast instead of searched for among its
      // children.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the root is passed both as rootView and as
      // rootVG.
      return new ActivityWizardGenderBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, bottomVG, gender0TV, gender1TV, gender2TV,
          gender3TV, nextTV, rootVG, topVG);
    }
    // getResourceName gives the full name in the form package:id/entry, for example ending in
    // id/gender2TV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
