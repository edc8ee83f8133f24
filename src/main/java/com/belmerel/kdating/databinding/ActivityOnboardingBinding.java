/*
 * Holds the four required child views of the activity_onboarding layout, plus its FrameLayout
 * root, as public final fields. The inflate overloads create the tree and defer to bind. bind
 * resolves each child by ID in a fixed order and throws NullPointerException naming the first one
 * it cannot find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.belmerel.kdating.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final View dummyImageArea;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityOnboardingBinding(@NonNull FrameLayout rootView, @NonNull TextView actionButton,
      @NonNull DotsIndicator dotsIndicator, @NonNull View dummyImageArea,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.dotsIndicator = dotsIndicator;
    this.dummyImageArea = dummyImageArea;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params during inflation. Attaching is done separately by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the shared error path. Reaching the return
    // means all four lookups succeeded.
    missingId: {
      id = R.id.actionButton;
      TextView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.dotsIndicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.dummyImageArea;
      View dummyImageArea = ViewBindings.findChildViewById(rootView, id);
      if (dummyImageArea == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The generic result is cast at this assignment, so a view with this ID that is not a
      // ViewPager2 raises ClassCastException rather than yielding null.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root of the wrong type shows up as a
      // ClassCastException at this point.
      return new ActivityOnboardingBinding((FrameLayout) rootView, actionButton, dotsIndicator,
          dummyImageArea, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
