/*
 * Gives typed access to the views of the activity_notifs layout through one public final field per
 * view. Both inflate overloads build the tree and pass it to bind, which can also be called on a
 * tree inflated elsewhere. bind looks up each required child by ID and calls the constructor only
 * once all of them are found. If a child is absent it throws rather than returning a partly filled
 * object, so no field is null once bind returns.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CRecyclerView;

public final class ActivityNotifsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final CRecyclerView itemsRV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityNotifsBinding(@NonNull LinearLayoutCompat rootView, @NonNull FrameLayout backVG,
      @NonNull View bodyBottomCoverV, @NonNull View bodyTopCoverV, @NonNull CRecyclerView itemsRV,
      @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodyTopCoverV = bodyTopCoverV;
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
  public static ActivityNotifsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a detached root with no layout params taken from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, so inflate returns the layout's own root
    // rather than the parent, and addView does the attaching. attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_notifs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifsBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block to the one error path below. id is
    // reassigned before each lookup, so after a break it holds the first missing view.
    missingId: {
      id = R.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = R.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = R.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = R.id.itemsRV;
      CRecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      // rootVG is the root view itself, cast rather than searched for, because findChildViewById
      // looks only below rootView. A root that is not a LinearLayoutCompat throws
      // ClassCastException here, before topVG is checked.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = R.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityNotifsBinding((LinearLayoutCompat) rootView, backVG, bodyBottomCoverV,
          bodyTopCoverV, itemsRV, rootVG, topVG);
    }
    // getResourceName gives the full package:type/entry name, for example
    // com.belmerel.kdating:id/topVG when topVG was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
