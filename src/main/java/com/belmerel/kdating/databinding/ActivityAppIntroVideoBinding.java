/*
 * Gives typed, final access to the intro video activity layout: a FrameLayout root holding the
 * closeVG FrameLayout and a media3 PlayerView. bind finds the two children by id, throws a
 * NullPointerException naming the first missing one, and uses the root itself as rootVG.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityAppIntroVideoBinding implements ViewBinding {
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout closeVG;

  /**
   * Only the view is bound; no player is created or attached here, so it shows nothing until the
   * caller sets one.
   */
  @NonNull
  public final PlayerView playerV;

  @NonNull
  public final FrameLayout rootVG;

  public ActivityAppIntroVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout closeVG, @NonNull PlayerView playerV, @NonNull FrameLayout rootVG) {
    this.rootView = rootView;
    this.closeVG = closeVG;
    this.playerV = playerV;
    this.rootVG = rootVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppIntroVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, with attach false, so bind gets the layout root. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_app_intro_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppIntroVideoBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      id = AppResources.id.playerV;
      PlayerView playerV = ViewBindings.findChildViewById(rootView, id);
      if (playerV == null) {
        break missingId;
      }

      // Cast, not looked up: a root of another type throws ClassCastException here.
      FrameLayout rootVG = (FrameLayout) rootView;

      return new ActivityAppIntroVideoBinding((FrameLayout) rootView, closeVG, playerV, rootVG);
    }
    // id is closeVG's or playerV's, whichever lookup failed first, named via getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
