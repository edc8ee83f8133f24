/*
 * Gives typed, final access to 25 children of the filters activity layout: city switch and row
 * pairs, a RecyclerView for order items, two SeekBar and TextView pairs for review and star
 * ratings, section containers, a CScrollView body and cover views. inflate loads the layout
 * resource and hands the root to bind. bind resolves 24 of them by id in declaration order and
 * throws a NullPointerException naming the first that is absent. rootVG is the root itself, which
 * must be a LinearLayoutCompat. Nothing here reads or sets switch states or seek bar progress; the
 * fields only expose the views.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

/**
 * Every field is assigned once in the constructor, so a binding stays tied to the one view tree it
 * was built from.
 */
public final class ActivityAgodaHotelFiltersBinding implements ViewBinding {
  /**
   * Holds the same object as rootVG; bind passes the cast root for both.
   */
  public final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  /**
   * Each city option comes as a SwitchCompat plus its own LinearLayoutCompat row, cityAllS with
   * cityAllVG, cityBusanS with cityBusanVG, and so on. The binding keeps both but does not link
   * them.
   */
  @NonNull
  public final SwitchCompat cityAllS;

  @NonNull
  public final LinearLayoutCompat cityAllVG;

  @NonNull
  public final SwitchCompat cityBusanS;

  @NonNull
  public final LinearLayoutCompat cityBusanVG;

  @NonNull
  public final SwitchCompat cityGangwonS;

  @NonNull
  public final LinearLayoutCompat cityGangwonVG;

  @NonNull
  public final SwitchCompat cityJejuS;

  @NonNull
  public final LinearLayoutCompat cityJejuVG;

  @NonNull
  public final LinearLayoutCompat citySectionVG;

  @NonNull
  public final SwitchCompat citySeoulS;

  @NonNull
  public final LinearLayoutCompat citySeoulVG;

  /**
   * No adapter is set here, so the list shows nothing until the caller supplies one.
   */
  @NonNull
  public final RecyclerView orderItemsRV;

  @NonNull
  public final LinearLayoutCompat orderSectionVG;

  @NonNull
  public final TextView reviewRatingL;

  @NonNull
  public final LinearLayoutCompat reviewRatingSectionVG;

  /**
   * Only the SeekBar is held; its range and progress come from the layout or the caller, not from
   * this class.
   */
  @NonNull
  public final SeekBar reviewRatingSeekBar;

  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final TextView starRatingL;

  @NonNull
  public final LinearLayoutCompat starRatingSectionVG;

  @NonNull
  public final SeekBar starRatingSeekBar;

  @NonNull
  public final LinearLayoutCompat topVG;

