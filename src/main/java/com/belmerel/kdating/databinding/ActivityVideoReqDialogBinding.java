/*
 * Wraps the activity_video_req_dialog layout in an object exposing its FrameLayout root, stored as
 * both rootView and rootVG. It also exposes eleven children found by id, among them a
 * CTextureViewRenderer and a WebRTC SurfaceViewRenderer. Either inflate overload builds the tree
 * and passes its root to bind, which looks up the eleven ids in field order and hands the views to
 * the constructor. A missing id ends the lookups at once and is reported by resource name in a
 * NullPointerException. The binding only holds references and makes no calls on the renderers.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.CTextureViewRenderer;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityVideoReqDialogBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final TextView cancelTV;

  @NonNull
  public final CMaxWidthLinearLayout contentVG;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ImageView innerIconIV;

  /**
   * The view with id localSurfaceV must be a CTextureViewRenderer or a subclass; otherwise bind
   * fails with ClassCastException at its typed lookup rather than with the missing-id error.
   */
  @NonNull
  public final CTextureViewRenderer localSurfaceV;

  @NonNull
  public final FrameLayout outterIconVG;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  /**
   * Typed as the org.webrtc SurfaceViewRenderer; this binding only stores the reference and makes
   * no init or release call on it.
   */
  @NonNull
  public final SurfaceViewRenderer remoteSurfaceV;

  /**
   * Holds the root itself, cast in bind, so it is the same instance as rootView.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView titleTV;

  public ActivityVideoReqDialogBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull TextView cancelTV, @NonNull CMaxWidthLinearLayout contentVG,
      @NonNull TextView descTV, @NonNull ImageView innerIconIV,
      @NonNull CTextureViewRenderer localSurfaceV, @NonNull FrameLayout outterIconVG,
      @NonNull ImageView profilePicIV, @NonNull FrameLayout profilePicVG,
      @NonNull SurfaceViewRenderer remoteSurfaceV, @NonNull FrameLayout rootVG,
      @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.cancelTV = cancelTV;
    this.contentVG = contentVG;
    this.descTV = descTV;
    this.innerIconIV = innerIconIV;
    this.localSurfaceV = localSurfaceV;
    this.outterIconVG = outterIconVG;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
    this.remoteSurfaceV = remoteSurfaceV;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoReqDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoReqDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout params but without attaching, so bind gets the layout's root
    // rather than parent. A true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_video_req_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoReqDialogBinding bind(@NonNull View rootView) {
    // Any missing child jumps out of the block; the id that failed is reported below.
    int id;
    missingId: {
      id = R.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = R.id.cancelTV;
      TextView cancelTV = ViewBindings.findChildViewById(rootView, id);
      if (cancelTV == null) {
        break missingId;
      }

      id = R.id.contentVG;
      CMaxWidthLinearLayout contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = R.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = R.id.innerIconIV;
      ImageView innerIconIV = ViewBindings.findChildViewById(rootView, id);
      if (innerIconIV == null) {
        break missingId;
      }

      id = R.id.localSurfaceV;
      CTextureViewRenderer localSurfaceV = ViewBindings.findChildViewById(rootView, id);
      if (localSurfaceV == null) {
        break missingId;
      }

      id = R.id.outterIconVG;
      FrameLayout outterIconVG = ViewBindings.findChildViewById(rootView, id);
      if (outterIconVG == null) {
        break missingId;
      }

      id = R.id.profilePicIV;
      ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (profilePicIV == null) {
        break missingId;
      }

      id = R.id.profilePicVG;
      FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (profilePicVG == null) {
        break missingId;
      }

      id = R.id.remoteSurfaceV;
      // Like localSurfaceV, this lookup is checked only for null; a view of another class under
      // this id throws ClassCastException here.
      SurfaceViewRenderer remoteSurfaceV = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurfaceV == null) {
        break missingId;
      }

      FrameLayout rootVG = (FrameLayout) rootView;

      id = R.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityVideoReqDialogBinding((FrameLayout) rootView, bgrV, cancelTV, contentVG,
          descTV, innerIconIV, localSurfaceV, outterIconVG, profilePicIV, profilePicVG,
          remoteSurfaceV, rootVG, titleTV);
    }
    // id holds the first missing id in lookup order. For example, if bgrV was found but cancelTV
    // is absent, id is R.id.cancelTV when the block exits, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
