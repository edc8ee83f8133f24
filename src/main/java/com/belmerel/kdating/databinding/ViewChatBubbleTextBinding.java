/*
 * Binds the view_chat_bubble_text layout: a FrameLayout root with one required TextView, which
 * bind finds and stores with the root in final fields. inflate creates the layout and then binds
 * it.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;

public final class ViewChatBubbleTextBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView bodyTV;

  public ViewChatBubbleTextBinding(@NonNull FrameLayout rootView, @NonNull TextView bodyTV) {
    this.rootView = rootView;
    this.bodyTV = bodyTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBubbleTextBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, R.id.bodyTV is the only id that can reach the exception.
    missingId: {
      id = R.id.bodyTV;
      TextView bodyTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyTV == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ViewChatBubbleTextBinding((FrameLayout) rootView, bodyTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatBubbleTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBubbleTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root as the layout root for bind; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_bubble_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
