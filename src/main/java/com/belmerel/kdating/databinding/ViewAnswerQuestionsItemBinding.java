/*
 * Binds the view_answer_questions_item layout. inflate creates it, bind finds its one required
 * TextView under a FrameLayout root, and the constructor stores both in final fields exposed to
 * callers.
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

public final class ViewAnswerQuestionsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView questionTV;

  public ViewAnswerQuestionsItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView questionTV) {
    this.rootView = rootView;
    this.questionTV = questionTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnswerQuestionsItemBinding bind(@NonNull View rootView) {
    int id;
    // If questionTV is missing, the break leaves id at R.id.questionTV and the code below reports
    // that resource name in a NullPointerException.
    missingId: {
      id = R.id.questionTV;
      TextView questionTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (questionTV == null) {
        break missingId;
      }

      // The root cast means a root that is not a FrameLayout throws ClassCastException even when
      // questionTV was found.
      return new ViewAnswerQuestionsItemBinding((FrameLayout) rootView, questionTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnswerQuestionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerQuestionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root that bind
    // expects; the parent, when given, only supplies layout params until addView runs.
    View root = inflater.inflate(R.layout.view_answer_questions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
