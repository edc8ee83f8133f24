/*
 * Keeps typed references to the two children of the view_affbanners layout: a CLoopViewPager and a
 * DotsIndicator from the viewpagerdotsindicator library. bind finds both by id below the root,
 * which must be a FrameLayout, and throws naming the first one missing. The inflate overloads load
 * the layout and then call bind.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CLoopViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ViewAffbannersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final DotsIndicator bannersIndDI;

  @NonNull
  public final CLoopViewPager bannersVP;

  public ViewAffbannersBinding(@NonNull FrameLayout rootView,
      @NonNull DotsIndicator bannersIndDI, @NonNull CLoopViewPager bannersVP) {
    this.rootView = rootView;
    this.bannersIndDI = bannersIndDI;
    this.bannersVP = bannersVP;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAffbannersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the inflated root is added by hand after
   * inflation.
   */
  @NonNull
  public static ViewAffbannersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_affbanners, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAffbannersBinding bind(@NonNull View rootView) {
    // If bannersIndDI is missing, id stays R.id.bannersIndDI and bannersVP is never looked up.
    int id;
    missingId: {
      id = R.id.bannersIndDI;
      DotsIndicator bannersIndDI = ViewBindings.findChildViewById(rootView, id);
      if (bannersIndDI == null) {
        break missingId;
      }

      id = R.id.bannersVP;
      CLoopViewPager bannersVP = ViewBindings.findChildViewById(rootView, id);
      if (bannersVP == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the layout root is a FrameLayout.
      return new ViewAffbannersBinding((FrameLayout) rootView, bannersIndDI, bannersVP);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
