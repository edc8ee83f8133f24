/*
 * Binds the views of the activity_video_res_dialog layout to typed final fields, so callers need
 * no lookups of their own. Either inflate overload builds the view tree and hands it to bind. bind
 * finds each required child by id, casts the root itself, and passes everything to the
 * constructor. bind can also take a tree that was inflated some other way. A missing child stops
 * bind with a NullPointerException naming that id, so a binding that bind returns never holds a
 * null field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CTextureViewRenderer;
import com.belmerel.kdating.control.CMaxWidthLinearLayout;

import org.webrtc.SurfaceViewRenderer;

public final class ActivityVideoResDialogBinding implements ViewBinding {
  /**
   * Root of the tree and the value of getRoot; bind passes the same cast root for this field and
   * for rootVG, so the two are one object.
   */
  @NonNull public final FrameLayout rootView;

  @NonNull
  public final TextView acceptTV;

  @NonNull
  public final View bgrV;

  @NonNull
  public final LinearLayoutCompat buttonsVG;

  @NonNull
  public final CMaxWidthLinearLayout contentVG;

  @NonNull
  public final TextView descTV;

  @NonNull
  public final ImageView innerIconIV;

  /**
   * bind assigns the found view to this type, so the view with this id must be a
   * CTextureViewRenderer or a subclass, or the call fails with ClassCastException.
   */
  @NonNull
  public final CTextureViewRenderer localSurfaceV;

  @NonNull
  public final FrameLayout outterIconVG;

  @NonNull
  public final ImageView profilePicIV;

  @NonNull
  public final FrameLayout profilePicVG;

  @NonNull
  public final TextView rejectTV;

  @NonNull
  public final SurfaceViewRenderer remoteSurfaceV;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final View splitterV;

  @NonNull
  public final TextView titleTV;

  /**
   * Stores the views as given without checks; bind is the path that guarantees each one exists.
   */
  public ActivityVideoResDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView acceptTV,
      @NonNull View bgrV, @NonNull LinearLayoutCompat buttonsVG,
      @NonNull CMaxWidthLinearLayout contentVG, @NonNull TextView descTV,
      @NonNull ImageView innerIconIV, @NonNull CTextureViewRenderer localSurfaceV,
      @NonNull FrameLayout outterIconVG, @NonNull ImageView profilePicIV,
      @NonNull FrameLayout profilePicVG, @NonNull TextView rejectTV,
      @NonNull SurfaceViewRenderer remoteSurfaceV, @NonNull FrameLayout rootVG,
      @NonNull View splitterV, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.acceptTV = acceptTV;
    this.bgrV = bgrV;
    this.buttonsVG = buttonsVG;
    this.contentVG = contentVG;
    this.descTV = descTV;
    this.innerIconIV = innerIconIV;
    this.localSurfaceV = localSurfaceV;
    this.outterIconVG = outterIconVG;
    this.profilePicIV = profilePicIV;
    this.profilePicVG = profilePicVG;
    this.rejectTV = rejectTV;
    this.remoteSurfaceV = remoteSurfaceV;
    this.rootVG = rootVG;
    this.splitterV = splitterV;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoResDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater ignores the root's own layout_* attributes, because there is
    // no parent to build layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoResDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so parent only supplies
    // layout params and the view is added just below; a true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(AppResources.layout.activity_video_res_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoResDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // Each step writes its id before searching, so a break leaves id on the first view not found.
    // For example, if acceptTV exists but bgrV does not, the block exits at the bgrV check and
    // later views such as titleTV are never searched.
    missingId: {
      id = AppResources.id.acceptTV;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      TextView acceptTV = ViewBindings.findChildViewById(rootView, id);
      if (acceptTV == null) {
        break missingId;
      }

      id = AppResources.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = AppResources.id.buttonsVG;
      LinearLayoutCompat buttonsVG = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVG == null) {
        break missingId;
      }

      id = AppResources.id.contentVG;
      CMaxWidthLinearLayout contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = AppResources.id.descTV;
      TextView descTV = ViewBindings.findChildViewById(rootView, id);
      if (descTV == null) {
        break missingId;
      }

      id = AppResources.id.innerIconIV;
      ImageView innerIconIV = ViewBindings.findChildViewById(rootView, id);
      if (innerIconIV == null) {
        break missingId;
      }

      id = AppResources.id.localSurfaceV;
      CTextureViewRenderer localSurfaceV = ViewBindings.findChildViewById(rootView, id);
      if (localSurfaceV == null) {
        break missingId;
      }

      id = AppResources.id.outterIconVG;
      FrameLayout outterIconVG = ViewBindings.findChildViewById(rootView, id);
      if (outterIconVG == null) {
        break missingId;
      }

      id = AppResources.id.profilePicIV;
      ImageView profilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (profilePicIV == null) {
        break missingId;
      }

      id = AppResources.id.profilePicVG;
      FrameLayout profilePicVG = ViewBindings.findChildViewById(rootView, id);
      if (profilePicVG == null) {
        break missingId;
      }

      id = AppResources.id.rejectTV;
      TextView rejectTV = ViewBindings.findChildViewById(rootView, id);
      if (rejectTV == null) {
        break missingId;
      }

      id = AppResources.id.remoteSurfaceV;
      SurfaceViewRenderer remoteSurfaceV = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurfaceV == null) {
        break missingId;
      }

      // The root is taken as is rather than looked up, so there is no null check here; a root that
      // is not a FrameLayout throws ClassCastException instead.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityVideoResDialogBinding((FrameLayout) rootView, acceptTV, bgrV, buttonsVG,
          contentVG, descTV, innerIconIV, localSurfaceV, outterIconVG, profilePicIV, profilePicVG,
          rejectTV, remoteSurfaceV, rootVG, splitterV, titleTV);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
