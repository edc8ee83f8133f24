/*
 * Wraps view_chat_typing: a LinearLayoutCompat root holding one required child of type
 * CChatBubbleV, bubbleV. The inflate overloads inflate the layout without attaching, add the root
 * to the parent only when asked, and pass it to bind. bind fails with a NullPointerException
 * naming bubbleV if that child is absent, and otherwise returns the holder.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatBubbleV;

public final class ViewChatTypingBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final CChatBubbleV bubbleV;

  public ViewChatTypingBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull CChatBubbleV bubbleV) {
    this.rootView = rootView;
    this.bubbleV = bubbleV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatTypingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatTypingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root rather than the parent, which
    // is what bind expects.
    View root = inflater.inflate(R.layout.view_chat_typing, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true makes this line throw
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatTypingBinding bind(@NonNull View rootView) {
    int id;
    // The only lookup is bubbleV, so a break always leaves id set to bubbleV.
    missingId: {
      id = R.id.bubbleV;
      CChatBubbleV bubbleV = ViewBindings.findChildViewById(rootView, id);
      if (bubbleV == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if rootView is not a LinearLayoutCompat.
      return new ViewChatTypingBinding((LinearLayoutCompat) rootView, bubbleV);
    }
    // Resolves the id to its resource name so the exception message names the view that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
