/*
 * Binds the layout for one feed profile card to typed view references. inflate builds the tree
 * from AppResources.layout.view_feed_profile and passes its root to bind. bind finds 27 child
 * views by id and passes them, with the root, to the constructor. The binding object only holds
 * final references to views it received and shares no other state. A caller may use inflate, or
 * call bind on a tree already inflated from this layout. Any absent id stops bind with a
 * NullPointerException that names it.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CLoopViewPager;
import com.belmerel.kdating.control.CStampV;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Instances are normally made by bind, which refuses to construct one while any required child is
 * null.
 */
public final class ViewFeedProfileBinding implements ViewBinding {
  /**
   * The view handed to bind, cast to FrameLayout. getRoot returns exactly this reference.
   */
  public final FrameLayout rootVG;

  @NonNull
  public final LinearLayoutCompat ageHeightVG;

  @NonNull
  public final TextView ageTV;

  /**
   * Typed only as View, so any view class placed under this id passes the lookup. The same holds
   * for onlineV and topShadowV, while the other fields need their specific class or a subclass.
   */
  @NonNull
  public final View bottomShadowV;

  @NonNull
  public final TextView countryTV;

  @NonNull
  public final LinearLayoutCompat countryVG;

  /**
   * dislikeStampV and likeStampV share the CStampV type but are separate lookups, so each id must
   * be present in the layout on its own.
   */
  @NonNull
  public final CStampV dislikeStampV;

  @NonNull
  public final TextView distanceTV;

  @NonNull
  public final LinearLayoutCompat distanceVG;

  @NonNull
  public final ImageView featuredTailIV;

  @NonNull
  public final LinearLayoutCompat featuredVG;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final LinearLayoutCompat firstNameVG;

  @NonNull
  public final TextView heightTV;

  @NonNull
  public final LinearLayoutCompat infoVG;

  @NonNull
  public final TextView interestsTV;

  @NonNull
  public final LinearLayoutCompat interestsVG;

  @NonNull
  public final TextView jobTV;

  @NonNull
  public final LinearLayoutCompat jobVG;

  @NonNull
  public final TextView langTV;

  @NonNull
  public final LinearLayoutCompat langVG;

  @NonNull
  public final CStampV likeStampV;

  @NonNull
  public final View onlineV;

