/*
 * Gives typed access to the seven child views of the view_extmedia_channel layout under a
 * LinearLayoutCompat root. Either inflate overload builds that layout and passes it to bind. bind
 * searches each id in field order, stops at the first absent one and throws with its resource
 * name. Only when all seven are present does it cast the root and build the instance. The fields
 * are final, so each inflate or bind gives a fresh set of references.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewExtmediaChannelBinding implements ViewBinding {
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView bodyTV;

  @NonNull
  public final View splitterV;

  @NonNull
  public final ImageView thumbnailIV;

  @NonNull
  public final CRoundedFrameLayout thumbnailVG;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final ImageView typeIV;

  @NonNull
  public final TextView urlTV;

  /**
   * Stores the arguments as given without checks; bind is the path that guarantees they are
   * non-null.
   */
  public ViewExtmediaChannelBinding(LinearLayoutCompat rootView,
      @NonNull TextView bodyTV, @NonNull View splitterV, @NonNull ImageView thumbnailIV,
      @NonNull CRoundedFrameLayout thumbnailVG, @NonNull TextView titleTV,
      @NonNull ImageView typeIV, @NonNull TextView urlTV) {
    this.rootView = rootView;
    this.bodyTV = bodyTV;
    this.splitterV = splitterV;
    this.thumbnailIV = thumbnailIV;
    this.thumbnailVG = thumbnailVG;
    this.titleTV = titleTV;
    this.typeIV = typeIV;
    this.urlTV = urlTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returned as LinearLayoutCompat, so callers need no cast to use linear-layout methods on the
    // root.
    return rootView;
  }

  @NonNull
  public static ViewExtmediaChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExtmediaChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching waits for the flag, and
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(AppResources.layout.view_extmedia_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExtmediaChannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the first missing view.
    int id;
    // Any null lookup breaks to the error path after this block; the return inside it is the only
    // normal exit.
    missingId: {
      id = AppResources.id.bodyTV;
      TextView bodyTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTV == null) {
        break missingId;
      }

      id = AppResources.id.splitterV;
      View splitterV = ViewBindings.findChildViewById(rootView, id);
      if (splitterV == null) {
        break missingId;
      }

      id = AppResources.id.thumbnailIV;
      ImageView thumbnailIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailIV == null) {
        break missingId;
      }

      id = AppResources.id.thumbnailVG;
      // The view with this id must be a CRoundedFrameLayout or a subclass; any other class throws
      // ClassCastException here instead of the missing-view error.
      CRoundedFrameLayout thumbnailVG = (CRoundedFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailVG == null) {
        break missingId;
      }

      id = AppResources.id.titleTV;
      TextView titleTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.typeIV;
      ImageView typeIV = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (typeIV == null) {
        break missingId;
      }

      id = AppResources.id.urlTV;
      TextView urlTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (urlTV == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root of the wrong type fails
      // at this point and not earlier.
      return new ViewExtmediaChannelBinding((LinearLayoutCompat) rootView, bodyTV, splitterV,
          thumbnailIV, thumbnailVG, titleTV, typeIV, urlTV);
    }
    // Example: if typeIV is absent, id holds AppResources.id.typeIV; the five views before it were
    // found and urlTV is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
