/*
 * Binds the feed screen layout to typed view references. The inflate overloads build the tree from
 * AppResources.layout.view_feed and pass its root to bind. bind looks up 26 child views by id and
 * hands them, with the root, to the constructor. The object only holds final references to views
 * it was given, so it keeps no state of its own beyond the view tree. Callers either go through
 * inflate or call bind on a tree already inflated from the same layout. bind fails with a
 * NullPointerException naming the first id it cannot find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CEmptyV;
import com.belmerel.kdating.control.CRoundedFrameLayout;

/**
 * Instances come from bind, directly or through inflate. bind checks that every child it passes is
 * non-null before construction.
 */
public final class ViewFeedBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to FrameLayout. getRoot returns this same reference.
   */
  public final FrameLayout rootVG;

  /**
   * The field types fix what the layout may hold: findChildViewById is generic, so a view of an
   * unrelated class under one of these ids fails with a ClassCastException when bind assigns it.
   */
  @NonNull
  public final FrameLayout detailsVG;

  @NonNull
  public final FrameLayout dislikeVG;

  @NonNull
  public final TextView emptyConfigFilterTV;

  @NonNull
  public final FrameLayout emptyHolderVG;

  @NonNull
  public final CEmptyV emptyV;

  @NonNull
  public final LinearLayoutCompat emptyVG;

  @NonNull
  public final ImageView feedModeCloseIV;

  @NonNull
  public final FrameLayout feedModeIconVG;

  @NonNull
  public final LinearLayoutCompat feedModeVG;

  @NonNull
  public final ViewPager2 feedProfilesVP;

  @NonNull
  public final FrameLayout filterVG;

  @NonNull
  public final FrameLayout likeVG;

  @NonNull
  public final FrameLayout loadingInnerVG;

  @NonNull
  public final ImageView loadingProfileIV;

  @NonNull
  public final CRoundedFrameLayout loadingProfileVG;

  @NonNull
  public final FrameLayout loadingVG;

  @NonNull
  public final TextView notifsBadgeTV;

  @NonNull
  public final ImageView notifsIV;

  @NonNull
  public final FrameLayout notifsVG;

  @NonNull
  public final ImageView playStopIV;

  @NonNull
  public final FrameLayout playStopVG;

  @NonNull
  public final FrameLayout revertVG;

  @NonNull
  public final FrameLayout searchVG;

  @NonNull
  public final FrameLayout sideBackVG;

  @NonNull
  public final LinearLayoutCompat sideButtonsVG;

  @NonNull
  public final ImageView topLogoIV;

  public ViewFeedBinding(FrameLayout rootVG, @NonNull FrameLayout detailsVG,
      @NonNull FrameLayout dislikeVG, @NonNull TextView emptyConfigFilterTV,
      @NonNull FrameLayout emptyHolderVG, @NonNull CEmptyV emptyV,
      @NonNull LinearLayoutCompat emptyVG, @NonNull ImageView feedModeCloseIV,
      @NonNull FrameLayout feedModeIconVG, @NonNull LinearLayoutCompat feedModeVG,
      @NonNull ViewPager2 feedProfilesVP, @NonNull FrameLayout filterVG, @NonNull FrameLayout likeVG,
      @NonNull FrameLayout loadingInnerVG, @NonNull ImageView loadingProfileIV,
      @NonNull CRoundedFrameLayout loadingProfileVG, @NonNull FrameLayout loadingVG,
      @NonNull TextView notifsBadgeTV, @NonNull ImageView notifsIV, @NonNull FrameLayout notifsVG,
      @NonNull ImageView playStopIV, @NonNull FrameLayout playStopVG,
      @NonNull FrameLayout revertVG, @NonNull FrameLayout searchVG, @NonNull FrameLayout sideBackVG,
      @NonNull LinearLayoutCompat sideButtonsVG, @NonNull ImageView topLogoIV) {
    this.rootVG = rootVG;
    this.detailsVG = detailsVG;
    this.dislikeVG = dislikeVG;
    this.emptyConfigFilterTV = emptyConfigFilterTV;
    this.emptyHolderVG = emptyHolderVG;
    this.emptyV = emptyV;
    this.emptyVG = emptyVG;
    this.feedModeCloseIV = feedModeCloseIV;
    this.feedModeIconVG = feedModeIconVG;
    this.feedModeVG = feedModeVG;
    this.feedProfilesVP = feedProfilesVP;
    this.filterVG = filterVG;
    this.likeVG = likeVG;
    this.loadingInnerVG = loadingInnerVG;
    this.loadingProfileIV = loadingProfileIV;
    this.loadingProfileVG = loadingProfileVG;
    this.loadingVG = loadingVG;
    this.notifsBadgeTV = notifsBadgeTV;
    this.notifsIV = notifsIV;
    this.notifsVG = notifsVG;
    this.playStopIV = playStopIV;
    this.playStopVG = playStopVG;
    this.revertVG = revertVG;
    this.searchVG = searchVG;
    this.sideBackVG = sideBackVG;
    this.sideButtonsVG = sideButtonsVG;
    this.topLogoIV = topLogoIV;
  }

  /**
   * Satisfies ViewBinding with the outer FrameLayout. When inflate ran without attaching, this is
   * the view the caller must add to a container or set as content.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootVG;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from the XML have no container to resolve
   * against and the root stays detached until the caller adds it.
   */
  @NonNull
  public static ViewFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, so inflate returns the layout's own root
    // rather than parent. A non-null parent still supplies layout params for it.
    View root = inflater.inflate(AppResources.layout.view_feed, parent, false);
    // attachToParent set to true needs a non-null parent, because the root is added to it directly
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so the lookups see the same finished tree in both cases.
    return bind(root);
  }

  /**
   * Looks up the children in a fixed order, alphabetical by field name, and stops at the first
   * null result. Only when all are found does it build the binding. For example, if both dislikeVG
   * and likeVG were absent, the search stops at dislikeVG, and the message names that id alone.
   */
  @NonNull
  public static ViewFeedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it still holds the id that failed.
      id = AppResources.id.detailsVG;
      FrameLayout detailsVG = ViewBindings.findChildViewById(rootView, id);
      if (detailsVG == null) {
        break missingId;
      }

      id = AppResources.id.dislikeVG;
      FrameLayout dislikeVG = ViewBindings.findChildViewById(rootView, id);
      if (dislikeVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyConfigFilterTV;
      TextView emptyConfigFilterTV = ViewBindings.findChildViewById(rootView, id);
      if (emptyConfigFilterTV == null) {
        break missingId;
      }

      id = AppResources.id.emptyHolderVG;
      FrameLayout emptyHolderVG = ViewBindings.findChildViewById(rootView, id);
      if (emptyHolderVG == null) {
        break missingId;
      }

      id = AppResources.id.emptyV;
      CEmptyV emptyV = ViewBindings.findChildViewById(rootView, id);
      if (emptyV == null) {
        break missingId;
      }

      id = AppResources.id.emptyVG;
      LinearLayoutCompat emptyVG = ViewBindings.findChildViewById(rootView, id);
      if (emptyVG == null) {
        break missingId;
      }

      id = AppResources.id.feedModeCloseIV;
      ImageView feedModeCloseIV = ViewBindings.findChildViewById(rootView, id);
      if (feedModeCloseIV == null) {
        break missingId;
      }

      id = AppResources.id.feedModeIconVG;
      FrameLayout feedModeIconVG = ViewBindings.findChildViewById(rootView, id);
      if (feedModeIconVG == null) {
        break missingId;
      }

      id = AppResources.id.feedModeVG;
      LinearLayoutCompat feedModeVG = ViewBindings.findChildViewById(rootView, id);
      if (feedModeVG == null) {
        break missingId;
      }

      id = AppResources.id.feedProfilesVP;
      ViewPager2 feedProfilesVP = ViewBindings.findChildViewById(rootView, id);
      if (feedProfilesVP == null) {
        break missingId;
      }

      id = AppResources.id.filterVG;
      FrameLayout filterVG = ViewBindings.findChildViewById(rootView, id);
      if (filterVG == null) {
        break missingId;
      }

      id = AppResources.id.likeVG;
      FrameLayout likeVG = ViewBindings.findChildViewById(rootView, id);
      if (likeVG == null) {
        break missingId;
      }

      id = AppResources.id.loadingInnerVG;
      FrameLayout loadingInnerVG = ViewBindings.findChildViewById(rootView, id);
      if (loadingInnerVG == null) {
        break missingId;
      }

      id = AppResources.id.loadingProfileIV;
      ImageView loadingProfileIV = ViewBindings.findChildViewById(rootView, id);
      if (loadingProfileIV == null) {
        break missingId;
      }

      id = AppResources.id.loadingProfileVG;
      CRoundedFrameLayout loadingProfileVG = ViewBindings.findChildViewById(rootView, id);
      if (loadingProfileVG == null) {
        break missingId;
      }

      id = AppResources.id.loadingVG;
      FrameLayout loadingVG = ViewBindings.findChildViewById(rootView, id);
      if (loadingVG == null) {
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

      id = AppResources.id.playStopIV;
      ImageView playStopIV = ViewBindings.findChildViewById(rootView, id);
      if (playStopIV == null) {
        break missingId;
      }

      id = AppResources.id.playStopVG;
      FrameLayout playStopVG = ViewBindings.findChildViewById(rootView, id);
      if (playStopVG == null) {
        break missingId;
      }

      id = AppResources.id.revertVG;
      FrameLayout revertVG = ViewBindings.findChildViewById(rootView, id);
      if (revertVG == null) {
        break missingId;
      }

      id = AppResources.id.searchVG;
      FrameLayout searchVG = ViewBindings.findChildViewById(rootView, id);
      if (searchVG == null) {
        break missingId;
      }

      id = AppResources.id.sideBackVG;
      FrameLayout sideBackVG = ViewBindings.findChildViewById(rootView, id);
      if (sideBackVG == null) {
        break missingId;
      }

      id = AppResources.id.sideButtonsVG;
      LinearLayoutCompat sideButtonsVG = ViewBindings.findChildViewById(rootView, id);
      if (sideButtonsVG == null) {
        break missingId;
      }

      id = AppResources.id.topLogoIV;
      ImageView topLogoIV = ViewBindings.findChildViewById(rootView, id);
      if (topLogoIV == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the bound root itself to be a
      // FrameLayout and throws ClassCastException otherwise.
      return new ViewFeedBinding((FrameLayout) rootView, detailsVG, dislikeVG, emptyConfigFilterTV,
          emptyHolderVG, emptyV, emptyVG, feedModeCloseIV, feedModeIconVG, feedModeVG,
          feedProfilesVP, filterVG, likeVG, loadingInnerVG, loadingProfileIV, loadingProfileVG,
          loadingVG, notifsBadgeTV, notifsIV, notifsVG, playStopIV, playStopVG, revertVG, searchVG,
          sideBackVG, sideButtonsVG, topLogoIV);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message, and throws Resources.NotFoundException if
    // rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here, at bind time, with its name, rather than as a null dereference
    // later in whatever code uses the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
