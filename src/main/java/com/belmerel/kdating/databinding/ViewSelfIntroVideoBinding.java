/*
 * Holds references to the views of a FrameLayout-rooted layout that contains a media3 PlayerView,
 * a SeekBar, an ImageView, a LinearLayoutCompat and two plain Views. Callers inflate the layout
 * resource or pass an existing root to bind, and both routes end in bind's lookups. bind checks
 * the six children in a fixed order and throws a NullPointerException naming the first missing
 * one. Once built, the binding's references never change because every field is final.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ViewSelfIntroVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bottomShadowV;

  @NonNull
  public final LinearLayoutCompat controlsVG;

  @NonNull
  public final ImageView pausePlayIV;

  @NonNull
  public final PlayerView playerV;

  @NonNull
  public final SeekBar timelineSB;

  @NonNull
  public final View topShadowV;

  /**
   * Stores the views as given without checks; bind is the path that verifies each one exists under
   * the root.
   */
  public ViewSelfIntroVideoBinding(@NonNull FrameLayout rootView, @NonNull View bottomShadowV,
      @NonNull LinearLayoutCompat controlsVG, @NonNull ImageView pausePlayIV,
      @NonNull PlayerView playerV, @NonNull SeekBar timelineSB, @NonNull View topShadowV) {
    this.rootView = rootView;
    this.bottomShadowV = bottomShadowV;
    this.controlsVG = controlsVG;
    this.pausePlayIV = pausePlayIV;
    this.playerV = playerV;
    this.timelineSB = timelineSB;
    this.topShadowV = topShadowV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelfIntroVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no LayoutParams from its XML and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelfIntroVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself; the parent, if passed,
    // only sets the root's LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_self_intro_video, parent, false);
    if (attachToParent) {
      // Attaching is done by hand, so a true flag with a null parent throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelfIntroVideoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // Every lookup records its id before searching, so a break leaves id naming the view that
    // failed; with all six found, control reaches the return instead.
    missingId: {
      id = AppResources.id.bottomShadowV;
      View bottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.controlsVG;
      LinearLayoutCompat controlsVG = ViewBindings.findChildViewById(rootView, id);
      if (controlsVG == null) {
        break missingId;
      }

      id = AppResources.id.pausePlayIV;
      ImageView pausePlayIV = ViewBindings.findChildViewById(rootView, id);
      if (pausePlayIV == null) {
        break missingId;
      }

      id = AppResources.id.playerV;
      // The assignment checks the found view's type, so a view with this id that is not a
      // PlayerView throws ClassCastException rather than breaking out.
      PlayerView playerV = ViewBindings.findChildViewById(rootView, id);
      if (playerV == null) {
        break missingId;
      }

      id = AppResources.id.timelineSB;
      SeekBar timelineSB = ViewBindings.findChildViewById(rootView, id);
      if (timelineSB == null) {
        break missingId;
      }

      id = AppResources.id.topShadowV;
      View topShadowV = ViewBindings.findChildViewById(rootView, id);
      if (topShadowV == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after all lookups succeed, so missing children are reported
      // before a root of the wrong type.
      return new ViewSelfIntroVideoBinding((FrameLayout) rootView, bottomShadowV, controlsVG,
          pausePlayIV, playerV, timelineSB, topShadowV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
