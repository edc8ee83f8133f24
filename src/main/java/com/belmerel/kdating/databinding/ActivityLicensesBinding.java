/*
 * Binds the activity_licenses layout, a LinearLayoutCompat root holding topVG with backVG and a
 * RecyclerView named itemsRV. The inflate methods build the tree and hand it to bind. bind
 * resolves backVG, itemsRV and topVG in that order and passes them with the root to the
 * constructor. The first child that cannot be found aborts binding with a NullPointerException
 * naming its id. rootView and rootVG are the same object.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityLicensesBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityLicensesBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull RecyclerView itemsRV,
      @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.itemsRV = itemsRV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLicensesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value equal to the inflated root while still allowing the parent's
    // layout params.
    View root = inflater.inflate(AppResources.layout.activity_licenses, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLicensesBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      // The root itself is cast, not searched for, so a root of another type throws
      // ClassCastException here.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityLicensesBinding((LinearLayoutCompat) rootView, backVG, itemsRV, rootVG,
          topVG);
    }
    // For example, if topVG is missing, id is AppResources.id.topVG and the message ends with its
    // name in package:id/topVG form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
