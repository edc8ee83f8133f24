/*
 * Holds typed, final references to the views of the activity_edit_question layout, so callers use
 * fields instead of looking views up by id. Both inflate methods build the layout and pass its
 * root to bind. bind resolves each required child by id and hands them all to the constructor in
 * one call. The first child that cannot be found stops the lookups and raises a
 * NullPointerException naming that id, so no partly filled binding is ever returned. rootView and
 * rootVG both refer to the same root LinearLayoutCompat.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

/**
 * Each field is set exactly once by the constructor, and bind is the only method here that fills
 * them from a view tree.
 */
public final class ActivityEditQuestionBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat answerSectioVG;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final TextView doneTV;

  @NonNull
  public final FrameLayout noIconVG;

  @NonNull
  public final TextView noTextTV;

  @NonNull
  public final TextView numLeftCharsTV;

  @NonNull
  public final EditText questionBodyET;

  @NonNull
  public final LinearLayoutCompat questionBodySectioVG;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final LinearLayoutCompat topVG;

  @NonNull
  public final FrameLayout yesIconVG;

  @NonNull
  public final TextView yesTextTV;

  public ActivityEditQuestionBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat answerSectioVG, @NonNull FrameLayout backVG,
      @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV,
      @NonNull TextView doneTV, @NonNull FrameLayout noIconVG, @NonNull TextView noTextTV,
      @NonNull TextView numLeftCharsTV, @NonNull EditText questionBodyET,
      @NonNull LinearLayoutCompat questionBodySectioVG, @NonNull LinearLayoutCompat rootVG,
      @NonNull TextView titleTV, @NonNull LinearLayoutCompat topVG, @NonNull FrameLayout yesIconVG,
      @NonNull TextView yesTextTV) {
    this.rootView = rootView;
    this.answerSectioVG = answerSectioVG;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.doneTV = doneTV;
    this.noIconVG = noIconVG;
    this.noTextTV = noTextTV;
    this.numLeftCharsTV = numLeftCharsTV;
    this.questionBodyET = questionBodyET;
    this.questionBodySectioVG = questionBodySectioVG;
    this.rootVG = rootVG;
    this.titleTV = titleTV;
    this.topVG = topVG;
    this.yesIconVG = yesIconVG;
    this.yesTextTV = yesTextTV;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false even when a parent is given keeps the return value equal to the layout's own
    // root rather than the parent, while the parent can still supply layout params; attaching,
    // when requested, is done by addView below.
    View root = inflater.inflate(AppResources.layout.activity_edit_question, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditQuestionBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the view that was not found.
    int id;
    // Every null lookup breaks out of this block, while success returns from inside it, so
    // reaching the code after the block always means a required view is missing.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // the sequence is reported.
      id = AppResources.id.answerSectioVG;
      LinearLayoutCompat answerSectioVG = ViewBindings.findChildViewById(rootView, id);
      if (answerSectioVG == null) {
        break missingId;
      }

      id = AppResources.id.backVG;
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.doneTV;
      TextView doneTV = ViewBindings.findChildViewById(rootView, id);
      if (doneTV == null) {
        break missingId;
      }

      id = AppResources.id.noIconVG;
      FrameLayout noIconVG = ViewBindings.findChildViewById(rootView, id);
      if (noIconVG == null) {
        break missingId;
      }

      id = AppResources.id.noTextTV;
      TextView noTextTV = ViewBindings.findChildViewById(rootView, id);
      if (noTextTV == null) {
        break missingId;
      }

      id = AppResources.id.numLeftCharsTV;
      TextView numLeftCharsTV = ViewBindings.findChildViewById(rootView, id);
      if (numLeftCharsTV == null) {
        break missingId;
      }

      id = AppResources.id.questionBodyET;
      EditText questionBodyET = ViewBindings.findChildViewById(rootView, id);
      if (questionBodyET == null) {
        break missingId;
      }

      id = AppResources.id.questionBodySectioVG;
      LinearLayoutCompat questionBodySectioVG = ViewBindings.findChildViewById(rootView, id);
      if (questionBodySectioVG == null) {
        break missingId;
      }

      // rootVG is the root itself, so it needs no lookup; the cast throws ClassCastException
      // rather than the missing-view exception if the root is not a LinearLayoutCompat.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.titleTV;
      TextView titleTV = ViewBindings.findChildViewById(rootView, id);
      if (titleTV == null) {
        break missingId;
      }

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      id = AppResources.id.yesIconVG;
      FrameLayout yesIconVG = ViewBindings.findChildViewById(rootView, id);
      if (yesIconVG == null) {
        break missingId;
      }

      id = AppResources.id.yesTextTV;
      TextView yesTextTV = ViewBindings.findChildViewById(rootView, id);
      if (yesTextTV == null) {
        break missingId;
      }

      return new ActivityEditQuestionBinding((LinearLayoutCompat) rootView, answerSectioVG, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, doneTV, noIconVG, noTextTV, numLeftCharsTV,
          questionBodyET, questionBodySectioVG, rootVG, titleTV, topVG, yesIconVG, yesTextTV);
    }
    // For example, if questionBodyET is absent, id still holds AppResources.id.questionBodyET, and
    // the message ends with its full resource name in package:id/questionBodyET form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
