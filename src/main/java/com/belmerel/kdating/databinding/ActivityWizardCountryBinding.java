/*
 * Binds the country wizard layout. inflate builds the view tree from its layout resource, then
 * bind finds the required back, body, bottom, country name, next, note and top views under the
 * root in a fixed order, and the constructor stores them in final fields. bind throws a
 * NullPointerException naming the first id not found, so it never returns a binding with an absent
 * view. When the binding is built by bind, rootView and rootVG are the same object.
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

public final class ActivityWizardCountryBinding implements ViewBinding {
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

  @NonNull
  public final TextView countryNameTV;

  @NonNull
  public final TextView nextTV;

  @NonNull
  public final TextView noteTV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Stores the references without checks; only bind confirms that the views exist, so direct
   * callers must supply real views.
   */
  public ActivityWizardCountryBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull LinearLayoutCompat bottomVG,
      @NonNull TextView countryNameTV, @NonNull TextView nextTV, @NonNull TextView noteTV,
      @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.countryNameTV = countryNameTV;
    this.nextTV = nextTV;
    this.noteTV = noteTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardCountryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root is returned detached, and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardCountryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, but parent is still passed so layout params fit that parent.
    // Attaching, when asked, happens next and then needs a non-null parent, otherwise addView
    // throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.activity_wizard_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayoutCompat; any other type fails with ClassCastException once the
   * eight lookups before the cast succeed.
   */
  @NonNull
  public static ActivityWizardCountryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each missing view breaks to the throw below with id set to that view. For example, if noteTV
    // and topVG are both absent, only noteTV is named, because it is checked first.
    missingId: {
      id = AppResources.id.backVG;
      // A view found under the right id but of another class fails with ClassCastException at this
      // assignment.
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

      id = AppResources.id.countryNameTV;
      TextView countryNameTV = ViewBindings.findChildViewById(rootView, id);
      if (countryNameTV == null) {
        break missingId;
      }

      id = AppResources.id.nextTV;
      TextView nextTV = ViewBindings.findChildViewById(rootView, id);
      if (nextTV == null) {
        break missingId;
      }

      id = AppResources.id.noteTV;
      TextView noteTV = ViewBindings.findChildViewById(rootView, id);
      if (noteTV == null) {
        break missingId;
      }

      // The root is the rootVG view, so it is cast rather than looked up among its children.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityWizardCountryBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, bottomVG, countryNameTV, nextTV, noteTV,
          rootVG, topVG);
    }
    // The name comes in the form package:id/entry; for example, it ends in id/countryNameTV when
    // that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
