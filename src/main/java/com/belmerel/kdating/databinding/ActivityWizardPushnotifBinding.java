/*
 * Keeps typed references to the views of the activity_wizard_pushnotif layout. Either inflate
 * overload loads the layout and hands its root to bind. bind looks up each required child by id,
 * in the order listed, and builds the holder only when all are present; otherwise it throws with
 * the first missing id's resource name. The root must be a LinearLayoutCompat and is stored as
 * both rootView and rootVG.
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

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityWizardPushnotifBinding implements ViewBinding {
  @NonNull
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
  public final TextView descTV;

  @NonNull
  public final TextView enableTV;

  @NonNull
  public final TextView nextTV;

  /**
   * Set by bind to the root view itself, so it refers to the same view as rootView.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityWizardPushnotifBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull LinearLayoutCompat bottomVG, @NonNull TextView descTV,
      @NonNull TextView enableTV, @NonNull TextView nextTV, @NonNull LinearLayoutCompat rootVG,
      @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.descTV = descTV;
    this.enableTV = enableTV;
    this.nextTV = nextTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardPushnotifBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false returns the layout root rather than parent, which is what
   * bind expects; parent only lends layout params here. A true attachToParent with a null parent
   * fails at addView.
   */
  @NonNull
  public static ActivityWizardPushnotifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wizard_pushnotif, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardPushnotifBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the throw below reports the id that caused the break out of
    // the block.
    int id;
    missingId: {
      id = R.id.backVG;
      // Only descendants of rootView are searched, and the assignment casts to the field type. A
      // view of the wrong class under this id ends in ClassCastException rather than the message
      // below.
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

      id = R.id.bottomVG;
      LinearLayoutCompat bottomVG = ViewBindings.findChildViewById(rootView, id);
      if (bottomVG == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.enableTV;
      TextView enableTV = ViewBindings.findChildViewById(rootView, id);
      if (enableTV == null) {
        break missingId;
      }

      id = R.id.nextTV;
      TextView nextTV = ViewBindings.findChildViewById(rootView, id);
      if (nextTV == null) {
        break missingId;
      }

      // rootVG is taken from the root instead of being looked up; the cast needs the layout root
      // to be a LinearLayoutCompat.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = R.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityWizardPushnotifBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, bottomVG, descTV, enableTV, nextTV, rootVG,
          topVG);
    }
    // Only reachable via break. If, say, descTV is found but enableTV is not, id is R.id.enableTV
    // here, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
