/*
 * Binds the activity_hud layout, a FrameLayout root with a single required ImageView, iconIV.
 * inflate builds the view tree and passes it to bind. bind either returns a binding holding the
 * root and iconIV, or throws a NullPointerException carrying the resource name of the missing id.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityHudBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView iconIV;

  public ActivityHudBinding(@NonNull FrameLayout rootView, @NonNull ImageView iconIV) {
    this.rootView = rootView;
    this.iconIV = iconIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHudBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.activity_hud, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHudBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.iconIV;
      ImageView iconIV = ViewBindings.findChildViewById(rootView, id);
      if (iconIV == null) {
        break missingId;
      }

      // The root is cast without a lookup, so a root of another type throws ClassCastException
      // instead of the missing-view exception.
      return new ActivityHudBinding((FrameLayout) rootView, iconIV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
