/*
 * Binds the activity_webview layout to typed fields: a close icon and its container, a title text,
 * a WebView, and a LinearLayoutCompat root that also serves as rootVG. inflate builds the tree and
 * adds it to a parent only on request, then calls bind. bind looks up each of the four children by
 * id and throws a NullPointerException naming the first one missing.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;

public final class ActivityWebviewBinding implements ViewBinding {
  /**
   * Same object as rootVG; getRoot returns it.
   */
  @NonNull public final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView closeIV;

  @NonNull
  public final FrameLayout closeVG;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final WebView webV;

  public ActivityWebviewBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView closeIV,
      @NonNull FrameLayout closeVG, @NonNull LinearLayoutCompat rootVG, @NonNull TextView titleTV,
      @NonNull WebView webV) {
    this.rootView = rootView;
    this.closeIV = closeIV;
    this.closeVG = closeVG;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
    this.webV = webV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so parent only supplies layout params; a true attachToParent requires a
    // non-null parent for the addView below.
    View root = inflater.inflate(AppResources.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported in the exception below.
    int id;
    // If closeIV is found but closeVG is not, the block exits with id set to closeVG's id, and
    // titleTV and webV are never searched.
    missingId: {
      id = AppResources.id.closeIV;
      ImageView closeIV = ViewBindings.findChildViewById(rootView, id);
      if (closeIV == null) {
        break missingId;
      }

      id = AppResources.id.closeVG;
      FrameLayout closeVG = ViewBindings.findChildViewById(rootView, id);
      if (closeVG == null) {
        break missingId;
      }

      // The root is used directly, so it needs no null check; a root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.webV;
      WebView webV = ViewBindings.findChildViewById(rootView, id);
      if (webV == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((LinearLayoutCompat) rootView, closeIV, closeVG, rootVG,
          titleTV, webV);
    }
    // Reached only after a break; the missing view's id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
