/*
 * Keeps typed references to the views of a layout rooted in a FrameLayout, with three
 * FrameLayouts, two plain Views, a DotsIndicator and a CLoopViewPager. The inflate overloads
 * create the view tree from the layout resource and pass its root to bind. bind looks up each
 * child by id in a fixed order and either builds the binding or throws a NullPointerException
 * naming the first view it could not find. Fields are final and assigned only in the constructor.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CLoopViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ViewPetPhotosBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bottomShadowV;

  @NonNull
  public final DotsIndicator photosIndDI;

  @NonNull
  public final FrameLayout photosIndVG;

  @NonNull
  public final CLoopViewPager photosVP;

  @NonNull
  public final FrameLayout topBarVG;

  @NonNull
  public final View topShadowV;

  /**
   * Assigns the views without validating them; callers that already hold the views may use it, but
   * bind is what checks that each one exists.
   */
  public ViewPetPhotosBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout backVG,
      @NonNull View bottomShadowV, @NonNull DotsIndicator photosIndDI,
      @NonNull FrameLayout photosIndVG, @NonNull CLoopViewPager photosVP,
      @NonNull FrameLayout topBarVG, @NonNull View topShadowV) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bottomShadowV = bottomShadowV;
    this.photosIndDI = photosIndDI;
    this.photosIndVG = photosIndVG;
    this.photosVP = photosVP;
    this.topBarVG = topBarVG;
    this.topShadowV = topShadowV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPetPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPetPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself rather than the parent;
    // the parent, if any, is used only to build the root's LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_pet_photos, parent, false);
    // Attaching is done here by hand; a true flag with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPetPhotosBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // A break leaves this block with id set to the lookup that failed, and the code after the
    // block turns that id into the error message; reaching the end of the block means all seven
    // views were found.
    missingId: {
      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bottomShadowV;
      View bottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.photosIndDI;
      DotsIndicator photosIndDI = ViewBindings.findChildViewById(rootView, id);
      if (photosIndDI == null) {
        break missingId;
      }

      id = AppResources.id.photosIndVG;
      FrameLayout photosIndVG = ViewBindings.findChildViewById(rootView, id);
      if (photosIndVG == null) {
        break missingId;
      }

      id = AppResources.id.photosVP;
      // findChildViewById is generic, so the result is checked against the declared type on
      // assignment; a view with this id that is not that type throws ClassCastException rather
      // than returning null.
      CLoopViewPager photosVP = ViewBindings.findChildViewById(rootView, id);
      if (photosVP == null) {
        break missingId;
      }

      id = AppResources.id.topBarVG;
      FrameLayout topBarVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarVG == null) {
        break missingId;
      }

      id = AppResources.id.topShadowV;
      View topShadowV = ViewBindings.findChildViewById(rootView, id);
      if (topShadowV == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root that is not a FrameLayout.
      return new ViewPetPhotosBinding((FrameLayout) rootView, backVG, bottomShadowV, photosIndDI,
          photosIndVG, photosVP, topBarVG, topShadowV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
