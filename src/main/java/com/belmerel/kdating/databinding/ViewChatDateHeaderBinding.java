/*
 * Binds the view_chat_date_header layout, a FrameLayout root with one TextView, dateTV. bind finds
 * that child by id and builds the binding, and inflate creates the layout before calling bind.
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

public final class ViewChatDateHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind throws before construction if this view is absent, so every binding made by bind holds
   * it.
   */
  @NonNull
  public final TextView dateTV;

  public ViewChatDateHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView dateTV) {
    this.rootView = rootView;
    this.dateTV = dateTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatDateHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If no view has this id, the break leaves id set and the message below names dateTV's
      // resource.
      id = R.id.dateTV;
      TextView dateTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTV == null) {
        break missingId;
      }

      return new ViewChatDateHeaderBinding((FrameLayout) rootView, dateTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatDateHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatDateHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout root; the parent, if any, only supplies layout params.
    View root = inflater.inflate(R.layout.view_chat_date_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
