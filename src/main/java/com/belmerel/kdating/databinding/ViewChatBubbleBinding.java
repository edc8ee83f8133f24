/*
 * Binds the view_chat_bubble layout, which holds two mirrored sets of views, one with a left
 * prefix and one with a right prefix. Each set has a container, a content frame, photo, tail and
 * text views, and a typing frame with a loading indicator. inflate creates the layout and calls
 * bind, which requires all fourteen children and builds the binding with the FrameLayout root.
 * Fields are final and set only in the constructor, so both sets stay tied to the views found at
 * bind time.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatBubblePhotoV;
import com.belmerel.kdating.control.CChatBubbleTailV;
import com.belmerel.kdating.control.CChatBubbleTextV;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewChatBubbleBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout leftContentVG;

  @NonNull
  public final CChatBubblePhotoV leftPhotoV;

  @NonNull
  public final CChatBubbleTailV leftTailV;

  @NonNull
  public final CChatBubbleTextV leftTextV;

  /**
   * Typed as AVLoadingIndicatorView from the imported library; bind casts the view with id
   * leftTypingIndV to this type.
   */
  @NonNull
  public final AVLoadingIndicatorView leftTypingIndV;

  @NonNull
  public final FrameLayout leftTypingVG;

  @NonNull
  public final LinearLayoutCompat leftVG;

  /**
   * Right-side counterpart of leftContentVG; each left field has a right field of the same type,
   * seven per side.
   */
  @NonNull
  public final FrameLayout rightContentVG;

  @NonNull
  public final CChatBubblePhotoV rightPhotoV;

  @NonNull
  public final CChatBubbleTailV rightTailV;

  @NonNull
  public final CChatBubbleTextV rightTextV;

  @NonNull
  public final AVLoadingIndicatorView rightTypingIndV;

  @NonNull
  public final FrameLayout rightTypingVG;

  @NonNull
  public final LinearLayoutCompat rightVG;

  /**
   * Takes the root, then the seven left views, then the seven right views, in the same order as
   * the fields; callers passing views directly must keep that order, as bind does.
   */
  public ViewChatBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout leftContentVG, @NonNull CChatBubblePhotoV leftPhotoV,
      @NonNull CChatBubbleTailV leftTailV, @NonNull CChatBubbleTextV leftTextV,
      @NonNull AVLoadingIndicatorView leftTypingIndV, @NonNull FrameLayout leftTypingVG,
      @NonNull LinearLayoutCompat leftVG, @NonNull FrameLayout rightContentVG,
      @NonNull CChatBubblePhotoV rightPhotoV, @NonNull CChatBubbleTailV rightTailV,
      @NonNull CChatBubbleTextV rightTextV, @NonNull AVLoadingIndicatorView rightTypingIndV,
      @NonNull FrameLayout rightTypingVG, @NonNull LinearLayoutCompat rightVG) {
    this.rootView = rootView;
    this.leftContentVG = leftContentVG;
    this.leftPhotoV = leftPhotoV;
    this.leftTailV = leftTailV;
    this.leftTextV = leftTextV;
    this.leftTypingIndV = leftTypingIndV;
    this.leftTypingVG = leftTypingVG;
    this.leftVG = leftVG;
    this.rightContentVG = rightContentVG;
    this.rightPhotoV = rightPhotoV;
    this.rightTailV = rightTailV;
    this.rightTextV = rightTextV;
    this.rightTypingIndV = rightTypingIndV;
    this.rightTypingVG = rightTypingVG;
    this.rightVG = rightVG;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatBubbleBinding bind(@NonNull View rootView) {
    int id;
    // All left views are checked before any right view, and the first miss stops the search, so a
    // layout missing both leftTailV and rightTailV reports only leftTailV.
    missingId: {
      id = R.id.leftContentVG;
      FrameLayout leftContentVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftContentVG == null) {
        break missingId;
      }

      id = R.id.leftPhotoV;
      // The cast throws ClassCastException if the view with this id is not a CChatBubblePhotoV.
      CChatBubblePhotoV leftPhotoV = (CChatBubblePhotoV) ViewBindings.findChildViewById(rootView, id);
      if (leftPhotoV == null) {
        break missingId;
      }

      id = R.id.leftTailV;
      CChatBubbleTailV leftTailV = (CChatBubbleTailV) ViewBindings.findChildViewById(rootView, id);
      if (leftTailV == null) {
        break missingId;
      }

      id = R.id.leftTextV;
      CChatBubbleTextV leftTextV = (CChatBubbleTextV) ViewBindings.findChildViewById(rootView, id);
      if (leftTextV == null) {
        break missingId;
      }

      id = R.id.leftTypingIndV;
      AVLoadingIndicatorView leftTypingIndV = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (leftTypingIndV == null) {
        break missingId;
      }

      id = R.id.leftTypingVG;
      FrameLayout leftTypingVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftTypingVG == null) {
        break missingId;
      }

      id = R.id.leftVG;
      LinearLayoutCompat leftVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (leftVG == null) {
        break missingId;
      }

      // Right-side lookups start here and follow the same order as the left ones.
      id = R.id.rightContentVG;
      FrameLayout rightContentVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightContentVG == null) {
        break missingId;
      }

      id = R.id.rightPhotoV;
      CChatBubblePhotoV rightPhotoV = (CChatBubblePhotoV) ViewBindings.findChildViewById(rootView, id);
      if (rightPhotoV == null) {
        break missingId;
      }

      id = R.id.rightTailV;
      CChatBubbleTailV rightTailV = (CChatBubbleTailV) ViewBindings.findChildViewById(rootView, id);
      if (rightTailV == null) {
        break missingId;
      }

      id = R.id.rightTextV;
      CChatBubbleTextV rightTextV = (CChatBubbleTextV) ViewBindings.findChildViewById(rootView, id);
      if (rightTextV == null) {
        break missingId;
      }

      id = R.id.rightTypingIndV;
      AVLoadingIndicatorView rightTypingIndV = (AVLoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (rightTypingIndV == null) {
        break missingId;
      }

      id = R.id.rightTypingVG;
      FrameLayout rightTypingVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightTypingVG == null) {
        break missingId;
      }

      id = R.id.rightVG;
      LinearLayoutCompat rightVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (rightVG == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups have succeeded.
      return new ViewChatBubbleBinding((FrameLayout) rootView, leftContentVG, leftPhotoV, leftTailV,
          leftTextV, leftTypingIndV, leftTypingVG, leftVG, rightContentVG, rightPhotoV, rightTailV,
          rightTextV, rightTypingIndV, rightTypingVG, rightVG);
    }
    // id still holds the id of the failed lookup, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout root itself rather than the parent; addView
    // attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