  /**
   * DotsIndicator comes from the viewpagerdotsindicator library. The element under photosIndDI
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DotsIndicator photosIndDI;

  @NonNull
  public final FrameLayout photosIndVG;

  @NonNull
  public final CLoopViewPager photosVP;

  @NonNull
  public final View topShadowV;

  @NonNull
  public final FrameLayout warningVG;

  public ViewFeedProfileBinding(FrameLayout rootVG, @NonNull LinearLayoutCompat ageHeightVG,
      @NonNull TextView ageTV, @NonNull View bottomShadowV, @NonNull TextView countryTV,
      @NonNull LinearLayoutCompat countryVG, @NonNull CStampV dislikeStampV,
      @NonNull TextView distanceTV, @NonNull LinearLayoutCompat distanceVG,
      @NonNull ImageView featuredTailIV, @NonNull LinearLayoutCompat featuredVG,
      @NonNull TextView firstNameTV, @NonNull LinearLayoutCompat firstNameVG,
      @NonNull TextView heightTV, @NonNull LinearLayoutCompat infoVG, @NonNull TextView interestsTV,
      @NonNull LinearLayoutCompat interestsVG, @NonNull TextView jobTV,
      @NonNull LinearLayoutCompat jobVG, @NonNull TextView langTV,
      @NonNull LinearLayoutCompat langVG, @NonNull CStampV likeStampV, @NonNull View onlineV,
      @NonNull DotsIndicator photosIndDI, @NonNull FrameLayout photosIndVG,
      @NonNull CLoopViewPager photosVP, @NonNull View topShadowV, @NonNull FrameLayout warningVG) {
    this.rootVG = rootVG;
    this.ageHeightVG = ageHeightVG;
    this.ageTV = ageTV;
    this.bottomShadowV = bottomShadowV;
    this.countryTV = countryTV;
    this.countryVG = countryVG;
    this.dislikeStampV = dislikeStampV;
    this.distanceTV = distanceTV;
    this.distanceVG = distanceVG;
    this.featuredTailIV = featuredTailIV;
    this.featuredVG = featuredVG;
    this.firstNameTV = firstNameTV;
    this.firstNameVG = firstNameVG;
    this.heightTV = heightTV;
    this.infoVG = infoVG;
    this.interestsTV = interestsTV;
    this.interestsVG = interestsVG;
    this.jobTV = jobTV;
    this.jobVG = jobVG;
    this.langTV = langTV;
    this.langVG = langVG;
    this.likeStampV = likeStampV;
    this.onlineV = onlineV;
    this.photosIndDI = photosIndDI;
    this.photosIndVG = photosIndVG;
    this.photosVP = photosVP;
    this.topShadowV = topShadowV;
    this.warningVG = warningVG;
  }

  /**
   * Implements ViewBinding by returning the outer FrameLayout. This is what a caller places in a
   * container when inflate was asked not to attach.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootVG;
  }

  /**
   * Inflates without a parent, so the root's layout_ attributes have no container to apply to, and
   * the result stays detached.
   */
  @NonNull
  public static ViewFeedProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so inflate returns this layout's root
    // instead of parent. The parent, when given, still provides the root's layout params.
    View root = inflater.inflate(AppResources.layout.view_feed_profile, parent, false);
    // Requesting an attach needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows any attach, so both paths look up children in the same finished tree.
    return bind(root);
  }

  /**
   * Checks the children in alphabetical order of their field names and breaks out on the first one
   * not found. For example, with ageTV and warningVG both absent, the search ends at ageTV, the
   * second lookup, and the error names only that id.
   */
  @NonNull
  public static ViewFeedProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup first stores its id in id, so a break leaves the failing id there for the
      // message below.
      id = AppResources.id.ageHeightVG;
      LinearLayoutCompat ageHeightVG = ViewBindings.findChildViewById(rootView, id);
      if (ageHeightVG == null) {
        break missingId;
      }

      id = AppResources.id.ageTV;
      TextView ageTV = ViewBindings.findChildViewById(rootView, id);
      if (ageTV == null) {
        break missingId;
      }

      id = AppResources.id.bottomShadowV;
      View bottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (bottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.countryTV;
      TextView countryTV = ViewBindings.findChildViewById(rootView, id);
      if (countryTV == null) {
        break missingId;
      }

      id = AppResources.id.countryVG;
      LinearLayoutCompat countryVG = ViewBindings.findChildViewById(rootView, id);
      if (countryVG == null) {
        break missingId;
      }

      id = AppResources.id.dislikeStampV;
      CStampV dislikeStampV = ViewBindings.findChildViewById(rootView, id);
      if (dislikeStampV == null) {
        break missingId;
      }

      id = AppResources.id.distanceTV;
      TextView distanceTV = ViewBindings.findChildViewById(rootView, id);
      if (distanceTV == null) {
        break missingId;
      }

      id = AppResources.id.distanceVG;
      LinearLayoutCompat distanceVG = ViewBindings.findChildViewById(rootView, id);
      if (distanceVG == null) {
        break missingId;
      }

      id = AppResources.id.featuredTailIV;
      ImageView featuredTailIV = ViewBindings.findChildViewById(rootView, id);
      if (featuredTailIV == null) {
        break missingId;
      }

      id = AppResources.id.featuredVG;
      LinearLayoutCompat featuredVG = ViewBindings.findChildViewById(rootView, id);
      if (featuredVG == null) {
        break missingId;
      }

      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.firstNameVG;
      LinearLayoutCompat firstNameVG = ViewBindings.findChildViewById(rootView, id);
      if (firstNameVG == null) {
        break missingId;
      }

      id = AppResources.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = AppResources.id.infoVG;
      LinearLayoutCompat infoVG = ViewBindings.findChildViewById(rootView, id);
      if (infoVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsTV;
      TextView interestsTV = ViewBindings.findChildViewById(rootView, id);
      if (interestsTV == null) {
        break missingId;
      }

      id = AppResources.id.interestsVG;
      LinearLayoutCompat interestsVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsVG == null) {
        break missingId;
      }

      id = AppResources.id.jobTV;
      TextView jobTV = ViewBindings.findChildViewById(rootView, id);
      if (jobTV == null) {
        break missingId;
      }

      id = AppResources.id.jobVG;
      LinearLayoutCompat jobVG = ViewBindings.findChildViewById(rootView, id);
      if (jobVG == null) {
        break missingId;
      }

      id = AppResources.id.langTV;
      TextView langTV = ViewBindings.findChildViewById(rootView, id);
      if (langTV == null) {
        break missingId;
      }

      id = AppResources.id.langVG;
      LinearLayoutCompat langVG = ViewBindings.findChildViewById(rootView, id);
      if (langVG == null) {
        break missingId;
      }

      id = AppResources.id.likeStampV;
      CStampV likeStampV = ViewBindings.findChildViewById(rootView, id);
      if (likeStampV == null) {
        break missingId;
      }

      id = AppResources.id.onlineV;
      View onlineV = ViewBindings.findChildViewById(rootView, id);
      if (onlineV == null) {
        break missingId;
      }

      id = AppResources.id.photosIndDI;
      DotsIndicator photosIndDI = ViewBindings.findChildViewById(rootView, id);
      if (photosIndDI == null) {
        break missingId;
      }

      id = AppResources.id.photosIndVG;
      FrameLayout photosIndVG = ViewBindings.findChildViewById(rootView, id);
      if (photosIndVG == null) {
        break missingId;
      }

      id = AppResources.id.photosVP;
      CLoopViewPager photosVP = ViewBindings.findChildViewById(rootView, id);
      if (photosVP == null) {
        break missingId;
      }

      id = AppResources.id.topShadowV;
      View topShadowV = ViewBindings.findChildViewById(rootView, id);
      if (topShadowV == null) {
        break missingId;
      }

      id = AppResources.id.warningVG;
      FrameLayout warningVG = ViewBindings.findChildViewById(rootView, id);
      if (warningVG == null) {
        break missingId;
      }

      // Reached only after all lookups found a view. The cast requires rootView itself to be a
      // FrameLayout, or it throws ClassCastException.
      return new ViewFeedProfileBinding((FrameLayout) rootView, ageHeightVG, ageTV, bottomShadowV,
          countryTV, countryVG, dislikeStampV, distanceTV, distanceVG, featuredTailIV, featuredVG,
          firstNameTV, firstNameVG, heightTV, infoVG, interestsTV, interestsVG, jobTV, jobVG,
          langTV, langVG, likeStampV, onlineV, photosIndDI, photosIndVG, photosVP, topShadowV,
          warningVG);
    }
    // Only a break reaches this point. getResourceName maps the numeric id to its
    // package:type/entry name, and throws Resources.NotFoundException if rootView's resources lack
    // the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised at bind time and names the view, instead of surfacing as a null
    // dereference later in code that uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
