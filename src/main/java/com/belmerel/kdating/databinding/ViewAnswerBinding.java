/*
 * Holds typed references to the views of the view_answer layout so callers reach them without
 * repeated lookups. inflate builds the layout and hands its root to bind, which finds nine
 * required children by id and passes them with the FrameLayout root to the constructor. bind can
 * also be called directly on a view inflated elsewhere. Every field is final and set once in the
 * constructor, so a binding always reflects the view tree it was bound to.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ViewAnswerBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to FrameLayout, so a root of
   * any other type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView headerTV;

  @NonNull
  public final FrameLayout noIconVG;

  @NonNull
  public final TextView noTextTV;

  @NonNull
  public final DotsIndicator questionsIndDI;

  @NonNull
  public final FrameLayout questionsIndVG;

  @NonNull
  public final CViewPager questionsVP;

  @NonNull
  public final FrameLayout yesIconVG;

  @NonNull
  public final LinearLayoutCompat yesNoVG;

  @NonNull
  public final TextView yesTextTV;

  /**
   * Stores each view as given and does no lookup or null check itself, so callers other than bind
   * must pass views that belong to this layout.
   */
  public ViewAnswerBinding(@NonNull FrameLayout rootView, @NonNull TextView headerTV,
      @NonNull FrameLayout noIconVG, @NonNull TextView noTextTV,
      @NonNull DotsIndicator questionsIndDI, @NonNull FrameLayout questionsIndVG,
      @NonNull CViewPager questionsVP, @NonNull FrameLayout yesIconVG,
      @NonNull LinearLayoutCompat yesNoVG, @NonNull TextView yesTextTV) {
    this.rootView = rootView;
    this.headerTV = headerTV;
    this.noIconVG = noIconVG;
    this.noTextTV = noTextTV;
    this.questionsIndDI = questionsIndDI;
    this.questionsIndVG = questionsIndVG;
    this.questionsVP = questionsVP;
    this.yesIconVG = yesIconVG;
    this.yesNoVG = yesNoVG;
    this.yesTextTV = yesTextTV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnswerBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break out of the labelled block it names the
    // first view that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first miss; for example, if headerTV is found
    // but noIconVG is not, id is left at R.id.noIconVG and no later lookup runs.
    missingId: {
      id = R.id.headerTV;
      TextView headerTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headerTV == null) {
        break missingId;
      }

      id = R.id.noIconVG;
      FrameLayout noIconVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (noIconVG == null) {
        break missingId;
      }

      id = R.id.noTextTV;
      TextView noTextTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noTextTV == null) {
        break missingId;
      }

      id = R.id.questionsIndDI;
      // The cast assumes the view with this id is a DotsIndicator; a view of another type throws
      // ClassCastException rather than reaching the missing-id path.
      DotsIndicator questionsIndDI = (DotsIndicator) ViewBindings.findChildViewById(rootView, id);
      if (questionsIndDI == null) {
        break missingId;
      }

      id = R.id.questionsIndVG;
      FrameLayout questionsIndVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (questionsIndVG == null) {
        break missingId;
      }

      id = R.id.questionsVP;
      CViewPager questionsVP = (CViewPager) ViewBindings.findChildViewById(rootView, id);
      if (questionsVP == null) {
        break missingId;
      }

      id = R.id.yesIconVG;
      FrameLayout yesIconVG = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (yesIconVG == null) {
        break missingId;
      }

      id = R.id.yesNoVG;
      LinearLayoutCompat yesNoVG = (LinearLayoutCompat) ViewBindings.findChildViewById(rootView, id);
      if (yesNoVG == null) {
        break missingId;
      }

      id = R.id.yesTextTV;
      TextView yesTextTV = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yesTextTV == null) {
        break missingId;
      }

      return new ViewAnswerBinding((FrameLayout) rootView, headerTV, noIconVG, noTextTV,
          questionsIndDI, questionsIndVG, questionsVP, yesIconVG, yesNoVG, yesTextTV);
    }
    // Reached only through a break; it turns the numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnswerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false because inflating with true would return the parent rather than the layout root
    // that bind needs; the parent, when given, only supplies layout params, and addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.view_answer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
