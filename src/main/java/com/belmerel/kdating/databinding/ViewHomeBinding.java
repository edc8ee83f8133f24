/*
 * Holds typed references to the home layout's views: inflate creates the tree from the view_home
 * layout and hands its root to bind, which looks up all twenty-seven required children by id and
 * passes them, with the FrameLayout root, to the constructor. Each reference is a public final
 * field set once per binding, so one binding stays tied to one inflated tree. The lookups run in a
 * fixed order and stop at the first absent id, which bind reports in a NullPointerException. No
 * binding object is built unless every child is found.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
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
import com.belmerel.kdating.control.CRoundedFrameLayout;
import com.belmerel.kdating.control.CScrollView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ViewHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. No annotation marks it, but the constructor
   * requires it non-null and bind sets it to the view it was given.
   */
  public final FrameLayout rootView;

  @NonNull
  public final View bodyBottomCoverV;

  /**
   * Typed as the app's own CScrollView, so bind fails with ClassCastException if the view under
   * this id is a scroll view of another class.
   */
  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  @NonNull
  public final ImageView editProfileIV;

  @NonNull
  public final LinearLayoutCompat editProfileVG;

  /**
   * A TextureView rather than an ImageView. bind requires the view under this id to be a
   * TextureView or a subclass of it.
   */
  @NonNull
  public final TextureView goldTextureV;

  @NonNull
  public final ImageView goldThumbnailIV;

  @NonNull
  public final TextView goldTitleTV;

  @NonNull
  public final CRoundedFrameLayout goldVG;

  @NonNull
  public final ImageView logoIV;

  @NonNull
  public final ImageView messengersIV;

  @NonNull
  public final LinearLayoutCompat messengersVG;

  @NonNull
  public final TextView notifsBadgeTV;

  @NonNull
  public final ImageView notifsIV;

  @NonNull
  public final FrameLayout notifsVG;

  @NonNull
  public final LinearLayoutCompat previewProfileVG;

  @NonNull
  public final ImageView profileCompletionIV;

  @NonNull
  public final TextView profileCompletionPercent100TV;

  @NonNull
  public final TextView profileCompletionPercentTV;

  /**
   * Typed as the CircularProgressBar library class. The view under this id must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final CircularProgressBar profileCompletionRingV;

  @NonNull
  public final FrameLayout profileCompletionVG;

  @NonNull
  public final ImageView questionsIV;

  @NonNull
  public final LinearLayoutCompat questionsVG;

  @NonNull
  public final ImageView selfPromoIV;

  @NonNull
  public final LinearLayoutCompat selfPromoVG;

  @NonNull
  public final LinearLayoutCompat settingsVG;

  @NonNull
  public final ImageView topLogoIV;

  public ViewHomeBinding(@NonNull FrameLayout rootView, @NonNull View bodyBottomCoverV,
      @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV, @NonNull ImageView editProfileIV,
      @NonNull LinearLayoutCompat editProfileVG, @NonNull TextureView goldTextureV,
      @NonNull ImageView goldThumbnailIV, @NonNull TextView goldTitleTV,
      @NonNull CRoundedFrameLayout goldVG, @NonNull ImageView logoIV,
      @NonNull ImageView messengersIV, @NonNull LinearLayoutCompat messengersVG,
      @NonNull TextView notifsBadgeTV, @NonNull ImageView notifsIV, @NonNull FrameLayout notifsVG,
      @NonNull LinearLayoutCompat previewProfileVG, @NonNull ImageView profileCompletionIV,
      @NonNull TextView profileCompletionPercent100TV, @NonNull TextView profileCompletionPercentTV,
      @NonNull CircularProgressBar profileCompletionRingV,
      @NonNull FrameLayout profileCompletionVG, @NonNull ImageView questionsIV,
      @NonNull LinearLayoutCompat questionsVG, @NonNull ImageView selfPromoIV,
      @NonNull LinearLayoutCompat selfPromoVG, @NonNull LinearLayoutCompat settingsVG,
      @NonNull ImageView topLogoIV) {
    this.rootView = rootView;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.editProfileIV = editProfileIV;
    this.editProfileVG = editProfileVG;
    this.goldTextureV = goldTextureV;
    this.goldThumbnailIV = goldThumbnailIV;
    this.goldTitleTV = goldTitleTV;
    this.goldVG = goldVG;
    this.logoIV = logoIV;
    this.messengersIV = messengersIV;
    this.messengersVG = messengersVG;
    this.notifsBadgeTV = notifsBadgeTV;
    this.notifsIV = notifsIV;
    this.notifsVG = notifsVG;
    this.previewProfileVG = previewProfileVG;
    this.profileCompletionIV = profileCompletionIV;
    this.profileCompletionPercent100TV = profileCompletionPercent100TV;
    this.profileCompletionPercentTV = profileCompletionPercentTV;
    this.profileCompletionRingV = profileCompletionRingV;
    this.profileCompletionVG = profileCompletionVG;
    this.questionsIV = questionsIV;
    this.questionsVG = questionsVG;
    this.selfPromoIV = selfPromoIV;
    this.selfPromoVG = selfPromoVG;
    this.settingsVG = settingsVG;
    this.topLogoIV = topLogoIV;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout root, narrowing the View type declared by ViewBinding so callers
    // need no cast.
    return rootView;
  }

  @NonNull
  public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the caller must
    // attach the view to a container and set any layout params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root and not the parent.
    // The parent, if given, still supplies layout params.
    View root = inflater.inflate(AppResources.layout.view_home, parent, false);
    // Attaching here instead of inside inflate keeps the returned view the layout root. A null
    // parent with attachToParent true throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ViewHomeBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id and the block is left.
    int id;
    // Lookups follow the ids in alphabetical order, so when several children are absent the error
    // names the first in that order. For example, a tree lacking both goldVG and notifsVG reports
    // goldVG.
    missingId: {
      id = AppResources.id.bodyBottomCoverV;
      // findChildViewById is generic, so the declared local type sets the expected class. A view
      // of another class under this id throws ClassCastException at this assignment, not the
      // missing-view error.
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      // Needs an instance of the app's CScrollView class; a stock ScrollView with this id fails
      // the cast.
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.bodyTopCoverV;
      View bodyTopCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopCoverV == null) {
        break missingId;
      }

      id = AppResources.id.editProfileIV;
      ImageView editProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (editProfileIV == null) {
        break missingId;
      }

      id = AppResources.id.editProfileVG;
      LinearLayoutCompat editProfileVG = ViewBindings.findChildViewById(rootView, id);
      if (editProfileVG == null) {
        break missingId;
      }

      id = AppResources.id.goldTextureV;
      // Must be a TextureView. Any other View subclass with this id fails the cast.
      TextureView goldTextureV = ViewBindings.findChildViewById(rootView, id);
      if (goldTextureV == null) {
        break missingId;
      }

      id = AppResources.id.goldThumbnailIV;
      ImageView goldThumbnailIV = ViewBindings.findChildViewById(rootView, id);
      if (goldThumbnailIV == null) {
        break missingId;
      }

      id = AppResources.id.goldTitleTV;
      TextView goldTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (goldTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.goldVG;
      CRoundedFrameLayout goldVG = ViewBindings.findChildViewById(rootView, id);
      if (goldVG == null) {
        break missingId;
      }

      id = AppResources.id.logoIV;
      ImageView logoIV = ViewBindings.findChildViewById(rootView, id);
      if (logoIV == null) {
        break missingId;
      }

      id = AppResources.id.messengersIV;
      ImageView messengersIV = ViewBindings.findChildViewById(rootView, id);
      if (messengersIV == null) {
        break missingId;
      }

      id = AppResources.id.messengersVG;
      LinearLayoutCompat messengersVG = ViewBindings.findChildViewById(rootView, id);
      if (messengersVG == null) {
        break missingId;
      }

      id = AppResources.id.notifsBadgeTV;
      TextView notifsBadgeTV = ViewBindings.findChildViewById(rootView, id);
      if (notifsBadgeTV == null) {
        break missingId;
      }

      id = AppResources.id.notifsIV;
      ImageView notifsIV = ViewBindings.findChildViewById(rootView, id);
      if (notifsIV == null) {
        break missingId;
      }

      id = AppResources.id.notifsVG;
      FrameLayout notifsVG = ViewBindings.findChildViewById(rootView, id);
      if (notifsVG == null) {
        break missingId;
      }

      id = AppResources.id.previewProfileVG;
      LinearLayoutCompat previewProfileVG = ViewBindings.findChildViewById(rootView, id);
      if (previewProfileVG == null) {
        break missingId;
      }

      id = AppResources.id.profileCompletionIV;
      ImageView profileCompletionIV = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletionIV == null) {
        break missingId;
      }

      id = AppResources.id.profileCompletionPercent100TV;
      TextView profileCompletionPercent100TV = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletionPercent100TV == null) {
        break missingId;
      }

      id = AppResources.id.profileCompletionPercentTV;
      TextView profileCompletionPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletionPercentTV == null) {
        break missingId;
      }

      id = AppResources.id.profileCompletionRingV;
      // Must be a CircularProgressBar from the imported library, or a subclass of it.
      CircularProgressBar profileCompletionRingV = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletionRingV == null) {
        break missingId;
      }

      id = AppResources.id.profileCompletionVG;
      FrameLayout profileCompletionVG = ViewBindings.findChildViewById(rootView, id);
      if (profileCompletionVG == null) {
        break missingId;
      }

      id = AppResources.id.questionsIV;
      ImageView questionsIV = ViewBindings.findChildViewById(rootView, id);
      if (questionsIV == null) {
        break missingId;
      }

      id = AppResources.id.questionsVG;
      LinearLayoutCompat questionsVG = ViewBindings.findChildViewById(rootView, id);
      if (questionsVG == null) {
        break missingId;
      }

      id = AppResources.id.selfPromoIV;
      ImageView selfPromoIV = ViewBindings.findChildViewById(rootView, id);
      if (selfPromoIV == null) {
        break missingId;
      }

      id = AppResources.id.selfPromoVG;
      LinearLayoutCompat selfPromoVG = ViewBindings.findChildViewById(rootView, id);
      if (selfPromoVG == null) {
        break missingId;
      }

      id = AppResources.id.settingsVG;
      LinearLayoutCompat settingsVG = ViewBindings.findChildViewById(rootView, id);
      if (settingsVG == null) {
        break missingId;
      }

      id = AppResources.id.topLogoIV;
      ImageView topLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (topLogoIV == null) {
        break missingId;
      }

      // Reached only when all twenty-seven lookups succeed. The root cast throws
      // ClassCastException if the layout's root is not a FrameLayout.
      return new ViewHomeBinding((FrameLayout) rootView, bodyBottomCoverV, bodySV, bodyTopCoverV,
          editProfileIV, editProfileVG, goldTextureV, goldThumbnailIV, goldTitleTV, goldVG, logoIV,
          messengersIV, messengersVG, notifsBadgeTV, notifsIV, notifsVG, previewProfileVG,
          profileCompletionIV, profileCompletionPercent100TV, profileCompletionPercentTV,
          profileCompletionRingV, profileCompletionVG, questionsIV, questionsVG, selfPromoIV,
          selfPromoVG, settingsVG, topLogoIV);
    }
    // getResourceName turns the numeric id kept in id into its full resource name, so the
    // exception text shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
