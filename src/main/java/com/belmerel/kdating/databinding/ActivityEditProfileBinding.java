/*
 * Holds typed references to the views of the edit-profile layout, so screen code can reach them as
 * fields instead of searching the view tree each time. A binding is built in one of two ways. The
 * inflate methods build the layout from AppResources.layout.activity_edit_profile and hand its top
 * view to bind, or a caller invokes bind directly on a tree that already exists. bind looks up
 * each required id below that top view and stops at the first one it cannot find, reporting it by
 * resource name. Otherwise it passes every found view to the constructor, which stores them in
 * final fields. Beyond those fields the binding keeps no state, and getRoot returns the top view.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CNumericEditText;
import com.belmerel.kdating.control.CScrollView;
import com.google.android.flexbox.FlexboxLayout;

/**
 * Implements the ViewBinding contract, whose one method here is getRoot. The class is final and
 * every field is public final, so a binding stays fixed to the single view tree it was built from.
 * To work with a newly inflated or different tree, make a new binding through bind or inflate
 * rather than changing this one.
 */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * Top view of the bound tree, the exact object bind received. rootVG refers to the same object,
   * because bind casts rootView for both of them. getRoot returns this field.
   */
  public final LinearLayoutCompat root;

  /**
   * Found with ViewBindings.findChildViewById, which searches only below the view it starts from.
   * So this field, and every other field except root and rootVG, must be a descendant of the top
   * view. The top view itself never matches these lookups.
   */
  @NonNull
  public final FrameLayout backVG;

  /**
   * Declared as plain View, so bind accepts any view class under this id. The only three fields
   * typed as View are this one, bodyTopCoverV and interestsItemsTopMarginVIfNotEditing; every
   * other field has a narrower type that the layout must match.
   */
  @NonNull
  public final View bodyBottomCoverV;

  /**
   * Typed as CScrollView. If the layout places a different view class under this id, the
   * assignment in bind throws ClassCastException instead of the missing-view exception.
   */
  @NonNull
  public final CScrollView bodySV;

  @NonNull
  public final View bodyTopCoverV;

  /**
   * The childrenBoyStepper group is four separate lookups: the Dec and Inc FrameLayouts, the
   * StepperVG container and the ValueTV text. They are related only by their shared name prefix.
   * Each must exist on its own for bind to succeed.
   */
  @NonNull
  public final FrameLayout childrenBoyStepperDecVG;

  @NonNull
  public final FrameLayout childrenBoyStepperIncVG;

  @NonNull
  public final LinearLayoutCompat childrenBoyStepperVG;

  @NonNull
  public final TextView childrenBoyStepperValueTV;

  /**
   * Same four lookups as the childrenBoyStepper group, under the childrenGirlStepper ids.
   */
  @NonNull
  public final FrameLayout childrenGirlStepperDecVG;

  @NonNull
  public final FrameLayout childrenGirlStepperIncVG;

  @NonNull
  public final LinearLayoutCompat childrenGirlStepperVG;

  @NonNull
  public final TextView childrenGirlStepperValueTV;

  @NonNull
  public final LinearLayoutCompat childrenSectionVG;

  /**
   * Seven groups share the same three-field shape: country, drinking, expectation, marriageExp,
   * relStatus, sexualOri and smoking. Each has a SectionVG LinearLayoutCompat, a SelVG FrameLayout
   * and a TV TextView.
   */
  @NonNull
  public final LinearLayoutCompat countrySectionVG;

  @NonNull
  public final FrameLayout countrySelVG;

  @NonNull
  public final TextView countryTV;

  @NonNull
  public final LinearLayoutCompat drinkingSectionVG;

  @NonNull
  public final FrameLayout drinkingSelVG;

  @NonNull
  public final TextView drinkingTV;

  @NonNull
  public final LinearLayoutCompat expectationSectionVG;

  @NonNull
  public final FrameLayout expectationSelVG;

  @NonNull
  public final TextView expectationTV;

  /**
   * extrovertPercentTV and introvertPercentTV are plain TextViews, looked up independently of
   * introExtroSB. This class stores no link between the SeekBar and either label and does no
   * syncing between them.
   */
  @NonNull
  public final TextView extrovertPercentTV;

  /**
   * Three height inputs are typed CNumericEditText: heightCmET, heightFtET and heightInchesET.
   * That type is checked only by the cast on assignment in bind. If the layout declares one of
   * them as another class, bind fails with ClassCastException.
   */
  @NonNull
  public final CNumericEditText heightCmET;

  @NonNull
  public final TextView heightDescTV;

  /**
   * The height, job and school groups each hold an EditModeVG and a ViewModeVG container plus an
   * EditVG FrameLayout. The selfIntroText group has the same three, all as FrameLayout. bind looks
   * up both mode containers, so both must be present in the tree. Hiding one through visibility
   * leaves it in the tree, and its lookup still succeeds.
   */
  @NonNull
  public final LinearLayoutCompat heightEditModeVG;

  @NonNull
  public final FrameLayout heightEditVG;

  @NonNull
  public final CNumericEditText heightFtET;

  /**
   * Looked up by its own id, like every field. bind does not check that heightFtET and
   * heightInchesET sit inside this container. Nesting among fields is never verified, only that
   * each id exists somewhere below the top view.
   */
  @NonNull
  public final LinearLayoutCompat heightFtInchesVG;

  @NonNull
  public final CNumericEditText heightInchesET;

  @NonNull
  public final FrameLayout heightInputVG;

  @NonNull
  public final LinearLayoutCompat heightSectionVG;

  @NonNull
  public final TextView heightTV;

  /**
   * Two separate TextViews. The binding stores no notion of which unit is active.
   */
  @NonNull
  public final TextView heightUnitCmTV;

  @NonNull
  public final TextView heightUnitFtTV;

  @NonNull
  public final LinearLayoutCompat heightViewModeVG;

  @NonNull
  public final FrameLayout interestsAddVG;

  @NonNull
  public final FrameLayout interestsClearVG;

  @NonNull
  public final TextView interestsCountTV;

  @NonNull
  public final EditText interestsET;

  /**
   * The field name differs from its resource id, which is interestsItemsTopMarginV_ifNotEditing
   * with an underscore. Searching the layout for the field name will not find this view.
   */
  @NonNull
  public final View interestsItemsTopMarginVIfNotEditing;

  /**
   * The only FlexboxLayout field, from the flexbox library. The layout must declare that class
   * under this id, or bind throws ClassCastException.
   */
  @NonNull
  public final FlexboxLayout interestsItemsVG;

  @NonNull
  public final LinearLayoutCompat interestsSectionVG;

  @NonNull
  public final LinearLayoutCompat interestslEditModeVG;

  @NonNull
  public final SeekBar introExtroSB;

  @NonNull
  public final LinearLayoutCompat introExtroSectionVG;

  @NonNull
  public final TextView introvertPercentTV;

  /**
   * The job, school and interests groups each pair a ClearVG FrameLayout with an EditText. Four
   * fields are plain EditText: interestsET, jobET, schoolET and selfIntroTextET.
   */
  @NonNull
  public final FrameLayout jobClearVG;

  @NonNull
  public final EditText jobET;

  @NonNull
  public final LinearLayoutCompat jobEditModeVG;

  @NonNull
  public final FrameLayout jobEditVG;

  @NonNull
  public final LinearLayoutCompat jobSectionVG;

  @NonNull
  public final TextView jobTV;

  @NonNull
  public final LinearLayoutCompat jobViewModeVG;

  @NonNull
  public final FrameLayout langsAddVG;

  /**
   * Three fields are RecyclerView: langsItemsRV, petPhotosItemsRV and photosItemsRV. The binding
   * only stores them and sets neither an adapter nor a layout manager. Each must be configured
   * elsewhere before it shows any items.
   */
  @NonNull
  public final RecyclerView langsItemsRV;

  @NonNull
  public final LinearLayoutCompat langsSectionVG;

  @NonNull
  public final LinearLayoutCompat marriageExpSectionVG;

  @NonNull
  public final FrameLayout marriageExpSelVG;

  @NonNull
  public final TextView marriageExpTV;

  @NonNull
  public final RecyclerView petPhotosItemsRV;

  @NonNull
  public final LinearLayoutCompat petPhotosSectionVG;

  /**
   * The pets section has three stepper groups, Cat, Dog and Other. Each has the same four fields
   * as the children steppers: Dec and Inc FrameLayouts, a StepperVG container and a ValueTV text.
   */
  @NonNull
  public final FrameLayout petsCatStepperDecVG;

  @NonNull
  public final FrameLayout petsCatStepperIncVG;

  @NonNull
  public final LinearLayoutCompat petsCatStepperVG;

  @NonNull
  public final TextView petsCatStepperValueTV;

  @NonNull
  public final FrameLayout petsDogStepperDecVG;

  @NonNull
  public final FrameLayout petsDogStepperIncVG;

  @NonNull
  public final LinearLayoutCompat petsDogStepperVG;

  @NonNull
  public final TextView petsDogStepperValueTV;

  @NonNull
  public final FrameLayout petsOtherStepperDecVG;

  @NonNull
  public final FrameLayout petsOtherStepperIncVG;

  @NonNull
  public final LinearLayoutCompat petsOtherStepperVG;

  @NonNull
  public final TextView petsOtherStepperValueTV;

  @NonNull
  public final LinearLayoutCompat petsSectionVG;

  @NonNull
  public final RecyclerView photosItemsRV;

  @NonNull
  public final LinearLayoutCompat photosSectionVG;

  @NonNull
  public final LinearLayoutCompat relStatusSectionVG;

  @NonNull
  public final FrameLayout relStatusSelVG;

  @NonNull
  public final TextView relStatusTV;

  /**
   * Same object as root. bind obtains it by casting rootView, not by lookup, because
   * findChildViewById never returns the view it starts from.
   */
  @NonNull
  public final LinearLayoutCompat rootVG;

  @NonNull
  public final FrameLayout schoolClearVG;

  @NonNull
  public final EditText schoolET;

  @NonNull
  public final LinearLayoutCompat schoolEditModeVG;

  @NonNull
  public final FrameLayout schoolEditVG;

  @NonNull
  public final LinearLayoutCompat schoolSectionVG;

  @NonNull
  public final TextView schoolTV;

  @NonNull
  public final LinearLayoutCompat schoolViewModeVG;

  @NonNull
  public final EditText selfIntroTextET;

  @NonNull
  public final FrameLayout selfIntroTextEditModeVG;

  @NonNull
  public final FrameLayout selfIntroTextEditVG;

  /**
   * selfIntroTextEmptyTV and selfIntroTextTV are two separate TextViews that both must exist. The
   * binding does not decide which of them is visible.
   */
  @NonNull
  public final TextView selfIntroTextEmptyTV;

  @NonNull
  public final TextView selfIntroTextTV;

  @NonNull
  public final FrameLayout selfIntroTextViewModeVG;

  /**
   * The selfIntroVideo group has five fields: the Delete, Preview and Record FrameLayouts, the
   * Desc TextView and the SectionVG container.
   */
  @NonNull
  public final FrameLayout selfIntroVideoDeleteVG;

  @NonNull
  public final TextView selfIntroVideoDescTV;

  @NonNull
  public final FrameLayout selfIntroVideoPreviewVG;

  @NonNull
  public final FrameLayout selfIntroVideoRecordVG;

  @NonNull
  public final LinearLayoutCompat selfIntroVideoSectionVG;

  /**
   * Separate from selfIntroVideoSectionVG. This field and its id both use the selft spelling, so
   * search for that exact form when tracing it in the layout.
   */
  @NonNull
  public final LinearLayoutCompat selftIntroSectionVG;

  @NonNull
  public final LinearLayoutCompat sexualOriSectionVG;

  @NonNull
  public final FrameLayout sexualOriSelVG;

  @NonNull
  public final TextView sexualOriTV;

  @NonNull
  public final LinearLayoutCompat smokingSectionVG;

  @NonNull
  public final FrameLayout smokingSelVG;

  @NonNull
  public final TextView smokingTV;

  /**
   * The last id that bind looks up. A tree missing only this view passes every earlier check
   * before it fails.
   */
  @NonNull
  public final LinearLayoutCompat topVG;

  public ActivityEditProfileBinding(
      @NonNull LinearLayoutCompat root, @NonNull FrameLayout backVG, @NonNull View bodyBottomCoverV,
      @NonNull CScrollView bodySV, @NonNull View bodyTopCoverV,
      @NonNull FrameLayout childrenBoyStepperDecVG,
      @NonNull FrameLayout childrenBoyStepperIncVG,
      @NonNull LinearLayoutCompat childrenBoyStepperVG,
      @NonNull TextView childrenBoyStepperValueTV,
      @NonNull FrameLayout childrenGirlStepperDecVG,
      @NonNull FrameLayout childrenGirlStepperIncVG,
      @NonNull LinearLayoutCompat childrenGirlStepperVG,
      @NonNull TextView childrenGirlStepperValueTV,
      @NonNull LinearLayoutCompat childrenSectionVG,
      @NonNull LinearLayoutCompat countrySectionVG, @NonNull FrameLayout countrySelVG,
      @NonNull TextView countryTV, @NonNull LinearLayoutCompat drinkingSectionVG,
      @NonNull FrameLayout drinkingSelVG, @NonNull TextView drinkingTV,
      @NonNull LinearLayoutCompat expectationSectionVG,
      @NonNull FrameLayout expectationSelVG, @NonNull TextView expectationTV,
      @NonNull TextView extrovertPercentTV, @NonNull CNumericEditText heightCmET,
      @NonNull TextView heightDescTV, @NonNull LinearLayoutCompat heightEditModeVG,
      @NonNull FrameLayout heightEditVG, @NonNull CNumericEditText heightFtET,
      @NonNull LinearLayoutCompat heightFtInchesVG,
      @NonNull CNumericEditText heightInchesET, @NonNull FrameLayout heightInputVG,
      @NonNull LinearLayoutCompat heightSectionVG, @NonNull TextView heightTV,
      @NonNull TextView heightUnitCmTV, @NonNull TextView heightUnitFtTV,
      @NonNull LinearLayoutCompat heightViewModeVG, @NonNull FrameLayout interestsAddVG,
      @NonNull FrameLayout interestsClearVG, @NonNull TextView interestsCountTV,
      @NonNull EditText interestsET, @NonNull View interestsItemsTopMarginVIfNotEditing,
      @NonNull FlexboxLayout interestsItemsVG, @NonNull LinearLayoutCompat interestsSectionVG,
      @NonNull LinearLayoutCompat interestslEditModeVG, @NonNull SeekBar introExtroSB,
      @NonNull LinearLayoutCompat introExtroSectionVG,
      @NonNull TextView introvertPercentTV, @NonNull FrameLayout jobClearVG,
      @NonNull EditText jobET, @NonNull LinearLayoutCompat jobEditModeVG,
      @NonNull FrameLayout jobEditVG, @NonNull LinearLayoutCompat jobSectionVG,
      @NonNull TextView jobTV, @NonNull LinearLayoutCompat jobViewModeVG,
      @NonNull FrameLayout langsAddVG, @NonNull RecyclerView langsItemsRV,
      @NonNull LinearLayoutCompat langsSectionVG,
      @NonNull LinearLayoutCompat marriageExpSectionVG, @NonNull FrameLayout marriageExpSelVG,
      @NonNull TextView marriageExpTV, @NonNull RecyclerView petPhotosItemsRV,
      @NonNull LinearLayoutCompat petPhotosSectionVG,
      @NonNull FrameLayout petsCatStepperDecVG,
      @NonNull FrameLayout petsCatStepperIncVG,
      @NonNull LinearLayoutCompat petsCatStepperVG,
      @NonNull TextView petsCatStepperValueTV,
      @NonNull FrameLayout petsDogStepperDecVG,
      @NonNull FrameLayout petsDogStepperIncVG,
      @NonNull LinearLayoutCompat petsDogStepperVG,
      @NonNull TextView petsDogStepperValueTV,
      @NonNull FrameLayout petsOtherStepperDecVG,
      @NonNull FrameLayout petsOtherStepperIncVG,
      @NonNull LinearLayoutCompat petsOtherStepperVG,
      @NonNull TextView petsOtherStepperValueTV,
      @NonNull LinearLayoutCompat petsSectionVG, @NonNull RecyclerView photosItemsRV,
      @NonNull LinearLayoutCompat photosSectionVG,
      @NonNull LinearLayoutCompat relStatusSectionVG, @NonNull FrameLayout relStatusSelVG,
      @NonNull TextView relStatusTV, @NonNull LinearLayoutCompat rootVG,
      @NonNull FrameLayout schoolClearVG, @NonNull EditText schoolET,
      @NonNull LinearLayoutCompat schoolEditModeVG, @NonNull FrameLayout schoolEditVG,
      @NonNull LinearLayoutCompat schoolSectionVG, @NonNull TextView schoolTV,
      @NonNull LinearLayoutCompat schoolViewModeVG, @NonNull EditText selfIntroTextET,
      @NonNull FrameLayout selfIntroTextEditModeVG, @NonNull FrameLayout selfIntroTextEditVG,
      @NonNull TextView selfIntroTextEmptyTV, @NonNull TextView selfIntroTextTV,
      @NonNull FrameLayout selfIntroTextViewModeVG,
      @NonNull FrameLayout selfIntroVideoDeleteVG, @NonNull TextView selfIntroVideoDescTV,
      @NonNull FrameLayout selfIntroVideoPreviewVG,
      @NonNull FrameLayout selfIntroVideoRecordVG,
      @NonNull LinearLayoutCompat selfIntroVideoSectionVG,
      @NonNull LinearLayoutCompat selftIntroSectionVG,
      @NonNull LinearLayoutCompat sexualOriSectionVG, @NonNull FrameLayout sexualOriSelVG,
      @NonNull TextView sexualOriTV, @NonNull LinearLayoutCompat smokingSectionVG,
      @NonNull FrameLayout smokingSelVG, @NonNull TextView smokingTV,
      @NonNull LinearLayoutCompat topVG) {
    // When bind calls this constructor, root and rootVG receive the same object, so the two fields
    // are interchangeable.
    this.root = root;
    this.backVG = backVG;
    this.bodyBottomCoverV = bodyBottomCoverV;
    this.bodySV = bodySV;
    this.bodyTopCoverV = bodyTopCoverV;
    this.childrenBoyStepperDecVG = childrenBoyStepperDecVG;
    this.childrenBoyStepperIncVG = childrenBoyStepperIncVG;
    this.childrenBoyStepperVG = childrenBoyStepperVG;
    this.childrenBoyStepperValueTV = childrenBoyStepperValueTV;
    this.childrenGirlStepperDecVG = childrenGirlStepperDecVG;
    this.childrenGirlStepperIncVG = childrenGirlStepperIncVG;
    this.childrenGirlStepperVG = childrenGirlStepperVG;
    this.childrenGirlStepperValueTV = childrenGirlStepperValueTV;
    this.childrenSectionVG = childrenSectionVG;
    this.countrySectionVG = countrySectionVG;
    this.countrySelVG = countrySelVG;
    this.countryTV = countryTV;
    this.drinkingSectionVG = drinkingSectionVG;
    this.drinkingSelVG = drinkingSelVG;
    this.drinkingTV = drinkingTV;
    this.expectationSectionVG = expectationSectionVG;
    this.expectationSelVG = expectationSelVG;
    this.expectationTV = expectationTV;
    this.extrovertPercentTV = extrovertPercentTV;
    this.heightCmET = heightCmET;
    this.heightDescTV = heightDescTV;
    this.heightEditModeVG = heightEditModeVG;
    this.heightEditVG = heightEditVG;
    this.heightFtET = heightFtET;
    this.heightFtInchesVG = heightFtInchesVG;
    this.heightInchesET = heightInchesET;
    this.heightInputVG = heightInputVG;
    this.heightSectionVG = heightSectionVG;
    this.heightTV = heightTV;
    this.heightUnitCmTV = heightUnitCmTV;
    this.heightUnitFtTV = heightUnitFtTV;
    this.heightViewModeVG = heightViewModeVG;
    this.interestsAddVG = interestsAddVG;
    this.interestsClearVG = interestsClearVG;
    this.interestsCountTV = interestsCountTV;
    this.interestsET = interestsET;
    this.interestsItemsTopMarginVIfNotEditing = interestsItemsTopMarginVIfNotEditing;
    this.interestsItemsVG = interestsItemsVG;
    this.interestsSectionVG = interestsSectionVG;
    this.interestslEditModeVG = interestslEditModeVG;
    this.introExtroSB = introExtroSB;
    this.introExtroSectionVG = introExtroSectionVG;
    this.introvertPercentTV = introvertPercentTV;
    this.jobClearVG = jobClearVG;
    this.jobET = jobET;
    this.jobEditModeVG = jobEditModeVG;
    this.jobEditVG = jobEditVG;
    this.jobSectionVG = jobSectionVG;
    this.jobTV = jobTV;
    this.jobViewModeVG = jobViewModeVG;
    this.langsAddVG = langsAddVG;
    this.langsItemsRV = langsItemsRV;
    this.langsSectionVG = langsSectionVG;
    this.marriageExpSectionVG = marriageExpSectionVG;
    this.marriageExpSelVG = marriageExpSelVG;
    this.marriageExpTV = marriageExpTV;
    this.petPhotosItemsRV = petPhotosItemsRV;
    this.petPhotosSectionVG = petPhotosSectionVG;
    this.petsCatStepperDecVG = petsCatStepperDecVG;
    this.petsCatStepperIncVG = petsCatStepperIncVG;
    this.petsCatStepperVG = petsCatStepperVG;
    this.petsCatStepperValueTV = petsCatStepperValueTV;
    this.petsDogStepperDecVG = petsDogStepperDecVG;
    this.petsDogStepperIncVG = petsDogStepperIncVG;
    this.petsDogStepperVG = petsDogStepperVG;
    this.petsDogStepperValueTV = petsDogStepperValueTV;
    this.petsOtherStepperDecVG = petsOtherStepperDecVG;
    this.petsOtherStepperIncVG = petsOtherStepperIncVG;
    this.petsOtherStepperVG = petsOtherStepperVG;
    this.petsOtherStepperValueTV = petsOtherStepperValueTV;
    this.petsSectionVG = petsSectionVG;
    this.photosItemsRV = photosItemsRV;
    this.photosSectionVG = photosSectionVG;
    this.relStatusSectionVG = relStatusSectionVG;
    this.relStatusSelVG = relStatusSelVG;
    this.relStatusTV = relStatusTV;
    this.rootVG = rootVG;
    this.schoolClearVG = schoolClearVG;
    this.schoolET = schoolET;
    this.schoolEditModeVG = schoolEditModeVG;
    this.schoolEditVG = schoolEditVG;
    this.schoolSectionVG = schoolSectionVG;
    this.schoolTV = schoolTV;
    this.schoolViewModeVG = schoolViewModeVG;
    this.selfIntroTextET = selfIntroTextET;
    this.selfIntroTextEditModeVG = selfIntroTextEditModeVG;
    this.selfIntroTextEditVG = selfIntroTextEditVG;
    this.selfIntroTextEmptyTV = selfIntroTextEmptyTV;
    this.selfIntroTextTV = selfIntroTextTV;
    this.selfIntroTextViewModeVG = selfIntroTextViewModeVG;
    this.selfIntroVideoDeleteVG = selfIntroVideoDeleteVG;
    this.selfIntroVideoDescTV = selfIntroVideoDescTV;
    this.selfIntroVideoPreviewVG = selfIntroVideoPreviewVG;
    this.selfIntroVideoRecordVG = selfIntroVideoRecordVG;
    this.selfIntroVideoSectionVG = selfIntroVideoSectionVG;
    this.selftIntroSectionVG = selftIntroSectionVG;
    this.sexualOriSectionVG = sexualOriSectionVG;
    this.sexualOriSelVG = sexualOriSelVG;
    this.sexualOriTV = sexualOriTV;
    this.smokingSectionVG = smokingSectionVG;
    this.smokingSelVG = smokingSelVG;
    this.smokingTV = smokingTV;
    this.topVG = topVG;
  }

  /**
   * Satisfies ViewBinding by returning the view that bind received. For a binding made by inflate,
   * this is the view inflated from the layout, never the parent passed in.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return root;
  }

  /**
   * Passes a null parent and false to the three-argument form. The top view therefore gets no
   * layout params from a parent, and its own layout_ attributes have nothing to be resolved
   * against. It is also not attached anywhere, so the caller must place it.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds to its top view. parent may be null only when attachToParent is
   * false, because attaching calls parent.addView.
   */
  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when the caller asked to attach. This makes the
    // call return the inflated top view rather than parent, which is the view bind needs. When
    // parent is non-null it still supplies layout params for that view. Attaching is then done by
    // hand on the next lines.
    View root = inflater.inflate(AppResources.layout.activity_edit_profile, parent, false);
    // addView runs before bind. If a required view is missing, the exception is thrown after the
    // new view has already been added to parent, and it stays there.
    if (attachToParent) {
      parent.addView(root);
    }
    // Returns a binding only if every lookup succeeds. Otherwise bind throws, and this method
    // returns nothing.
    return bind(root);
  }

  /**
   * Works on any existing tree, not only one produced by inflate. rootView must be a
   * LinearLayoutCompat and must hold every required id somewhere below it. Lookups run in a fixed
   * order, and the first missing id ends the search. The result is either a fully populated
   * binding or an exception, never a partial binding.
   */
  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Java keeps labels apart from variable names, so this label and the String missingId declared
    // after the block do not clash. Each id is assigned before its lookup, not after. That order
    // is what lets the code after the block name the view that was missing.
    missingId: {
      id = AppResources.id.backVG;
      // findChildViewById is generic, so each assignment carries an implicit cast to the declared
      // type. A view of the wrong class under the right id throws ClassCastException here rather
      // than reaching the missing-view message. If two descendants share an id, the first one
      // found in child order is the one bound.
      FrameLayout backVG = ViewBindings.findChildViewById(rootView, id);
      if (backVG == null) {
        break missingId;
      }

      // Worked case: the layout has backVG but no bodyBottomCoverV. id is set to
      // AppResources.id.bodyBottomCoverV, the lookup returns null, and the break leaves the block.
      // The message then names bodyBottomCoverV, and no later id is checked.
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

      id = AppResources.id.childrenBoyStepperDecVG;
      FrameLayout childrenBoyStepperDecVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenBoyStepperDecVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenBoyStepperIncVG;
      FrameLayout childrenBoyStepperIncVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenBoyStepperIncVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenBoyStepperVG;
      LinearLayoutCompat childrenBoyStepperVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenBoyStepperVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenBoyStepperValueTV;
      TextView childrenBoyStepperValueTV = ViewBindings.findChildViewById(rootView, id);
      if (childrenBoyStepperValueTV == null) {
        break missingId;
      }

      id = AppResources.id.childrenGirlStepperDecVG;
      FrameLayout childrenGirlStepperDecVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenGirlStepperDecVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenGirlStepperIncVG;
      FrameLayout childrenGirlStepperIncVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenGirlStepperIncVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenGirlStepperVG;
      LinearLayoutCompat childrenGirlStepperVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenGirlStepperVG == null) {
        break missingId;
      }

      id = AppResources.id.childrenGirlStepperValueTV;
      TextView childrenGirlStepperValueTV = ViewBindings.findChildViewById(rootView, id);
      if (childrenGirlStepperValueTV == null) {
        break missingId;
      }

      id = AppResources.id.childrenSectionVG;
      LinearLayoutCompat childrenSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (childrenSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.countrySectionVG;
      LinearLayoutCompat countrySectionVG = ViewBindings.findChildViewById(rootView, id);
      if (countrySectionVG == null) {
        break missingId;
      }

      id = AppResources.id.countrySelVG;
      FrameLayout countrySelVG = ViewBindings.findChildViewById(rootView, id);
      if (countrySelVG == null) {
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

      id = AppResources.id.drinkingSelVG;
      FrameLayout drinkingSelVG = ViewBindings.findChildViewById(rootView, id);
      if (drinkingSelVG == null) {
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

      id = AppResources.id.expectationSelVG;
      FrameLayout expectationSelVG = ViewBindings.findChildViewById(rootView, id);
      if (expectationSelVG == null) {
        break missingId;
      }

      id = AppResources.id.expectationTV;
      TextView expectationTV = ViewBindings.findChildViewById(rootView, id);
      if (expectationTV == null) {
        break missingId;
      }

      id = AppResources.id.extrovertPercentTV;
      TextView extrovertPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (extrovertPercentTV == null) {
        break missingId;
      }

      id = AppResources.id.heightCmET;
      // Like the other two height inputs, this CNumericEditText is type-checked only by the
      // assignment cast.
      CNumericEditText heightCmET = ViewBindings.findChildViewById(rootView, id);
      if (heightCmET == null) {
        break missingId;
      }

      id = AppResources.id.heightDescTV;
      TextView heightDescTV = ViewBindings.findChildViewById(rootView, id);
      if (heightDescTV == null) {
        break missingId;
      }

      id = AppResources.id.heightEditModeVG;
      LinearLayoutCompat heightEditModeVG = ViewBindings.findChildViewById(rootView, id);
      if (heightEditModeVG == null) {
        break missingId;
      }

      id = AppResources.id.heightEditVG;
      FrameLayout heightEditVG = ViewBindings.findChildViewById(rootView, id);
      if (heightEditVG == null) {
        break missingId;
      }

      id = AppResources.id.heightFtET;
      CNumericEditText heightFtET = ViewBindings.findChildViewById(rootView, id);
      if (heightFtET == null) {
        break missingId;
      }

      id = AppResources.id.heightFtInchesVG;
      LinearLayoutCompat heightFtInchesVG = ViewBindings.findChildViewById(rootView, id);
      if (heightFtInchesVG == null) {
        break missingId;
      }

      id = AppResources.id.heightInchesET;
      CNumericEditText heightInchesET = ViewBindings.findChildViewById(rootView, id);
      if (heightInchesET == null) {
        break missingId;
      }

      id = AppResources.id.heightInputVG;
      FrameLayout heightInputVG = ViewBindings.findChildViewById(rootView, id);
      if (heightInputVG == null) {
        break missingId;
      }

      id = AppResources.id.heightSectionVG;
      LinearLayoutCompat heightSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (heightSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.heightTV;
      TextView heightTV = ViewBindings.findChildViewById(rootView, id);
      if (heightTV == null) {
        break missingId;
      }

      id = AppResources.id.heightUnitCmTV;
      TextView heightUnitCmTV = ViewBindings.findChildViewById(rootView, id);
      if (heightUnitCmTV == null) {
        break missingId;
      }

      id = AppResources.id.heightUnitFtTV;
      TextView heightUnitFtTV = ViewBindings.findChildViewById(rootView, id);
      if (heightUnitFtTV == null) {
        break missingId;
      }

      id = AppResources.id.heightViewModeVG;
      LinearLayoutCompat heightViewModeVG = ViewBindings.findChildViewById(rootView, id);
      if (heightViewModeVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsAddVG;
      FrameLayout interestsAddVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsAddVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsClearVG;
      FrameLayout interestsClearVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsClearVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsCountTV;
      TextView interestsCountTV = ViewBindings.findChildViewById(rootView, id);
      if (interestsCountTV == null) {
        break missingId;
      }

      id = AppResources.id.interestsET;
      EditText interestsET = ViewBindings.findChildViewById(rootView, id);
      if (interestsET == null) {
        break missingId;
      }

      // The one lookup where the id constant and the variable differ. The id keeps its underscore,
      // while the variable and field use the camel-case form.
      id = AppResources.id.interestsItemsTopMarginV_ifNotEditing;
      View interestsItemsTopMarginVIfNotEditing = ViewBindings.findChildViewById(rootView, id);
      if (interestsItemsTopMarginVIfNotEditing == null) {
        break missingId;
      }

      id = AppResources.id.interestsItemsVG;
      FlexboxLayout interestsItemsVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsItemsVG == null) {
        break missingId;
      }

      id = AppResources.id.interestsSectionVG;
      LinearLayoutCompat interestsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (interestsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.interestslEditModeVG;
      LinearLayoutCompat interestslEditModeVG = ViewBindings.findChildViewById(rootView, id);
      if (interestslEditModeVG == null) {
        break missingId;
      }

      id = AppResources.id.introExtroSB;
      // The only SeekBar. A different class under this id fails the assignment cast rather than
      // the null check.
      SeekBar introExtroSB = ViewBindings.findChildViewById(rootView, id);
      if (introExtroSB == null) {
        break missingId;
      }

      id = AppResources.id.introExtroSectionVG;
      LinearLayoutCompat introExtroSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (introExtroSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.introvertPercentTV;
      TextView introvertPercentTV = ViewBindings.findChildViewById(rootView, id);
      if (introvertPercentTV == null) {
        break missingId;
      }

      id = AppResources.id.jobClearVG;
      FrameLayout jobClearVG = ViewBindings.findChildViewById(rootView, id);
      if (jobClearVG == null) {
        break missingId;
      }

      id = AppResources.id.jobET;
      EditText jobET = ViewBindings.findChildViewById(rootView, id);
      if (jobET == null) {
        break missingId;
      }

      id = AppResources.id.jobEditModeVG;
      LinearLayoutCompat jobEditModeVG = ViewBindings.findChildViewById(rootView, id);
      if (jobEditModeVG == null) {
        break missingId;
      }

      id = AppResources.id.jobEditVG;
      FrameLayout jobEditVG = ViewBindings.findChildViewById(rootView, id);
      if (jobEditVG == null) {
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

      id = AppResources.id.jobViewModeVG;
      LinearLayoutCompat jobViewModeVG = ViewBindings.findChildViewById(rootView, id);
      if (jobViewModeVG == null) {
        break missingId;
      }

      id = AppResources.id.langsAddVG;
      FrameLayout langsAddVG = ViewBindings.findChildViewById(rootView, id);
      if (langsAddVG == null) {
        break missingId;
      }

      id = AppResources.id.langsItemsRV;
      // The first of the three RecyclerView lookups. Its null check is no different from the
      // others, so an empty list in the layout still counts as found.
      RecyclerView langsItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (langsItemsRV == null) {
        break missingId;
      }

      id = AppResources.id.langsSectionVG;
      LinearLayoutCompat langsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (langsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.marriageExpSectionVG;
      LinearLayoutCompat marriageExpSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (marriageExpSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.marriageExpSelVG;
      FrameLayout marriageExpSelVG = ViewBindings.findChildViewById(rootView, id);
      if (marriageExpSelVG == null) {
        break missingId;
      }

      id = AppResources.id.marriageExpTV;
      TextView marriageExpTV = ViewBindings.findChildViewById(rootView, id);
      if (marriageExpTV == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosItemsRV;
      RecyclerView petPhotosItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosItemsRV == null) {
        break missingId;
      }

      id = AppResources.id.petPhotosSectionVG;
      LinearLayoutCompat petPhotosSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (petPhotosSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.petsCatStepperDecVG;
      FrameLayout petsCatStepperDecVG = ViewBindings.findChildViewById(rootView, id);
      if (petsCatStepperDecVG == null) {
        break missingId;
      }

      id = AppResources.id.petsCatStepperIncVG;
      FrameLayout petsCatStepperIncVG = ViewBindings.findChildViewById(rootView, id);
      if (petsCatStepperIncVG == null) {
        break missingId;
      }

      id = AppResources.id.petsCatStepperVG;
      LinearLayoutCompat petsCatStepperVG = ViewBindings.findChildViewById(rootView, id);
      if (petsCatStepperVG == null) {
        break missingId;
      }

      id = AppResources.id.petsCatStepperValueTV;
      TextView petsCatStepperValueTV = ViewBindings.findChildViewById(rootView, id);
      if (petsCatStepperValueTV == null) {
        break missingId;
      }

      id = AppResources.id.petsDogStepperDecVG;
      FrameLayout petsDogStepperDecVG = ViewBindings.findChildViewById(rootView, id);
      if (petsDogStepperDecVG == null) {
        break missingId;
      }

      id = AppResources.id.petsDogStepperIncVG;
      FrameLayout petsDogStepperIncVG = ViewBindings.findChildViewById(rootView, id);
      if (petsDogStepperIncVG == null) {
        break missingId;
      }

      id = AppResources.id.petsDogStepperVG;
      LinearLayoutCompat petsDogStepperVG = ViewBindings.findChildViewById(rootView, id);
      if (petsDogStepperVG == null) {
        break missingId;
      }

      id = AppResources.id.petsDogStepperValueTV;
      TextView petsDogStepperValueTV = ViewBindings.findChildViewById(rootView, id);
      if (petsDogStepperValueTV == null) {
        break missingId;
      }

      id = AppResources.id.petsOtherStepperDecVG;
      FrameLayout petsOtherStepperDecVG = ViewBindings.findChildViewById(rootView, id);
      if (petsOtherStepperDecVG == null) {
        break missingId;
      }

      id = AppResources.id.petsOtherStepperIncVG;
      FrameLayout petsOtherStepperIncVG = ViewBindings.findChildViewById(rootView, id);
      if (petsOtherStepperIncVG == null) {
        break missingId;
      }

      id = AppResources.id.petsOtherStepperVG;
      LinearLayoutCompat petsOtherStepperVG = ViewBindings.findChildViewById(rootView, id);
      if (petsOtherStepperVG == null) {
        break missingId;
      }

      id = AppResources.id.petsOtherStepperValueTV;
      TextView petsOtherStepperValueTV = ViewBindings.findChildViewById(rootView, id);
      if (petsOtherStepperValueTV == null) {
        break missingId;
      }

      id = AppResources.id.petsSectionVG;
      LinearLayoutCompat petsSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (petsSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.photosItemsRV;
      RecyclerView photosItemsRV = ViewBindings.findChildViewById(rootView, id);
      if (photosItemsRV == null) {
        break missingId;
      }

      id = AppResources.id.photosSectionVG;
      LinearLayoutCompat photosSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (photosSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.relStatusSectionVG;
      LinearLayoutCompat relStatusSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (relStatusSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.relStatusSelVG;
      FrameLayout relStatusSelVG = ViewBindings.findChildViewById(rootView, id);
      if (relStatusSelVG == null) {
        break missingId;
      }

      id = AppResources.id.relStatusTV;
      TextView relStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (relStatusTV == null) {
        break missingId;
      }

      // The top view is taken by cast, not by lookup, because findChildViewById searches only
      // below rootView. The cast sits between the relStatusTV and schoolClearVG lookups. A
      // rootView that is not a LinearLayoutCompat therefore passes the earlier lookups and then
      // throws ClassCastException here, not the missing-view exception.
      LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

      id = AppResources.id.schoolClearVG;
      FrameLayout schoolClearVG = ViewBindings.findChildViewById(rootView, id);
      if (schoolClearVG == null) {
        break missingId;
      }

      id = AppResources.id.schoolET;
      EditText schoolET = ViewBindings.findChildViewById(rootView, id);
      if (schoolET == null) {
        break missingId;
      }

      id = AppResources.id.schoolEditModeVG;
      LinearLayoutCompat schoolEditModeVG = ViewBindings.findChildViewById(rootView, id);
      if (schoolEditModeVG == null) {
        break missingId;
      }

      id = AppResources.id.schoolEditVG;
      FrameLayout schoolEditVG = ViewBindings.findChildViewById(rootView, id);
      if (schoolEditVG == null) {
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

      id = AppResources.id.schoolViewModeVG;
      LinearLayoutCompat schoolViewModeVG = ViewBindings.findChildViewById(rootView, id);
      if (schoolViewModeVG == null) {
        break missingId;
      }

      // The last of the four plain EditText lookups. Like the others, it fails only when the id is
      // absent.
      id = AppResources.id.selfIntroTextET;
      EditText selfIntroTextET = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextET == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextEditModeVG;
      FrameLayout selfIntroTextEditModeVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextEditModeVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextEditVG;
      FrameLayout selfIntroTextEditVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextEditVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextEmptyTV;
      TextView selfIntroTextEmptyTV = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextEmptyTV == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextTV;
      TextView selfIntroTextTV = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextTV == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroTextViewModeVG;
      FrameLayout selfIntroTextViewModeVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroTextViewModeVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroVideoDeleteVG;
      FrameLayout selfIntroVideoDeleteVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroVideoDeleteVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroVideoDescTV;
      TextView selfIntroVideoDescTV = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroVideoDescTV == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroVideoPreviewVG;
      FrameLayout selfIntroVideoPreviewVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroVideoPreviewVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroVideoRecordVG;
      FrameLayout selfIntroVideoRecordVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroVideoRecordVG == null) {
        break missingId;
      }

      id = AppResources.id.selfIntroVideoSectionVG;
      LinearLayoutCompat selfIntroVideoSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (selfIntroVideoSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.selftIntroSectionVG;
      LinearLayoutCompat selftIntroSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (selftIntroSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.sexualOriSectionVG;
      LinearLayoutCompat sexualOriSectionVG = ViewBindings.findChildViewById(rootView, id);
      if (sexualOriSectionVG == null) {
        break missingId;
      }

      id = AppResources.id.sexualOriSelVG;
      FrameLayout sexualOriSelVG = ViewBindings.findChildViewById(rootView, id);
      if (sexualOriSelVG == null) {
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

      id = AppResources.id.smokingSelVG;
      FrameLayout smokingSelVG = ViewBindings.findChildViewById(rootView, id);
      if (smokingSelVG == null) {
        break missingId;
      }

      id = AppResources.id.smokingTV;
      TextView smokingTV = ViewBindings.findChildViewById(rootView, id);
      if (smokingTV == null) {
        break missingId;
      }

      // Final check. Reaching the constructor call below means every lookup returned a non-null
      // view.
      id = AppResources.id.topVG;
      LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
      if (topVG == null) {
        break missingId;
      }

      // rootView is cast again for the root argument. It is the same object as rootVG, so root and
      // rootVG end up equal. The arguments follow the constructor's parameter order one for one,
      // and that order must stay in step whenever a view is added or removed.
      return new ActivityEditProfileBinding((LinearLayoutCompat) rootView, backVG,
          bodyBottomCoverV, bodySV, bodyTopCoverV, childrenBoyStepperDecVG,
          childrenBoyStepperIncVG, childrenBoyStepperVG, childrenBoyStepperValueTV,
          childrenGirlStepperDecVG, childrenGirlStepperIncVG, childrenGirlStepperVG,
          childrenGirlStepperValueTV, childrenSectionVG, countrySectionVG, countrySelVG,
          countryTV, drinkingSectionVG, drinkingSelVG, drinkingTV, expectationSectionVG,
          expectationSelVG, expectationTV, extrovertPercentTV, heightCmET, heightDescTV,
          heightEditModeVG, heightEditVG, heightFtET, heightFtInchesVG, heightInchesET,
          heightInputVG, heightSectionVG, heightTV, heightUnitCmTV, heightUnitFtTV,
          heightViewModeVG, interestsAddVG, interestsClearVG, interestsCountTV, interestsET,
          interestsItemsTopMarginVIfNotEditing, interestsItemsVG, interestsSectionVG,
          interestslEditModeVG, introExtroSB, introExtroSectionVG, introvertPercentTV,
          jobClearVG, jobET, jobEditModeVG, jobEditVG, jobSectionVG, jobTV, jobViewModeVG,
          langsAddVG, langsItemsRV, langsSectionVG, marriageExpSectionVG, marriageExpSelVG,
          marriageExpTV, petPhotosItemsRV, petPhotosSectionVG, petsCatStepperDecVG,
          petsCatStepperIncVG, petsCatStepperVG, petsCatStepperValueTV, petsDogStepperDecVG,
          petsDogStepperIncVG, petsDogStepperVG, petsDogStepperValueTV, petsOtherStepperDecVG,
          petsOtherStepperIncVG, petsOtherStepperVG, petsOtherStepperValueTV, petsSectionVG,
          photosItemsRV, photosSectionVG, relStatusSectionVG, relStatusSelVG, relStatusTV,
          rootVG, schoolClearVG, schoolET, schoolEditModeVG, schoolEditVG, schoolSectionVG,
          schoolTV, schoolViewModeVG, selfIntroTextET, selfIntroTextEditModeVG,
          selfIntroTextEditVG, selfIntroTextEmptyTV, selfIntroTextTV, selfIntroTextViewModeVG,
          selfIntroVideoDeleteVG, selfIntroVideoDescTV, selfIntroVideoPreviewVG,
          selfIntroVideoRecordVG, selfIntroVideoSectionVG, selftIntroSectionVG,
          sexualOriSectionVG, sexualOriSelVG, sexualOriTV, smokingSectionVG, smokingSelVG,
          smokingTV, topVG);
    }
    // Reached only through a break, because the block's final statement returns. getResourceName
    // turns the numeric id into a name of the form package:type/entry, for example one ending in
    // id/topVG. It throws Resources.NotFoundException if the id is not present in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate and bind need no throws clause.
    // Only the first missing view is reported, even when several are absent. Add the missing view
    // and run again to see whether any later one is also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
