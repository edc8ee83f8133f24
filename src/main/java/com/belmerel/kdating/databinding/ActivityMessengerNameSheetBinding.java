/*
 * Binds the activity_messenger_name_sheet layout, whose FrameLayout root has descendants including
 * a scroll view, a button container, a handle and a title. inflate produces the view tree, and
 * bind resolves the six required children by id, throwing a NullPointerException that names the
 * first one not found. The root itself is cast and stored twice, as rootView and as rootVG.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityMessengerNameSheetBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View bgrV;

  @NonNull
  public final ScrollView buttonsSV;

  @NonNull
  public final LinearLayoutCompat buttonsVG;

  @NonNull
  public final LinearLayoutCompat contentVG;

  @NonNull
  public final FrameLayout handleVG;

  /**
   * Same object as rootView. bind sets it by casting the root, not by an id lookup.
   */
  @NonNull
  public final FrameLayout rootVG;

  @NonNull
  public final TextView titleTV;

  public ActivityMessengerNameSheetBinding(@NonNull FrameLayout rootView, @NonNull View bgrV,
      @NonNull ScrollView buttonsSV, @NonNull LinearLayoutCompat buttonsVG,
      @NonNull LinearLayoutCompat contentVG, @NonNull FrameLayout handleVG,
      @NonNull FrameLayout rootVG, @NonNull TextView titleTV) {
    this.rootView = rootView;
    this.bgrV = bgrV;
    this.buttonsSV = buttonsSV;
    this.buttonsVG = buttonsVG;
    this.contentVG = contentVG;
    this.handleVG = handleVG;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessengerNameSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessengerNameSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. With attachToParent, the addView below attaches
    // the root, so the view passed to bind is always the layout root.
    View root = inflater.inflate(AppResources.layout.activity_messenger_name_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can rebind an existing tree inflated from this layout. Lookups run in field-name order, and
   * the first miss ends the block.
   */
  @NonNull
  public static ActivityMessengerNameSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = AppResources.id.bgrV;
      View bgrV = ViewBindings.findChildViewById(rootView, id);
      if (bgrV == null) {
        break missingId;
      }

      id = AppResources.id.buttonsSV;
      ScrollView buttonsSV = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSV == null) {
        break missingId;
      }

      id = AppResources.id.buttonsVG;
      LinearLayoutCompat buttonsVG = ViewBindings.findChildViewById(rootView, id);
      if (buttonsVG == null) {
        break missingId;
      }

      id = AppResources.id.contentVG;
      LinearLayoutCompat contentVG = ViewBindings.findChildViewById(rootView, id);
      if (contentVG == null) {
        break missingId;
      }

      id = AppResources.id.handleVG;
      FrameLayout handleVG = ViewBindings.findChildViewById(rootView, id);
      if (handleVG == null) {
        break missingId;
      }

      // The cast happens after the handleVG lookup and leaves id unchanged. A root of another type
      // throws ClassCastException here.
      FrameLayout rootVG = (FrameLayout) rootView;

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      return new ActivityMessengerNameSheetBinding((FrameLayout) rootView, bgrV, buttonsSV,
          buttonsVG, contentVG, handleVG, rootVG, titleTV);
    }
    // Example: if buttonsVG is absent, bgrV and buttonsSV were already found and id holds
    // AppResources.id.buttonsVG, so the message names that id. contentVG and the views after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