  /**
   * Takes 26 views in declaration order. Swapping two arguments of the same type, such as the two
   * SeekBars, would compile yet bind the wrong views, so keep call sites in step with this order.
   */
  public ActivityAgodaHotelFiltersBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
      @NonNull View bodyTopCoverV, @NonNull SwitchCompat cityAllS,
      @NonNull LinearLayoutCompat cityAllVG, @NonNull SwitchCompat cityBusanS,
      @NonNull LinearLayoutCompat cityBusanVG, @NonNull SwitchCompat cityGangwonS,
      @NonNull LinearLayoutCompat cityGangwonVG, @NonNull SwitchCompat cityJejuS,
      @NonNull LinearLayoutCompat cityJejuVG, @NonNull LinearLayoutCompat citySectionVG,
      @NonNull SwitchCompat citySeoulS, @NonNull LinearLayoutCompat citySeoulVG,
      @NonNull RecyclerView orderItemsRV, @NonNull LinearLayoutCompat orderSectionVG,
      @NonNull TextView reviewRatingL, @NonNull LinearLayoutCompat reviewRatingSectionVG,
      @NonNull SeekBar reviewRatingSeekBar, @NonNull LinearLayoutCompat rootVG,
      @NonNull TextView starRatingL, @NonNull LinearLayoutCompat starRatingSectionVG,
      @NonNull SeekBar starRatingSeekBar, @NonNull LinearLayoutCompat topVG) {
    this.rootView = rootView;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.cityAllS = cityAllS;
    this.cityAllVG = cityAllVG;
    this.cityBusanS = cityBusanS;
    this.cityBusanVG = cityBusanVG;
    this.cityGangwonS = cityGangwonS;
    this.cityGangwonVG = cityGangwonVG;
    this.cityJejuS = cityJejuS;
    this.cityJejuVG = cityJejuVG;
    this.citySectionVG = citySectionVG;
    this.citySeoulS = citySeoulS;
    this.citySeoulVG = citySeoulVG;
    this.orderItemsRV = orderItemsRV;
    this.orderSectionVG = orderSectionVG;
    this.reviewRatingL = reviewRatingL;
    this.reviewRatingSectionVG = reviewRatingSectionVG;
    this.reviewRatingSeekBar = reviewRatingSeekBar;
    this.rootVG = rootVG;
    this.starRatingL = starRatingL;
    this.starRatingSectionVG = starRatingSectionVG;
    this.starRatingSeekBar = starRatingSeekBar;
    this.topVG = topVG;
  }

  /**
   * Returns the root typed as LinearLayoutCompat, the type bind casts it to.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, so the root keeps no container layout params.
   */
  @NonNull
  public static ActivityAgodaHotelFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAgodaHotelFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root, not parent; parent only serves
    // to build the root's layout params.
    View root = inflater.inflate(AppResources.layout.activity_agoda_hotel_filters, parent, false);
    // Adding the view here, rather than inside inflate, keeps the layout root as bind's argument.
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves children by id one at a time. When several are missing, the earliest in declaration
   * order wins, so a layout lacking both cityJejuS and topVG reports cityJejuS.
   */
  @NonNull
  public static ActivityAgodaHotelFiltersBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id kept for the error below.
    int id;
    missingId: {
      id = AppResources.id.backVG;
      // findChildViewById returns null when no view under rootView has this id, and the break then
      // leaves the block.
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

      // Switches and their rows are checked separately, so a row present without its switch still
      // fails on the switch's id.
      id = AppResources.id.cityAllS;
      SwitchCompat cityAllS = ViewBindings.findChildViewById(rootView, id);
      if (cityAllS == null) {
        break missingId;
      }

      id = AppResources.id.cityAllVG;
      LinearLayoutCompat cityAllVG = ViewBindings.findChildViewById(rootView, id);
      if (cityAllVG == null) {
        break missingId;
      }

      id = AppResources.id.cityBusanS;
      SwitchCompat cityBusanS = ViewBindings.findChildViewById(rootView, id);
      if (cityBusanS == null) {
        break missingId;
      }

      id = AppResources.id.cityBusanVG;
      LinearLayoutCompat cityBusanVG = ViewBindings.findChildViewById(rootView, id);
      if (cityBusanVG == null) {
        break missingId;
      }

      id = AppResources.id.cityGangwonS;
      SwitchCompat cityGangwonS = ViewBindings.findChildViewById(rootView, id);
      if (cityGangwonS == null) {
        break missingId;
      }

      id = AppResources.id.cityGangwonVG;
      LinearLayoutCompat cityGangwonVG = ViewBindings.findChildViewById(rootView, id);
      if (cityGangwonVG == null) {
        break missingId;
      }

      id = AppResources.id.cityJejuS;
      SwitchCompat cityJejuS = ViewBindings.findChildViewById(rootView, id);
      if (cityJejuS == null) {
        break missingId;
      }

      id = AppResources.id.cityJejuVG;
      LinearLayoutCompat cityJejuVG = ViewBindings.findChildViewById(rootView, id);
      if (cityJejuVG == null) {
        break missingId;
      }

      id = AppResources.id.citySectionVG;
      LinearLayoutCompat citySectionVG = ViewBindings.findChildViewById(rootView, id);
      if (citySectionVG == null) {
        break missingId;
      }

      id = AppResources.id.citySeoulS;
      SwitchCompat citySeoulS = ViewBindings.findChildViewById(rootView, id);
      if (citySeoulS == null) {
        break missingId;
      }

      id = AppResources.id.citySeoulVG;
      LinearLayoutCompat citySeoulVG = ViewBindings.findChildViewById(rootView, id);
      if (citySeoulVG == null) {
        break missingId;
      }

      id = AppResources.id.orderItemsRV;
      RecyclerView orderItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (orderItemsRV == null) {
        break missingId;
      }

      id = AppResources.id.orderSectionVG;
      LinearLayoutCompat orderSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (orderSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.reviewRatingL;
      TextView reviewRatingL = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingL == null) {
        break missingId;
      }

      id = AppResources.id.reviewRatingSectionVG;
      LinearLayoutCompat reviewRatingSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.reviewRatingSeekBar;
      SeekBar reviewRatingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewRatingSeekBar == null) {
        break missingId;
      }

      // rootVG is the root itself, with no id lookup. A root that is not a LinearLayoutCompat
      // throws ClassCastException here, after the earlier children were already found.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.starRatingL;
      TextView starRatingL = ViewBindings.findChildViewById(rootView, id);
      if (starRatingL == null) {
        break missingId;
      }

      id = AppResources.id.starRatingSectionVG;
      LinearLayoutCompat starRatingSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (starRatingSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.starRatingSeekBar;
      SeekBar starRatingSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (starRatingSeekBar == null) {
        break missingId;
      }

      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      // Reached only after all 24 lookups succeed; rootView and rootVG receive the same object.
      return new ActivityAgodaHotelFiltersBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, cityAllS, cityAllVG, cityBusanS, cityBusanVG,
          cityGangwonS, cityGangwonVG, cityJejuS, cityJejuVG, citySectionVG, citySeoulS,
          citySeoulVG, orderItemsRV, orderSectionVG, reviewRatingL, reviewRatingSectionVG,
          reviewRatingSeekBar, rootVG, starRatingL, starRatingSectionVG, starRatingSeekBar, topVG);
    }
    // id still holds the failed lookup's id, which getResourceName turns into a package:type/entry
    // name, such as one ending in id/starRatingSeekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
