/*
 * Binds the interest layout, whose FrameLayout root has a single required TextView child: inflate
 * builds the tree and bind looks up that child, throwing a NullPointerException that names its id
 * if the child is absent.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewInterestBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleTV;

  public ViewInterestBinding(@NonNull FrameLayout rootView, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. The parent, if given,
    // only supplies layout params, and attaching happens below.
    View root = inflater.inflate(AppResources.layout.view_interest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterestBinding bind(@NonNull View rootView) {
    int id = AppResources.id.titleTV;
    TextView titleTV = ViewBindings.findChildViewById(rootView, id);
    if (titleTV == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // With one child there is no labelled block: the check above throws early, and the root cast
    // fails if the root is not a FrameLayout.
    return new ViewInterestBinding((FrameLayout) rootView, titleTV);
  }
}
