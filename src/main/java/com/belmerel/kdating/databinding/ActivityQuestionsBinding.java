/*
 * Collects the activity_questions layout's views into one object: nine children located by ID and
 * the LinearLayoutCompat root, held as both rootView and rootVG. inflate creates the tree and
 * delegates to bind, which resolves the children in a fixed order and only then constructs the
 * binding. The first child that cannot be found stops bind with a NullPointerException naming its
 * ID, so callers never receive a binding with a null field.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityQuestionsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout addVG;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final TextView descTV;

  /**
   * Declared as a plain RecyclerView, so a subclass in the layout still binds, but its own methods
   * need a cast.
   */
  @NonNull
  public final RecyclerView itemsRV;

  @NonNull
  public final TextView numLeftQuestionsTV;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Takes eleven references and stores them unchecked; bind is what ensures each one is present
   * and of its declared type.
   */
  public ActivityQuestionsBinding(@NonNull LinearLayoutCompat rootView,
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
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no container to build the root's layout params from, and the
    // root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root, not the parent, and
    // addView does any attaching. attachToParent true with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQuestionsBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is addVG, backVG, bodyBottomCoverV, bodySV, bodyTopCoverV, descTV, itemsRV,
    // numLeftQuestionsTV, then topVG. A break carries the current id out of this block.
    missingId: {
      id = R.id.addVG;
      FrameLayout addVG = ViewBindings.findChildViewById(rootView, id);
      if (addVG == null) {
        break missingId;
      }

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

      id = R.id.bodySV;
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = R.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = R.id.numLeftQuestionsTV;
      TextView numLeftQuestionsTV = ViewBindings.findChildViewById(rootView, id);
      if (numLeftQuestionsTV == null) {
        break missingId;
      }

      // The root is not searched for, because findChildViewById looks only among descendants, so
      // it is cast instead. A root that is not a LinearLayoutCompat throws ClassCastException
      // before topVG is checked.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = R.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityQuestionsBinding((LinearLayoutCompat) rootView, addVG, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, descTV, itemsRV, numLeftQuestionsTV, rootVG,
          topVG);
    }
    // Turns the failing int ID into its resource name for the exception message, for example
    // com.belmerel.kdating:id/descTV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
