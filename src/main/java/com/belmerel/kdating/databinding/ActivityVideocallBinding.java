/*
 * Binds the views of the activity_videocall layout to typed final fields, one for each required
 * child plus the root. inflate builds the tree, attaches it to the parent only on request, and
 * passes it to bind. bind looks up twenty-one children by id in a fixed order, takes the root
 * itself as rootVG, and builds the binding through the constructor. If any child is absent, bind
 * throws a NullPointerException naming the first missing id, so no field of a returned binding is
 * null.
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

import com.belmerel.kdating.AppResources;

public final class ActivityVideocallBinding implements ViewBinding {
  /**
   * Same object as rootVG, since bind passes the one cast root view for both.
   */
  @NonNull public final FrameLayout rootView;

  /**
   * The four splitters and both shadows are held as plain View, so bind accepts any view type for
   * these ids.
   */
  @NonNull
  public final View bottomButtonsSplitter1V;

  @NonNull
  public final View bottomButtonsSplitter2V;

  @NonNull
  public final View bottomButtonsSplitter3V;

  @NonNull
  public final View bottomButtonsSplitter4V;

  @NonNull
  public final View bottomShadowV;

  @NonNull
  public final ImageView cameraIV;

  @NonNull
  public final FrameLayout cameraVG;

  @NonNull
  public final FrameLayout closeVG;

  @NonNull
  public final TextView elapsedTimeTV;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final ImageView localProfilePicIV;

  /**
   * Typed as FrameLayout, so bind requires the view with this id to be a FrameLayout or a
   * subclass; the same holds for remoteSurfacePlaceholderVG.
   */
  @NonNull
  public final FrameLayout localSurfacePlaceholderVG;

  @NonNull
  public final ImageView micIV;

  @NonNull
  public final FrameLayout micVG;

  @NonNull
  public final ImageView remoteProfilePicIV;

  @NonNull
  public final FrameLayout remoteSurfacePlaceholderVG;

  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final ImageView speakerIV;

  @NonNull
  public final FrameLayout speakerVG;

  @NonNull
  public final View topShadowV;

  @NonNull
  public final ImageView videoIV;

  @NonNull
  public final FrameLayout videoVG;

  /**
   * Parameters follow the field order, alphabetical by id with rootVG in its sorted place. The
   * positional call at the end of bind must match this order. Many parameters share a type, so an
   * argument in the wrong slot still compiles.
   */
  public ActivityVideocallBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomButtonsSplitter1V, @NonNull View bottomButtonsSplitter2V,
      @NonNull View bottomButtonsSplitter3V, @NonNull View bottomButtonsSplitter4V,
      @NonNull View bottomShadowV, @NonNull ImageView cameraIV, @NonNull FrameLayout cameraVG,
      @NonNull FrameLayout closeVG, @NonNull TextView elapsedTimeTV, @NonNull TextView firstNameTV,
      @NonNull ImageView localProfilePicIV, @NonNull FrameLayout localSurfacePlaceholderVG,
      @NonNull ImageView micIV, @NonNull FrameLayout micVG, @NonNull ImageView remoteProfilePicIV,
      @NonNull FrameLayout remoteSurfacePlaceholderVG, @NonNull FrameLayout rootVG,
      @NonNull ImageView speakerIV, @NonNull FrameLayout speakerVG, @NonNull View topShadowV,
      @NonNull ImageView videoIV, @NonNull FrameLayout videoVG) {
    this.rootView = rootView;
    this.bottomButtonsSplitter1V = bottomButtonsSplitter1V;
    this.bottomButtonsSplitter2V = bottomButtonsSplitter2V;
    this.bottomButtonsSplitter3V = bottomButtonsSplitter3V;
    this.bottomButtonsSplitter4V = bottomButtonsSplitter4V;
    this.bottomShadowV = bottomShadowV;
    this.cameraIV = cameraIV;
    this.cameraVG = cameraVG;
    this.closeVG = closeVG;
    this.elapsedTimeTV = elapsedTimeTV;
    this.firstNameTV = firstNameTV;
    this.localProfilePicIV = localProfilePicIV;
    this.localSurfacePlaceholderVG = localSurfacePlaceholderVG;
    this.micIV = micIV;
    this.micVG = micVG;
    this.remoteProfilePicIV = remoteProfilePicIV;
    this.remoteSurfacePlaceholderVG = remoteSurfacePlaceholderVG;
    this.rootVG = rootVG;
    this.speakerIV = speakerIV;
    this.speakerVG = speakerVG;
    this.topShadowV = topShadowV;
    this.videoIV = videoIV;
    this.videoVG = videoVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideocallBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from one and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideocallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; parent, when present, only supplies layout params for the root.
    // The addView below does the attaching, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(AppResources.layout.activity_videocall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path goes through bind, so an inflated tree that lacks a required id fails at this
    // point rather than later at use.
    return bind(root);
  }

  @NonNull
  public static ActivityVideocallBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // The labeled block lets any failed lookup skip straight to the throw with id still set. For
    // example, if the four splitters are found but bottomShadowV is not, id holds bottomShadowV's
    // id and cameraIV through videoVG are never searched.
    missingId: {
      id = AppResources.id.bottomButtonsSplitter1V;
      // Returns null when no descendant of the root has this id; the root itself is not matched.
      View bottomButtonsSplitter1V = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsSplitter1V == null) {
        break missingId;
      }

      id = AppResources.id.bottomButtonsSplitter2V;
      View bottomButtonsSplitter2V = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsSplitter2V == null) {
        break missingId;
      }

      id = AppResources.id.bottomButtonsSplitter3V;
      View bottomButtonsSplitter3V = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsSplitter3V == null) {
        break missingId;
      }

      id = AppResources.id.bottomButtonsSplitter4V;
      View bottomButtonsSplitter4V = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonsSplitter4V == null) {
        break missingId;
      }

      id = AppResources.id.bottomShadowV;
      View bottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.cameraIV;
      ImageView cameraIV = ViewBindings.findChildViewById(rootView, id);
      if (cameraIV == null) {
        break missingId;
      }

      id = AppResources.id.cameraVG;
      FrameLayout cameraVG = ViewBindings.findChildViewById(rootView, id);
      if (cameraVG == null) {
        break missingId;
      }

      id = AppResources.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      id = AppResources.id.elapsedTimeTV;
      TextView elapsedTimeTV = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeTV == null) {
        break missingId;
      }

      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.localProfilePicIV;
      ImageView localProfilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (localProfilePicIV == null) {
        break missingId;
      }

      id = AppResources.id.localSurfacePlaceholderVG;
      FrameLayout localSurfacePlaceholderVG = ViewBindings.findChildViewById(rootView, id);
      if (localSurfacePlaceholderVG == null) {
        break missingId;
      }

      id = AppResources.id.micIV;
      ImageView micIV = ViewBindings.findChildViewById(rootView, id);
      if (micIV == null) {
        break missingId;
      }

      id = AppResources.id.micVG;
      FrameLayout micVG = ViewBindings.findChildViewById(rootView, id);
      if (micVG == null) {
        break missingId;
      }

      id = AppResources.id.remoteProfilePicIV;
      ImageView remoteProfilePicIV = ViewBindings.findChildViewById(rootView, id);
      if (remoteProfilePicIV == null) {
        break missingId;
      }

      id = AppResources.id.remoteSurfacePlaceholderVG;
      FrameLayout remoteSurfacePlaceholderVG = ViewBindings.findChildViewById(rootView, id);
      if (remoteSurfacePlaceholderVG == null) {
        break missingId;
      }

      // rootVG is the root cast rather than a child lookup, so it has no null check; a root that
      // is not a FrameLayout throws ClassCastException here.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.speakerIV;
      ImageView speakerIV = ViewBindings.findChildViewById(rootView, id);
      if (speakerIV == null) {
        break missingId;
      }

      id = AppResources.id.speakerVG;
      FrameLayout speakerVG = ViewBindings.findChildViewById(rootView, id);
      if (speakerVG == null) {
        break missingId;
      }

      id = AppResources.id.topShadowV;
      View topShadowV = ViewBindings.findChildViewById(rootView, id);
      if (topShadowV == null) {
        break missingId;
      }

      id = AppResources.id.videoIV;
      ImageView videoIV = ViewBindings.findChildViewById(rootView, id);
      if (videoIV == null) {
        break missingId;
      }

      id = AppResources.id.videoVG;
      FrameLayout videoVG = ViewBindings.findChildViewById(rootView, id);
      if (videoVG == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field, so rootView and rootVG end up as
      // the same object.
      return new ActivityVideocallBinding((FrameLayout) rootView, bottomButtonsSplitter1V,
          bottomButtonsSplitter2V, bottomButtonsSplitter3V, bottomButtonsSplitter4V, bottomShadowV,
          cameraIV, cameraVG, closeVG, elapsedTimeTV, firstNameTV, localProfilePicIV,
          localSurfacePlaceholderVG, micIV, micVG, remoteProfilePicIV, remoteSurfacePlaceholderVG,
          rootVG, speakerIV, speakerVG, topShadowV, videoIV, videoVG);
    }
    // Only reached through a break; getResourceName converts the numeric id into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
