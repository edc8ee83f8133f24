/*
 * Binds the activity_messengers layout, whose LinearLayoutCompat root has descendants including a
 * top bar, a CScrollView body with top and bottom cover views, and a RecyclerView. inflate builds
 * the view tree, and bind resolves the nine required children by id, then passes them with the
 * root to the constructor. The first id not found makes bind throw a NullPointerException naming
 * it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityMessengersBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout addVG;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  /**
   * Uses the app's own scroll view type. The view with id bodySV must be a CScrollView, or the
   * typed lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final TextView descTV;

  /**
   * Only the RecyclerView widget itself is bound. Nothing in this binding sets its adapter or
   * layout manager.
   */
  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final TextView numLeftQuestionsTV;

  /**
   * Same object as rootView, set from the cast root rather than by an id lookup.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Assigns fields only. Non-null views are ensured by bind, which calls this only after all nine
   * lookups succeed.
   */
  public ActivityMessengersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout addVG, @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV,
      @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV, @NonNull TextView descTV,
      @NonNull RecyclerView itemsRV, @NonNull TextView numLeftQuestionsTV,
      @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.addVG = addVG;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.descTV = descTV;
    this.itemsRV = itemsRV;
    this.numLeftQuestionsTV = numLeftQuestionsTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessengersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessengersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only gives layout params. Any attaching is
    // the explicit addView below.
    View root = inflater.inflate(AppResources.layout.activity_messengers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in field-name order. The root is cast between numLeftQuestionsTV and topVG without
   * touching id, and the first null lookup jumps past the return.
   */
  @NonNull
  public static ActivityMessengersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.addVG;
      FrameLayout addVG = ViewBindings.findChildViewById(rootView, id);
      if (addVG == null) {
        break missingId;
      }

      id = AppResources.id.backVG;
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

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = AppResources.id.numLeftQuestionsTV;
      TextView numLeftQuestionsTV = ViewBindings.findChildViewById(rootView, id);
      if (numLeftQuestionsTV == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat throws ClassCastException here, before topVG is
      // looked up.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityMessengersBinding((LinearLayoutCompat) rootView, addVG, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, descTV, itemsRV, numLeftQuestionsTV, rootVG,
          topVG);
    }
    // id names the failed lookup. Example: if itemsRV is missing, the message reports its resource
    // name, while numLeftQuestionsTV and topVG are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
