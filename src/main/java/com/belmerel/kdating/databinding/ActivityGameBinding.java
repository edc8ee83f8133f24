/*
 * Binds the activity_game layout, whose root is a FrameLayout, and exposes its close views,
 * topBarVG and the WebView webV as typed fields. Both inflate methods build the layout and pass
 * its root to bind. bind looks up closeIV, closeVG, topBarVG and webV in that order, and it throws
 * a NullPointerException naming the first id it cannot find. rootView and rootVG refer to the same
 * FrameLayout.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityGameBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout closeVG;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final FrameLayout topBarVG;

  @NonNull
  public final WebView webV;

  public ActivityGameBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeIV,
      @NonNull FrameLayout closeVG, @NonNull FrameLayout rootVG, @NonNull FrameLayout topBarVG,
      @NonNull WebView webV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.closeVG = closeVG;
    this.rootVG = rootVG;
    this.topBarVG = topBarVG;
    this.webV = webV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view equal to the inflated FrameLayout even when a parent is given;
    // attaching, if requested, happens through addView below.
    View root = inflater.inflate(AppResources.layout.activity_game, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so the error after the block names the view that was
    // missing.
    int id;
    missingId: {
      id = AppResources.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = AppResources.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.topBarVG;
      FrameLayout topBarVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarVG == null) {
        break missingId;
      }

      id = AppResources.id.webV;
      WebView webV = ViewBindings.findChildViewById(rootView, id);
      if (webV == null) {
        break missingId;
      }

      return new ActivityGameBinding((FrameLayout) rootView, closeIV, closeVG, rootVG, topBarVG,
          webV);
    }
    // For example, if webV is absent, id is AppResources.id.webV and the message ends with its
    // resource name in package:id/webV form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
