/*
 * Holds typed references to the views of the view_profile layout so that callers can reach each
 * one without repeated lookups. Callers get an instance through inflate, which inflates the layout
 * and passes its root to bind, or by calling bind directly on a root that is already inflated.
 * bind looks up every required child by resource ID in a fixed order. At the first one that is
 * absent it throws, naming that ID's resource, so it never returns a partly filled binding. Once
 * built, the instance only exposes the stored references and the root through getRoot, and keeps
 * no other state.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CLoopViewPager;
import com.belmerel.kdating.control.CRoundedFrameLayout;
import com.belmerel.kdating.control.CScrollView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ViewProfileBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind casts whatever root it is given to FrameLayout, so a root of
   * another type fails at that cast rather than at any child lookup.
   */
  @NonNull
  public final FrameLayout rootView;

  /**
   * Each field below has the same name as the ID constant bind uses to find it, except
   * petPhotosVPContainer. They are listed alphabetically, and the constructor parameters and
   * bind's lookups follow the same order.
   */
  @NonNull
  public final LinearLayoutCompat actionSectionVG;

  @NonNull
  public final LinearLayoutCompat ageHeightVG;

  @NonNull
  public final TextView ageTV;

  @NonNull
  public final LinearLayoutCompat answerBodyVG;

  @NonNull
  public final TextView answerCorrectAnswerRateTV;

  /**
   * A type from the circularprogressbar library. bind's lookup requires the view with this ID to
   * be an instance of it or a subclass.
   */
  @NonNull
  public final CircularProgressBar answerGraphV;

  @NonNull
  public final LinearLayoutCompat answerLegendsVG;

  @NonNull
  public final LinearLayoutCompat answerSectionVG;

  @NonNull
  public final TextView answerTitleTV;

  @NonNull
  public final LinearLayoutCompat answersItemsVG;

  @NonNull
  public final FrameLayout backVG;

  @NonNull
  public final TextView blockTV;

  @NonNull
  public final FrameLayout bodyBottomCoverContainerVG;

  /**
   * Typed as plain View, so any view class carrying this ID satisfies bind. Only the absence of
   * the ID makes bind fail.
   */
  @NonNull
  public final View bodyBottomCoverV;

  @NonNull
  public final LinearLayoutCompat bodyContentVG;

  /**
   * A control from the app's own control package. bind accepts only a CScrollView or a subclass
   * under this ID.
   */
  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final LinearLayoutCompat childrenSectionVG;

  @NonNull
  public final TextView childrenTV;

  @NonNull
  public final LinearLayoutCompat countrySectionVG;

  @NonNull
  public final TextView countryTV;

  @NonNull
  public final LinearLayoutCompat drinkingSectionVG;

  @NonNull
  public final TextView drinkingTV;

  @NonNull
  public final LinearLayoutCompat expectationSectionVG;

  @NonNull
  public final TextView expectationTV;

  @NonNull
  public final ConstraintLayout extrovertBarVG;

  @NonNull
  public final TextView extrovertPercentTV;

  @NonNull
  public final TextView extrovertTV;

  @NonNull
  public final TextView firstNameTV;

  @NonNull
  public final TextView heightTV;

  /**
   * A FlexboxLayout from the flexbox library. A view of any other class with this ID would make
   * bind throw ClassCastException rather than report a missing view.
   */
  @NonNull
  public final FlexboxLayout interestsItemsVG;

  @NonNull
  public final LinearLayoutCompat interestsSectionVG;

  @NonNull
  public final LinearLayoutCompat introExtroSectionVG;

  @NonNull
  public final View introvertBarV;

  @NonNull
  public final TextView introvertPercentTV;

  @NonNull
  public final TextView introvertTV;

  @NonNull
  public final LinearLayoutCompat jobSectionVG;

  @NonNull
  public final TextView jobTV;

  @NonNull
  public final LinearLayoutCompat langsSectionVG;

  @NonNull
  public final TextView langsTV;

  @NonNull
  public final TextView langsTitleTV;

  @NonNull
  public final LinearLayoutCompat marriageExpSectionVG;

  @NonNull
  public final TextView marriageExpTV;

  @NonNull
  public final LinearLayoutCompat nameSectionVG;

  @NonNull
  public final View onlineV;

  /**
   * A DotsIndicator from the dots-indicator library. petPhotosIndDI and photosIndDI have the same
   * type but are found through separate ID constants.
   */
  @NonNull
  public final DotsIndicator petPhotosIndDI;

  @NonNull
  public final FrameLayout petPhotosIndVG;

  @NonNull
  public final LinearLayoutCompat petPhotosVG;

  /**
   * Same CLoopViewPager type as photosVP. Each is looked up by its own ID constant, so the two
   * fields are resolved independently.
   */
  @NonNull
  public final CLoopViewPager petPhotosVP;

  /**
   * Unlike the other fields, this name differs from its ID constant, which is
   * petPhotosVP_container with an underscore. Renaming either one must keep bind's lookup pointing
   * at the intended view.
   */
  @NonNull
  public final CRoundedFrameLayout petPhotosVPContainer;

  @NonNull
  public final LinearLayoutCompat petsSectionVG;

  @NonNull
  public final TextView petsTV;

  @NonNull
  public final DotsIndicator photosIndDI;

  @NonNull
  public final FrameLayout photosIndVG;

  @NonNull
  public final View photosSectionBottomShadowV;

  @NonNull
  public final View photosSectionTopShadowV;

  @NonNull
  public final FrameLayout photosSectionVG;

  @NonNull
  public final CLoopViewPager photosVP;

  @NonNull
  public final LinearLayoutCompat relStatusSectionVG;

  @NonNull
  public final TextView relStatusTV;

  @NonNull
  public final TextView reportTV;

  @NonNull
  public final LinearLayoutCompat schoolSectionVG;

  @NonNull
  public final TextView schoolTV;

  @NonNull
  public final LinearLayoutCompat selfIntroTextSectionVG;

  @NonNull
  public final TextView selfIntroTextTV;

  @NonNull
  public final LinearLayoutCompat sexualOriSectionVG;

  @NonNull
  public final TextView sexualOriTV;

  @NonNull
  public final LinearLayoutCompat smokingSectionVG;

  @NonNull
  public final TextView smokingTV;

  /**
   * The field and its ID constant use the same spelling, topBarCotainerVG. A rename has to change
   * both together, or the lookup in bind stops compiling.
   */
  @NonNull
  public final FrameLayout topBarCotainerVG;

  @NonNull
  public final FrameLayout topBarVG;

  @NonNull
  public final TextView unmatchTV;

  @NonNull
  public final FrameLayout warningVG;

  public ViewProfileBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat actionSectionVG, @NonNull LinearLayoutCompat ageHeightVG,
      @NonNull TextView ageTV, @NonNull LinearLayoutCompat answerBodyVG,
      @NonNull TextView answerCorrectAnswerRateTV, @NonNull CircularProgressBar answerGraphV,
      @NonNull LinearLayoutCompat answerLegendsVG, @NonNull LinearLayoutCompat answerSectionVG,
      @NonNull TextView answerTitleTV, @NonNull LinearLayoutCompat answersItemsVG,
      @NonNull FrameLayout backVG, @NonNull TextView blockTV,
      @NonNull FrameLayout bodyBottomCoverContainerVG, @NonNull View bodyBottomCoverV,
      @NonNull LinearLayoutCompat bodyContentVG, @NonNull CScrollView bodySV,
      @NonNull LinearLayoutCompat childrenSectionVG, @NonNull TextView childrenTV,
      @NonNull LinearLayoutCompat countrySectionVG, @NonNull TextView countryTV,
      @NonNull LinearLayoutCompat drinkingSectionVG, @NonNull TextView drinkingTV,
      @NonNull LinearLayoutCompat expectationSectionVG, @NonNull TextView expectationTV,
      @NonNull ConstraintLayout extrovertBarVG, @NonNull TextView extrovertPercentTV,
      @NonNull TextView extrovertTV, @NonNull TextView firstNameTV, @NonNull TextView heightTV,
      @NonNull FlexboxLayout interestsItemsVG, @NonNull LinearLayoutCompat interestsSectionVG,
      @NonNull LinearLayoutCompat introExtroSectionVG, @NonNull View introvertBarV,
      @NonNull TextView introvertPercentTV, @NonNull TextView introvertTV,
      @NonNull LinearLayoutCompat jobSectionVG, @NonNull TextView jobTV,
      @NonNull LinearLayoutCompat langsSectionVG, @NonNull TextView langsTV,
      @NonNull TextView langsTitleTV, @NonNull LinearLayoutCompat marriageExpSectionVG,
      @NonNull TextView marriageExpTV, @NonNull LinearLayoutCompat nameSectionVG,
      @NonNull View onlineV, @NonNull DotsIndicator petPhotosIndDI,
      @NonNull FrameLayout petPhotosIndVG, @NonNull LinearLayoutCompat petPhotosVG,
      @NonNull CLoopViewPager petPhotosVP, @NonNull CRoundedFrameLayout petPhotosVPContainer,
      @NonNull LinearLayoutCompat petsSectionVG, @NonNull TextView petsTV,
      @NonNull DotsIndicator photosIndDI, @NonNull FrameLayout photosIndVG,
      @NonNull View photosSectionBottomShadowV, @NonNull View photosSectionTopShadowV,
      @NonNull FrameLayout photosSectionVG, @NonNull CLoopViewPager photosVP,
      @NonNull LinearLayoutCompat relStatusSectionVG, @NonNull TextView relStatusTV,
      @NonNull TextView reportTV, @NonNull LinearLayoutCompat schoolSectionVG,
      @NonNull TextView schoolTV, @NonNull LinearLayoutCompat selfIntroTextSectionVG,
      @NonNull TextView selfIntroTextTV, @NonNull LinearLayoutCompat sexualOriSectionVG,
      @NonNull TextView sexualOriTV, @NonNull LinearLayoutCompat smokingSectionVG,
      @NonNull TextView smokingTV, @NonNull FrameLayout topBarCotainerVG,
      @NonNull FrameLayout topBarVG, @NonNull TextView unmatchTV, @NonNull FrameLayout warningVG) {
    // Plain field assignments. The parameters have the same names as the fields, so this. is what
    // directs each value into its field instead of back into the parameter.
    this.rootView = rootView;
    this.actionSectionVG = actionSectionVG;
    this.ageHeightVG = ageHeightVG;
    this.ageTV = ageTV;
    this.answerBodyVG = answerBodyVG;
    this.answerCorrectAnswerRateTV = answerCorrectAnswerRateTV;
    this.answerGraphV = answerGraphV;
    this.answerLegendsVG = answerLegendsVG;
    this.answerSectionVG = answerSectionVG;
    this.answerTitleTV = answerTitleTV;
    this.answersItemsVG = answersItemsVG;
    this.backVG = backVG;
    this.blockTV = blockTV;
    this.bodyBottomCoverContainerVG = bodyBottomCoverContainerVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodyContentVG = bodyContentVG;
    this.bodySV = bodySV;
    this.childrenSectionVG = childrenSectionVG;
    this.childrenTV = childrenTV;
    this.countrySectionVG = countrySectionVG;
    this.countryTV = countryTV;
    this.drinkingSectionVG = drinkingSectionVG;
    this.drinkingTV = drinkingTV;
    this.expectationSectionVG = expectationSectionVG;
    this.expectationTV = expectationTV;
    this.extrovertBarVG = extrovertBarVG;
    this.extrovertPercentTV = extrovertPercentTV;
    this.extrovertTV = extrovertTV;
    this.firstNameTV = firstNameTV;
    this.heightTV = heightTV;
    this.interestsItemsVG = interestsItemsVG;
    this.interestsSectionVG = interestsSectionVG;
    this.introExtroSectionVG = introExtroSectionVG;
    this.introvertBarV = introvertBarV;
    this.introvertPercentTV = introvertPercentTV;
    this.introvertTV = introvertTV;
    this.jobSectionVG = jobSectionVG;
    this.jobTV = jobTV;
    this.langsSectionVG = langsSectionVG;
    this.langsTV = langsTV;
    this.langsTitleTV = langsTitleTV;
    this.marriageExpSectionVG = marriageExpSectionVG;
    this.marriageExpTV = marriageExpTV;
    this.nameSectionVG = nameSectionVG;
    this.onlineV = onlineV;
    this.petPhotosIndDI = petPhotosIndDI;
    this.petPhotosIndVG = petPhotosIndVG;
    this.petPhotosVG = petPhotosVG;
    this.petPhotosVP = petPhotosVP;
    this.petPhotosVPContainer = petPhotosVPContainer;
    this.petsSectionVG = petsSectionVG;
    this.petsTV = petsTV;
    this.photosIndDI = photosIndDI;
    this.photosIndVG = photosIndVG;
    this.photosSectionBottomShadowV = photosSectionBottomShadowV;
    this.photosSectionTopShadowV = photosSectionTopShadowV;
    this.photosSectionVG = photosSectionVG;
    this.photosVP = photosVP;
    this.relStatusSectionVG = relStatusSectionVG;
    this.relStatusTV = relStatusTV;
    this.reportTV = reportTV;
    this.schoolSectionVG = schoolSectionVG;
    this.schoolTV = schoolTV;
    this.selfIntroTextSectionVG = selfIntroTextSectionVG;
    this.selfIntroTextTV = selfIntroTextTV;
    this.sexualOriSectionVG = sexualOriSectionVG;
    this.sexualOriTV = sexualOriTV;
    this.smokingSectionVG = smokingSectionVG;
    this.smokingTV = smokingTV;
    this.topBarCotainerVG = topBarCotainerVG;
    this.topBarVG = topBarVG;
    this.unmatchTV = unmatchTV;
    this.warningVG = warningVG;
  }

  /**
   * Implements ViewBinding's getRoot with the narrower FrameLayout return type, so callers get
   * FrameLayout methods without a cast. It returns the same object that bind received as rootView.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for a root with no container. The inflater has no parent to build layout
   * params from, so the root's layout attributes are not applied. The root is returned unattached
   * and it is up to the caller to add it somewhere.
   */
  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false. The attach branch is never taken, so the null parent
    // is never dereferenced on this path.
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null. Inflation itself never attaches, and the
   * later parent.addView call uses parent directly.
   */
  @NonNull
  public static ViewProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while the attach flag is false lets the inflater build the root's
    // LayoutParams from parent and leaves attaching to the explicit step below. With that flag
    // false, the returned view is the layout's own top view, not parent.
    View root = inflater.inflate(AppResources.layout.view_profile, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so the binding is built from a view already in parent's
      // hierarchy. bind only searches below root, so whether root is attached does not change
      // which views it finds.
      parent.addView(root);
    }
    // Any missing required view makes this call throw, so a failed inflate(..., true) can leave
    // root already added to parent with no binding returned.
    return bind(root);
  }

  /**
   * Resolves every field by ID among rootView's descendants. The labeled block lets any failed
   * lookup jump past the constructor call to the shared error path, with id still holding the
   * failed lookup's ID. Example: if the layout lacks both ageTV and warningVG, the search stops at
   * ageTV because it comes earlier, and the message names ageTV's resource only. Each lookup
   * searches the tree again, so the cost grows with both the number of fields and the size of the
   * tree.
   */
  @NonNull
  public static ViewProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives a break and reaches the
    // error path after the block.
    int id;
    // Control leaves this block only by returning a binding or by a break. After a break,
    // execution falls through to the throw below.
    missingId: {
      // Each step assigns id before the lookup. If the lookup came first, a failure would report
      // the previous view's ID.
      id = AppResources.id.actionSectionVG;
      // findChildViewById has a generic return type, so the cast to LinearLayoutCompat happens at
      // this assignment. A view with this ID but an unrelated class throws ClassCastException here
      // instead of taking the break.
      LinearLayoutCompat actionSectionVG = ViewBindings.findChildViewById(rootView, id);
      // A null result means no descendant of rootView carries the ID. break skips all later
      // lookups as well as the constructor call.
      if (actionSectionVG == null) {
        break missingId;
      }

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

      id = AppResources.id.answerBodyVG;
      LinearLayoutCompat answerBodyVG = ViewBindings.findChildViewById(rootView, id);
      if (answerBodyVG == null) {
        break missingId;
      }

      id = AppResources.id.answerCorrectAnswerRateTV;
      TextView answerCorrectAnswerRateTV = ViewBindings.findChildViewById(rootView, id);
      if (answerCorrectAnswerRateTV == null) {
        break missingId;
      }

      id = AppResources.id.answerGraphV;
      // The cast rule applies to library types too: a view found under this ID must be a
      // CircularProgressBar or a subclass.
      CircularProgressBar answerGraphV = ViewBindings.findChildViewById(rootView, id);
      if (answerGraphV == null) {
        break missingId;
      }

      id = AppResources.id.answerLegendsVG;
      LinearLayoutCompat answerLegendsVG = ViewBindings.findChildViewById(rootView, id);
      if (answerLegendsVG == null) {
        break missingId;
      }

      id = AppResources.id.answerSectionVG;
      LinearLayoutCompat answerSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (answerSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.answerTitleTV;
      TextView answerTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (answerTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.answersItemsVG;
      LinearLayoutCompat answersItemsVG = ViewBindings.findChildViewById(rootView, id);
      if (answersItemsVG == null) {
        break missingId;
      }

      id = AppResources.id.backVG;
      // The cast targets FrameLayout, so a subclass of FrameLayout under this ID also passes.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      id = AppResources.id.blockTV;
      TextView blockTV = ViewBindings.findChildViewById(rootView, id);
      if (blockTV == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverContainerVG;
      FrameLayout bodyBottomCoverContainerVG = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverContainerVG == null) {
        break missingId;
      }

      id = AppResources.id.bodyBottomCoverV;
      // Declared as View, so this lookup cannot throw a class cast error. It fails only when no
      // descendant has the ID.
      View bodyBottomCoverV = ViewBindings.findChildViewById(rootView, id);
      if (bodyBottomCoverV == null) {
        break missingId;
      }

      id = AppResources.id.bodyContentVG;
      LinearLayoutCompat bodyContentVG = ViewBindings.findChildViewById(rootView, id);
      if (bodyContentVG == null) {
        break missingId;
      }

      id = AppResources.id.bodySV;
      // The app's own scroll control. A stock scroll view placed under this ID would be found but
      // would fail the cast at this assignment.
      CScrollView bodySV = ViewBindings.findChildViewById(rootView, id);
      if (bodySV == null) {
        break missingId;
      }

      id = AppResources.id.childrenSectionVG;
      LinearLayoutCompat childrenSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenTV;
      TextView childrenTV = ViewBindings.findChildViewById(rootView, id);
      if (childrenTV == null) {
        break missingId;
      }

      id = AppResources.id.countrySectionVG;
      LinearLayoutCompat countrySectionVG = ViewBindings.findChildViewById(rootView, id);
      if (countrySectionVG == null) {
        break missingId;
      }

      id = AppResources.id.countryTV;
      TextView countryTV = ViewBindings.findChildViewById(rootView, id);
      if (countryTV == null) {
        break missingId;
      }

      id = AppResources.id.drinkingSectionVG;
      LinearLayoutCompat drinkingSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (drinkingSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.drinkingTV;
      TextView drinkingTV = ViewBindings.findChildViewById(rootView, id);
      if (drinkingTV == null) {
        break missingId;
      }

      id = AppResources.id.expectationSectionVG;
      LinearLayoutCompat expectationSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (expectationSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.expectationTV;
      TextView expectationTV = ViewBindings.findChildViewById(rootView, id);
      if (expectationTV == null) {
        break missingId;
      }

      id = AppResources.id.extrovertBarVG;
      // The only ConstraintLayout looked up here. The same cast-at-assignment rule applies.
      ConstraintLayout extrovertBarVG = ViewBindings.findChildViewById(rootView, id);
      if (extrovertBarVG == null) {
        break missingId;
      }

      id = AppResources.id.extrovertPercentTV;
      TextView extrovertPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (extrovertPercentTV == null) {
        break missingId;
      }

      id = AppResources.id.extrovertTV;
      TextView extrovertTV = ViewBindings.findChildViewById(rootView, id);
      if (extrovertTV == null) {
        break missingId;
      }

      id = AppResources.id.firstNameTV;
      TextView firstNameTV = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTV == null) {
        break missingId;
      }

      id = AppResources.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = AppResources.id.interestsItemsVG;
      // Must be a FlexboxLayout. Being found is not enough if the class differs.
      FlexboxLayout interestsItemsVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsItemsVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsSectionVG;
      LinearLayoutCompat interestsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.introExtroSectionVG;
      LinearLayoutCompat introExtroSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (introExtroSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.introvertBarV;
      View introvertBarV = ViewBindings.findChildViewById(rootView, id);
      if (introvertBarV == null) {
        break missingId;
      }

      id = AppResources.id.introvertPercentTV;
      TextView introvertPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (introvertPercentTV == null) {
        break missingId;
      }

      id = AppResources.id.introvertTV;
      TextView introvertTV = ViewBindings.findChildViewById(rootView, id);
      if (introvertTV == null) {
        break missingId;
      }

      id = AppResources.id.jobSectionVG;
      LinearLayoutCompat jobSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (jobSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.jobTV;
      TextView jobTV = ViewBindings.findChildViewById(rootView, id);
      if (jobTV == null) {
        break missingId;
      }

      id = AppResources.id.langsSectionVG;
      LinearLayoutCompat langsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (langsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.langsTV;
      TextView langsTV = ViewBindings.findChildViewById(rootView, id);
      if (langsTV == null) {
        break missingId;
      }

      id = AppResources.id.langsTitleTV;
      TextView langsTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (langsTitleTV == null) {
        break missingId;
      }

      id = AppResources.id.marriageExpSectionVG;
      LinearLayoutCompat marriageExpSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (marriageExpSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.marriageExpTV;
      TextView marriageExpTV = ViewBindings.findChildViewById(rootView, id);
      if (marriageExpTV == null) {
        break missingId;
      }

      id = AppResources.id.nameSectionVG;
      LinearLayoutCompat nameSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (nameSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.onlineV;
      View onlineV = ViewBindings.findChildViewById(rootView, id);
      if (onlineV == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosIndDI;
      // The first of the two DotsIndicator lookups. photosIndDI is checked separately further
      // down.
      DotsIndicator petPhotosIndDI = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosIndDI == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosIndVG;
      FrameLayout petPhotosIndVG = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosIndVG == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosVG;
      LinearLayoutCompat petPhotosVG = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosVG == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosVP;
      // Same CLoopViewPager type as photosVP but a different ID constant. A failure here reports
      // petPhotosVP, not photosVP.
      CLoopViewPager petPhotosVP = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosVP == null) {
        break missingId;
      }

      // The ID constant keeps its underscore while the local and field drop it. The error message
      // would show the underscored resource name.
      id = AppResources.id.petPhotosVP_container;
      CRoundedFrameLayout petPhotosVPContainer = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosVPContainer == null) {
        break missingId;
      }

      id = AppResources.id.petsSectionVG;
      LinearLayoutCompat petsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (petsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.petsTV;
      TextView petsTV = ViewBindings.findChildViewById(rootView, id);
      if (petsTV == null) {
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

      id = AppResources.id.photosSectionBottomShadowV;
      View photosSectionBottomShadowV = ViewBindings.findChildViewById(rootView, id);
      if (photosSectionBottomShadowV == null) {
        break missingId;
      }

      id = AppResources.id.photosSectionTopShadowV;
      View photosSectionTopShadowV = ViewBindings.findChildViewById(rootView, id);
      if (photosSectionTopShadowV == null) {
        break missingId;
      }

      id = AppResources.id.photosSectionVG;
      FrameLayout photosSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (photosSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.photosVP;
      // The main photo pager. Resolved after all the pet-photo views, so a layout missing both
      // reports the pet-photo view first.
      CLoopViewPager photosVP = ViewBindings.findChildViewById(rootView, id);
      if (photosVP == null) {
        break missingId;
      }

      id = AppResources.id.relStatusSectionVG;
      LinearLayoutCompat relStatusSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (relStatusSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.relStatusTV;
      TextView relStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (relStatusTV == null) {
        break missingId;
      }

      id = AppResources.id.reportTV;
      TextView reportTV = ViewBindings.findChildViewById(rootView, id);
      if (reportTV == null) {
        break missingId;
      }

      id = AppResources.id.schoolSectionVG;
      LinearLayoutCompat schoolSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (schoolSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.schoolTV;
      TextView schoolTV = ViewBindings.findChildViewById(rootView, id);
      if (schoolTV == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextSectionVG;
      LinearLayoutCompat selfIntroTextSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextTV;
      TextView selfIntroTextTV = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextTV == null) {
        break missingId;
      }

      id = AppResources.id.sexualOriSectionVG;
      LinearLayoutCompat sexualOriSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (sexualOriSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.sexualOriTV;
      TextView sexualOriTV = ViewBindings.findChildViewById(rootView, id);
      if (sexualOriTV == null) {
        break missingId;
      }

      id = AppResources.id.smokingSectionVG;
      LinearLayoutCompat smokingSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (smokingSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.smokingTV;
      TextView smokingTV = ViewBindings.findChildViewById(rootView, id);
      if (smokingTV == null) {
        break missingId;
      }

      id = AppResources.id.topBarCotainerVG;
      // The ID constant and local keep the spelling of the field they fill.
      FrameLayout topBarCotainerVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarCotainerVG == null) {
        break missingId;
      }

      id = AppResources.id.topBarVG;
      FrameLayout topBarVG = ViewBindings.findChildViewById(rootView, id);
      if (topBarVG == null) {
        break missingId;
      }

      id = AppResources.id.unmatchTV;
      TextView unmatchTV = ViewBindings.findChildViewById(rootView, id);
      if (unmatchTV == null) {
        break missingId;
      }

      // The last lookup. Getting past its null check means every required view was found.
      id = AppResources.id.warningVG;
      FrameLayout warningVG = ViewBindings.findChildViewById(rootView, id);
      if (warningVG == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only here, after all lookups have passed. A root of
      // another type throws ClassCastException at this point, not the NullPointerException below.
      // The arguments must follow the constructor's parameter order, since many share a type and a
      // swap would compile but put views in the wrong fields.
      return new ViewProfileBinding((FrameLayout) rootView, actionSectionVG, ageHeightVG, ageTV,
          answerBodyVG, answerCorrectAnswerRateTV, answerGraphV, answerLegendsVG, answerSectionVG,
          answerTitleTV, answersItemsVG, backVG, blockTV, bodyBottomCoverContainerVG,
          bodyBottomCoverV, bodyContentVG, bodySV, childrenSectionVG, childrenTV, countrySectionVG,
          countryTV, drinkingSectionVG, drinkingTV, expectationSectionVG, expectationTV,
          extrovertBarVG, extrovertPercentTV, extrovertTV, firstNameTV, heightTV, interestsItemsVG,
          interestsSectionVG, introExtroSectionVG, introvertBarV, introvertPercentTV, introvertTV,
          jobSectionVG, jobTV, langsSectionVG, langsTV, langsTitleTV, marriageExpSectionVG,
          marriageExpTV, nameSectionVG, onlineV, petPhotosIndDI, petPhotosIndVG, petPhotosVG,
          petPhotosVP, petPhotosVPContainer, petsSectionVG, petsTV, photosIndDI, photosIndVG,
          photosSectionBottomShadowV, photosSectionTopShadowV, photosSectionVG, photosVP,
          relStatusSectionVG, relStatusTV, reportTV, schoolSectionVG, schoolTV,
          selfIntroTextSectionVG, selfIntroTextTV, sexualOriSectionVG, sexualOriTV,
          smokingSectionVG, smokingTV, topBarCotainerVG, topBarVG, unmatchTV, warningVG);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form so the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning, so callers never receive a binding with a null field. For
    // example, a missing ageTV gives a message ending in ":id/ageTV".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
