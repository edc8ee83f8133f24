/*
 * Keeps typed references to the views of the activity_wizard_photo layout, so screen code can use
 * them without doing its own lookups. Both inflate overloads load the layout and pass its root to
 * bind. bind finds each required child by id in a fixed order and builds the holder, or throws an
 * exception naming the first id it could not find. The root must be a LinearLayoutCompat, and it
 * is kept both as rootView and as rootVG.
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

public final class ActivityWizardPhotoBinding implements ViewBinding {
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
  public final RecyclerView itemsRV;

  @NonNull
  public final TextView nextTV;

  @NonNull
  public final TextView noteTV;

  @NonNull
  public final TextView numLeftPhotosTV;

  /**
   * When built through bind, this is the root view itself, not a child found by id, so it is the
   * same object as rootView.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Stores the views as given, with no checks; bind is the path that ensures each one was found
   * and that all come from one tree.
   */
  public ActivityWizardPhotoBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull LinearLayoutCompat bottomVG, @NonNull TextView descTV,
      @NonNull RecyclerView itemsRV, @NonNull TextView nextTV, @NonNull TextView noteTV,
      @NonNull TextView numLeftPhotosTV, @NonNull LinearLayoutCompat rootVG,
      @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.bottomVG = bottomVG;
    this.descTV = descTV;
    this.itemsRV = itemsRV;
    this.nextTV = nextTV;
    this.noteTV = noteTV;
    this.numLeftPhotosTV = numLeftPhotosTV;
    this.rootVG = rootVG;
    this.topVG = topVG;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the returned view is the layout's own root,
   * which bind needs. parent, if given, still supplies that root's layout params. When
   * attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityWizardPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wizard_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardPhotoBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after any break it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.backVG;
      // findChildViewById searches below rootView, and its result is cast to the declared type on
      // assignment. A view with this id but a different class therefore throws ClassCastException
      // instead of reaching the missing-id message.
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

      id = R.id.itemsRV;
      RecyclerView itemsRV = ViewBindings.findChildViewById(rootView, id);
      if (itemsRV == null) {
        break missingId;
      }

      id = R.id.nextTV;
      TextView nextTV = ViewBindings.findChildViewById(rootView, id);
      if (nextTV == null) {
        break missingId;
      }

      id = R.id.noteTV;
      TextView noteTV = ViewBindings.findChildViewById(rootView, id);
      if (noteTV == null) {
        break missingId;
      }

      id = R.id.numLeftPhotosTV;
      TextView numLeftPhotosTV = ViewBindings.findChildViewById(rootView, id);
      if (numLeftPhotosTV == null) {
        break missingId;
      }

      // The root itself fills rootVG; this cast, and the one in the constructor call, throw
      // ClassCastException if the layout root is not a LinearLayoutCompat.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = R.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      return new ActivityWizardPhotoBinding((LinearLayoutCompat) rootView, backVG, bodyBottomCoverV,
          bodySV, bodyTopCoverV, bottomVG, descTV, itemsRV, nextTV, noteTV, numLeftPhotosTV, rootVG,
          topVG);
    }
    // Reached only through a break. For example, if backVG and bodyBottomCoverV are found but
    // bodySV is not, id still equals R.id.bodySV and the message carries that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
