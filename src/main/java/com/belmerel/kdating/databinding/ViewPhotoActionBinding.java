/*
 * Gives typed access to the views of a layout with a FrameLayout root: three ImageViews, a
 * CRoundedFrameLayout and another FrameLayout. Callers either inflate the layout resource or pass
 * an existing root to bind, and both routes end in bind's lookups. bind checks the five children
 * in declaration order and throws on the first one missing, so a returned binding always holds
 * every child.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CRoundedFrameLayout;

public final class ViewPhotoActionBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView addIV;

  @NonNull
  public final ImageView photoIV;

  @NonNull
  public final CRoundedFrameLayout photoVG;

  @NonNull
  public final ImageView removeIV;

  @NonNull
  public final FrameLayout removeVG;

  public ViewPhotoActionBinding(@NonNull FrameLayout rootView, @NonNull ImageView addIV,
      @NonNull ImageView photoIV, @NonNull CRoundedFrameLayout photoVG,
      @NonNull ImageView removeIV, @NonNull FrameLayout removeVG) {
    this.rootView = rootView;
    this.addIV = addIV;
    this.photoIV = photoIV;
    this.photoVG = photoVG;
    this.removeIV = removeIV;
    this.removeVG = removeVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhotoActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhotoActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root, which bind needs;
    // the parent only decides the root's LayoutParams.
    View root = inflater.inflate(AppResources.layout.view_photo_action, parent, false);
    // Attachment happens separately after inflation; passing true with a null parent throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhotoActionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so the first missing view can be reported by name.
    int id;
    // id always holds the id of the current lookup, so a break lands at the throw with the failing
    // id; if addIV and photoIV are found but photoVG is not, id is photoVG's id and the message
    // names it.
    missingId: {
      id = AppResources.id.addIV;
      ImageView addIV = ViewBindings.findChildViewById(rootView, id);
      if (addIV == null) {
        break missingId;
      }

      id = AppResources.id.photoIV;
      ImageView photoIV = ViewBindings.findChildViewById(rootView, id);
      if (photoIV == null) {
        break missingId;
      }

      id = AppResources.id.photoVG;
      // The typed assignment throws ClassCastException if a view with this id exists but is not a
      // CRoundedFrameLayout.
      CRoundedFrameLayout photoVG = ViewBindings.findChildViewById(rootView, id);
      if (photoVG == null) {
        break missingId;
      }

      id = AppResources.id.removeIV;
      ImageView removeIV = ViewBindings.findChildViewById(rootView, id);
      if (removeIV == null) {
        break missingId;
      }

      id = AppResources.id.removeVG;
      FrameLayout removeVG = ViewBindings.findChildViewById(rootView, id);
      if (removeVG == null) {
        break missingId;
      }

      // The cast to FrameLayout comes last, after all lookups, so missing children are reported
      // first.
      return new ViewPhotoActionBinding((FrameLayout) rootView, addIV, photoIV, photoVG, removeIV,
          removeVG);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
