/*
 * Gives the filters screen typed references to the views of one layout, so callers can reach them
 * without repeated id lookups. The inflate overloads turn AppResources.layout.activity_filters
 * into a view tree and hand its root to bind, which is the one place where children are found by
 * id and checked. The constructor only stores what bind found. bind walks the ids in a fixed order
 * and either builds one binding holding every view or throws naming the id it could not find. All
 * fields are final and set once, so a binding keeps pointing at the views of the tree it was built
 * from, even if that tree is later rearranged.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appyvet.materialrangebar.RangeBar;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityFiltersBinding implements ViewBinding {

    /**
     * The root passed to the constructor and the value getRoot returns. For a binding made by bind
     * it is the same object as rootVG, since both come from the one rootView argument.
     */
    public final LinearLayoutCompat rootLayout;

    /**
     * RangeBar from the materialrangebar library for the age group; ageSectionVG and ageValueTV
     * are the other views of that group, and heightRB, heightSectionVG and heightValueTV repeat
     * the same trio for height. The binding only holds these views; reading the bar's values and
     * writing them into the text view is left to the code that uses the binding.
     */
    @NonNull
    public final RangeBar ageRB;

    @NonNull
    public final LinearLayoutCompat ageSectionVG;

    @NonNull
    public final TextView ageValueTV;

    @NonNull
    public final FrameLayout backVG;

    @NonNull
    public final View bodyBottomCoverV;

    /**
     * Typed as CScrollView. bind assigns the generic result of findChildViewById to a CScrollView
     * local, so a view of another class under this id fails with ClassCastException rather than
     * being stored.
     */
    @NonNull
    public final CScrollView bodySV;

    @NonNull
    public final View bodyTopCoverV;

    /**
     * catsSB, catsSectionVG and catsValueTV form the same SeekBar, group and text trio as the
     * children, distance, dogs and photos fields. No listener is set here, so any link between a
     * bar's progress and its text must be wired by the caller.
     */
    @NonNull
    public final SeekBar catsSB;

    @NonNull
    public final LinearLayoutCompat catsSectionVG;

    @NonNull
    public final TextView catsValueTV;

    @NonNull
    public final SeekBar childrenSB;

    @NonNull
    public final LinearLayoutCompat childrenSectionVG;

    @NonNull
    public final TextView childrenValueTV;

    /**
     * Named to match the id constant read in bind, AppResources.id.countiresAddVG. A change to the
     * layout id needs a matching change to this field, the constructor parameter and the lookup,
     * or the code no longer compiles.
     */
    @NonNull
    public final FrameLayout countiresAddVG;

    @NonNull
    public final ImageView countriesAddIV;

    /**
     * bind only locates this RecyclerView and attaches no adapter. The same holds for langsItemsRV
     * and prioritiesItemsRV, so any adapter has to be set by the code that uses the binding.
     */
    @NonNull
    public final RecyclerView countriesItemsRV;

    @NonNull
    public final LinearLayoutCompat countriesSectionVG;

    @NonNull
    public final TextView countriesWorldwideTV;

    @NonNull
    public final SeekBar distanceSB;

    @NonNull
    public final LinearLayoutCompat distanceSectionVG;

    @NonNull
    public final TextView distanceValueTV;

    @NonNull
    public final SeekBar dogsSB;

    @NonNull
    public final LinearLayoutCompat dogsSectionVG;

    @NonNull
    public final TextView dogsValueTV;

    /**
     * First of four SwitchCompat fields, drinking0S to drinking3S. The binding attaches no meaning
     * to the index suffix, and bind requires every one of the four to exist.
     */
    @NonNull
    public final SwitchCompat drinking0S;

    @NonNull
    public final SwitchCompat drinking1S;

    @NonNull
    public final SwitchCompat drinking2S;

    @NonNull
    public final SwitchCompat drinking3S;

    @NonNull
    public final LinearLayoutCompat drinkingSectionVG;

    /**
     * expectation0S to expectation3S are another group of four numbered switches, all required by
     * bind.
     */
    @NonNull
    public final SwitchCompat expectation0S;

    @NonNull
    public final SwitchCompat expectation1S;

    @NonNull
    public final SwitchCompat expectation2S;

    @NonNull
    public final SwitchCompat expectation3S;

    @NonNull
    public final LinearLayoutCompat expectationSectionVG;

    /**
     * gender0S to gender3S: four numbered switches, each looked up and checked on its own in bind.
     */
    @NonNull
    public final SwitchCompat gender0S;

    @NonNull
    public final SwitchCompat gender1S;

    @NonNull
    public final SwitchCompat gender2S;

    @NonNull
    public final SwitchCompat gender3S;

    @NonNull
    public final LinearLayoutCompat genderSectionVG;

    @NonNull
    public final RangeBar heightRB;

    @NonNull
    public final LinearLayoutCompat heightSectionVG;

    @NonNull
    public final TextView heightValueTV;

    @NonNull
    public final ImageView langsAddIV;

    @NonNull
    public final FrameLayout langsAddVG;

    @NonNull
    public final TextView langsAnyTV;

    @NonNull
    public final RecyclerView langsItemsRV;

    @NonNull
    public final LinearLayoutCompat langsSectionVG;

    /**
     * This group has only three switches, marriageExp0S to marriageExp2S, while smoking has five.
     * Code that walks numbered switch groups cannot assume four per group.
     */
    @NonNull
    public final SwitchCompat marriageExp0S;

    @NonNull
    public final SwitchCompat marriageExp1S;

    @NonNull
    public final SwitchCompat marriageExp2S;

    @NonNull
    public final LinearLayoutCompat marriageExpSectionVG;

    @NonNull
    public final SeekBar photosSB;

    @NonNull
    public final LinearLayoutCompat photosSectionVG;

    @NonNull
    public final TextView photosValueTV;

    @NonNull
    public final TextView prioritiesGoldTV;

    @NonNull
    public final RecyclerView prioritiesItemsRV;

    @NonNull
    public final LinearLayoutCompat prioritiesSectionVG;

    /**
     * relStatus0S to relStatus3S: four numbered switches, required like the other groups.
     */
    @NonNull
    public final SwitchCompat relStatus0S;

    @NonNull
    public final SwitchCompat relStatus1S;

    @NonNull
    public final SwitchCompat relStatus2S;

    @NonNull
    public final SwitchCompat relStatus3S;

    @NonNull
    public final LinearLayoutCompat relStatusSectionVG;

    /**
     * Not found by id: bind fills it by casting rootView. It therefore refers to the same view as
     * rootLayout and can never be the cause of the missing-view error.
     */
    @NonNull
    public final LinearLayoutCompat rootVG;

    @NonNull
    public final LinearLayoutCompat selfIntroSectionVG;

    /**
     * Unlike the numbered groups, the self-intro group has two switches named by kind, text and
     * video, and bind requires both.
     */
    @NonNull
    public final SwitchCompat selfIntroTextS;

    @NonNull
    public final SwitchCompat selfIntroVideoS;

    /**
     * sexualOri0S to sexualOri3S: four numbered switches.
     */
    @NonNull
    public final SwitchCompat sexualOri0S;

    @NonNull
    public final SwitchCompat sexualOri1S;

    @NonNull
    public final SwitchCompat sexualOri2S;

    @NonNull
    public final SwitchCompat sexualOri3S;

    @NonNull
    public final LinearLayoutCompat sexualOriSectionVG;

    /**
     * First of five smoking switches, smoking0S to smoking4S; smoking is the only group here that
     * reaches index 4.
     */
    @NonNull
    public final SwitchCompat smoking0S;

    @NonNull
    public final SwitchCompat smoking1S;

    @NonNull
    public final SwitchCompat smoking2S;

    @NonNull
    public final SwitchCompat smoking3S;

    @NonNull
    public final SwitchCompat smoking4S;

    @NonNull
    public final LinearLayoutCompat smokingSectionVG;

    /**
     * Looked up last in bind, so it is reported as missing only when every earlier required view
     * was found.
     */
    @NonNull
    public final LinearLayoutCompat topVG;

    /**
     * Stores each argument in the field of the same name and checks nothing. A caller that uses it
     * directly skips the lookups in bind. The parameter order must match the argument list in bind
     * one for one. Many neighbouring parameters share a type, such as the runs of SwitchCompat, so
     * swapping two of them would still compile and silently bind the wrong views.
     */
    public ActivityFiltersBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull RangeBar ageRB, @NonNull LinearLayoutCompat ageSectionVG,
            @NonNull TextView ageValueTV, @NonNull FrameLayout backVG,
            @NonNull View bodyBottomCoverV, @NonNull CScrollView bodySV,
            @NonNull View bodyTopCoverV, @NonNull SeekBar catsSB,
            @NonNull LinearLayoutCompat catsSectionVG, @NonNull TextView catsValueTV,
            @NonNull SeekBar childrenSB, @NonNull LinearLayoutCompat childrenSectionVG,
            @NonNull TextView childrenValueTV, @NonNull FrameLayout countiresAddVG,
            @NonNull ImageView countriesAddIV, @NonNull RecyclerView countriesItemsRV,
            @NonNull LinearLayoutCompat countriesSectionVG,
            @NonNull TextView countriesWorldwideTV, @NonNull SeekBar distanceSB,
            @NonNull LinearLayoutCompat distanceSectionVG, @NonNull TextView distanceValueTV,
            @NonNull SeekBar dogsSB, @NonNull LinearLayoutCompat dogsSectionVG,
            @NonNull TextView dogsValueTV, @NonNull SwitchCompat drinking0S,
            @NonNull SwitchCompat drinking1S, @NonNull SwitchCompat drinking2S,
            @NonNull SwitchCompat drinking3S, @NonNull LinearLayoutCompat drinkingSectionVG,
            @NonNull SwitchCompat expectation0S, @NonNull SwitchCompat expectation1S,
            @NonNull SwitchCompat expectation2S, @NonNull SwitchCompat expectation3S,
            @NonNull LinearLayoutCompat expectationSectionVG, @NonNull SwitchCompat gender0S,
            @NonNull SwitchCompat gender1S, @NonNull SwitchCompat gender2S,
            @NonNull SwitchCompat gender3S, @NonNull LinearLayoutCompat genderSectionVG,
            @NonNull RangeBar heightRB, @NonNull LinearLayoutCompat heightSectionVG,
            @NonNull TextView heightValueTV, @NonNull ImageView langsAddIV,
            @NonNull FrameLayout langsAddVG, @NonNull TextView langsAnyTV,
            @NonNull RecyclerView langsItemsRV, @NonNull LinearLayoutCompat langsSectionVG,
            @NonNull SwitchCompat marriageExp0S, @NonNull SwitchCompat marriageExp1S,
            @NonNull SwitchCompat marriageExp2S, @NonNull LinearLayoutCompat marriageExpSectionVG,
            @NonNull SeekBar photosSB, @NonNull LinearLayoutCompat photosSectionVG,
            @NonNull TextView photosValueTV, @NonNull TextView prioritiesGoldTV,
            @NonNull RecyclerView prioritiesItemsRV,
            @NonNull LinearLayoutCompat prioritiesSectionVG, @NonNull SwitchCompat relStatus0S,
            @NonNull SwitchCompat relStatus1S, @NonNull SwitchCompat relStatus2S,
            @NonNull SwitchCompat relStatus3S, @NonNull LinearLayoutCompat relStatusSectionVG,
            @NonNull LinearLayoutCompat rootVG, @NonNull LinearLayoutCompat selfIntroSectionVG,
            @NonNull SwitchCompat selfIntroTextS, @NonNull SwitchCompat selfIntroVideoS,
            @NonNull SwitchCompat sexualOri0S, @NonNull SwitchCompat sexualOri1S,
            @NonNull SwitchCompat sexualOri2S, @NonNull SwitchCompat sexualOri3S,
            @NonNull LinearLayoutCompat sexualOriSectionVG, @NonNull SwitchCompat smoking0S,
            @NonNull SwitchCompat smoking1S, @NonNull SwitchCompat smoking2S,
            @NonNull SwitchCompat smoking3S, @NonNull SwitchCompat smoking4S,
            @NonNull LinearLayoutCompat smokingSectionVG, @NonNull LinearLayoutCompat topVG) {
        // rootView becomes rootLayout. bind passes the same object again as the rootVG argument,
        // so both fields end up referring to one view.
        this.rootLayout = rootView;
        this.ageRB = ageRB;
        this.ageSectionVG = ageSectionVG;
        this.ageValueTV = ageValueTV;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodySV = bodySV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.catsSB = catsSB;
        this.catsSectionVG = catsSectionVG;
        this.catsValueTV = catsValueTV;
        this.childrenSB = childrenSB;
        this.childrenSectionVG = childrenSectionVG;
        this.childrenValueTV = childrenValueTV;
        this.countiresAddVG = countiresAddVG;
        this.countriesAddIV = countriesAddIV;
        this.countriesItemsRV = countriesItemsRV;
        this.countriesSectionVG = countriesSectionVG;
        this.countriesWorldwideTV = countriesWorldwideTV;
        this.distanceSB = distanceSB;
        this.distanceSectionVG = distanceSectionVG;
        this.distanceValueTV = distanceValueTV;
        this.dogsSB = dogsSB;
        this.dogsSectionVG = dogsSectionVG;
        this.dogsValueTV = dogsValueTV;
        this.drinking0S = drinking0S;
        this.drinking1S = drinking1S;
        this.drinking2S = drinking2S;
        this.drinking3S = drinking3S;
        this.drinkingSectionVG = drinkingSectionVG;
        this.expectation0S = expectation0S;
        this.expectation1S = expectation1S;
        this.expectation2S = expectation2S;
        this.expectation3S = expectation3S;
        this.expectationSectionVG = expectationSectionVG;
        this.gender0S = gender0S;
        this.gender1S = gender1S;
        this.gender2S = gender2S;
        this.gender3S = gender3S;
        this.genderSectionVG = genderSectionVG;
        this.heightRB = heightRB;
        this.heightSectionVG = heightSectionVG;
        this.heightValueTV = heightValueTV;
        this.langsAddIV = langsAddIV;
        this.langsAddVG = langsAddVG;
        this.langsAnyTV = langsAnyTV;
        this.langsItemsRV = langsItemsRV;
        this.langsSectionVG = langsSectionVG;
        this.marriageExp0S = marriageExp0S;
        this.marriageExp1S = marriageExp1S;
        this.marriageExp2S = marriageExp2S;
        this.marriageExpSectionVG = marriageExpSectionVG;
        this.photosSB = photosSB;
        this.photosSectionVG = photosSectionVG;
        this.photosValueTV = photosValueTV;
        this.prioritiesGoldTV = prioritiesGoldTV;
        this.prioritiesItemsRV = prioritiesItemsRV;
        this.prioritiesSectionVG = prioritiesSectionVG;
        this.relStatus0S = relStatus0S;
        this.relStatus1S = relStatus1S;
        this.relStatus2S = relStatus2S;
        this.relStatus3S = relStatus3S;
        this.relStatusSectionVG = relStatusSectionVG;
        this.rootVG = rootVG;
        this.selfIntroSectionVG = selfIntroSectionVG;
        this.selfIntroTextS = selfIntroTextS;
        this.selfIntroVideoS = selfIntroVideoS;
        this.sexualOri0S = sexualOri0S;
        this.sexualOri1S = sexualOri1S;
        this.sexualOri2S = sexualOri2S;
        this.sexualOri3S = sexualOri3S;
        this.sexualOriSectionVG = sexualOriSectionVG;
        this.smoking0S = smoking0S;
        this.smoking1S = smoking1S;
        this.smoking2S = smoking2S;
        this.smoking3S = smoking3S;
        this.smoking4S = smoking4S;
        this.smokingSectionVG = smokingSectionVG;
        this.topVG = topVG;
    }

    /**
     * Inflates with no parent. The root's layout attributes therefore produce no LayoutParams from
     * a container, and the root is not attached anywhere.
     */
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, which keeps the addView branch of
        // the other overload from running on a null parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the filters layout and binds it. When attachToParent is true, parent must be
     * non-null, because the new root is added to it with addView.
     */
    @NonNull
    public static ActivityFiltersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build the root's LayoutParams from it. Passing false
        // for attachToRoot makes inflate return the new root itself rather than the parent, and
        // that root is what bind must receive.
        View root = inflater.inflate(AppResources.layout.activity_filters, parent, false);
        if (attachToParent) {
            // The root is attached before bind runs. If a required child is then missing, the
            // exception is thrown with the root already added to parent.
            parent.addView(root);
        }
        // bind does every id check; inflate adds none of its own.
        return bind(root);
    }

    /**
     * Builds a binding over a tree that is already inflated. rootView must be a LinearLayoutCompat
     * or a cast inside throws ClassCastException, and every required id must be present under it.
     * The same rootView can be bound more than once, and each call yields a new binding holding
     * the same view objects.
     */
    @NonNull
    public static ActivityFiltersBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        // The labelled block replaces a deep chain of nested ifs. Any failed lookup breaks out to
        // the code after the block, with id holding the resource id tried last. A full pass ends
        // at the return inside the block, so reaching the code after it always means a view was
        // missing.
        missingId: {
            // id is reassigned before each lookup so that, on a break, it names the view that
            // failed. Example: if ageRB is found but ageSectionVG is not, id holds
            // AppResources.id.ageSectionVG when the break runs, and that name ends up in the
            // exception message.
            id = AppResources.id.ageRB;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself. Its generic result is cast to RangeBar on assignment, so a
            // different view class under this id throws ClassCastException before the null check
            // is reached.
            RangeBar ageRB = ViewBindings.findChildViewById(rootView, id);
            if (ageRB == null) {
                break missingId;
            }

            id = AppResources.id.ageSectionVG;
            LinearLayoutCompat ageSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (ageSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.ageValueTV;
            TextView ageValueTV = ViewBindings.findChildViewById(rootView, id);
            if (ageValueTV == null) {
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

            // Lookups follow the constructor's parameter order. Example: with both catsSB and
            // dogsSB absent, catsSB is reported, and the dogsSB gap shows up only after catsSB is
            // restored to the layout.
            id = AppResources.id.catsSB;
            SeekBar catsSB = ViewBindings.findChildViewById(rootView, id);
            if (catsSB == null) {
                break missingId;
            }

            id = AppResources.id.catsSectionVG;
            LinearLayoutCompat catsSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (catsSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.catsValueTV;
            TextView catsValueTV = ViewBindings.findChildViewById(rootView, id);
            if (catsValueTV == null) {
                break missingId;
            }

            id = AppResources.id.childrenSB;
            SeekBar childrenSB = ViewBindings.findChildViewById(rootView, id);
            if (childrenSB == null) {
                break missingId;
            }

            id = AppResources.id.childrenSectionVG;
            LinearLayoutCompat childrenSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (childrenSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.childrenValueTV;
            TextView childrenValueTV = ViewBindings.findChildViewById(rootView, id);
            if (childrenValueTV == null) {
                break missingId;
            }

            id = AppResources.id.countiresAddVG;
            FrameLayout countiresAddVG = ViewBindings.findChildViewById(rootView, id);
            if (countiresAddVG == null) {
                break missingId;
            }

            id = AppResources.id.countriesAddIV;
            ImageView countriesAddIV = ViewBindings.findChildViewById(rootView, id);
            if (countriesAddIV == null) {
                break missingId;
            }

            id = AppResources.id.countriesItemsRV;
            RecyclerView countriesItemsRV = ViewBindings.findChildViewById(rootView, id);
            if (countriesItemsRV == null) {
                break missingId;
            }

            id = AppResources.id.countriesSectionVG;
            LinearLayoutCompat countriesSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (countriesSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.countriesWorldwideTV;
            TextView countriesWorldwideTV = ViewBindings.findChildViewById(rootView, id);
            if (countriesWorldwideTV == null) {
                break missingId;
            }

            id = AppResources.id.distanceSB;
            SeekBar distanceSB = ViewBindings.findChildViewById(rootView, id);
            if (distanceSB == null) {
                break missingId;
            }

            id = AppResources.id.distanceSectionVG;
            LinearLayoutCompat distanceSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (distanceSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.distanceValueTV;
            TextView distanceValueTV = ViewBindings.findChildViewById(rootView, id);
            if (distanceValueTV == null) {
                break missingId;
            }

            id = AppResources.id.dogsSB;
            SeekBar dogsSB = ViewBindings.findChildViewById(rootView, id);
            if (dogsSB == null) {
                break missingId;
            }

            id = AppResources.id.dogsSectionVG;
            LinearLayoutCompat dogsSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (dogsSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.dogsValueTV;
            TextView dogsValueTV = ViewBindings.findChildViewById(rootView, id);
            if (dogsValueTV == null) {
                break missingId;
            }

            // Each numbered switch is checked on its own. A layout that drops only drinking3S
            // still fails here, even though drinking0S to drinking2S were found.
            id = AppResources.id.drinking0S;
            SwitchCompat drinking0S = ViewBindings.findChildViewById(rootView, id);
            if (drinking0S == null) {
                break missingId;
            }

            id = AppResources.id.drinking1S;
            SwitchCompat drinking1S = ViewBindings.findChildViewById(rootView, id);
            if (drinking1S == null) {
                break missingId;
            }

            id = AppResources.id.drinking2S;
            SwitchCompat drinking2S = ViewBindings.findChildViewById(rootView, id);
            if (drinking2S == null) {
                break missingId;
            }

            id = AppResources.id.drinking3S;
            SwitchCompat drinking3S = ViewBindings.findChildViewById(rootView, id);
            if (drinking3S == null) {
                break missingId;
            }

            id = AppResources.id.drinkingSectionVG;
            LinearLayoutCompat drinkingSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (drinkingSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.expectation0S;
            SwitchCompat expectation0S = ViewBindings.findChildViewById(rootView, id);
            if (expectation0S == null) {
                break missingId;
            }

            id = AppResources.id.expectation1S;
            SwitchCompat expectation1S = ViewBindings.findChildViewById(rootView, id);
            if (expectation1S == null) {
                break missingId;
            }

            id = AppResources.id.expectation2S;
            SwitchCompat expectation2S = ViewBindings.findChildViewById(rootView, id);
            if (expectation2S == null) {
                break missingId;
            }

            id = AppResources.id.expectation3S;
            SwitchCompat expectation3S = ViewBindings.findChildViewById(rootView, id);
            if (expectation3S == null) {
                break missingId;
            }

            id = AppResources.id.expectationSectionVG;
            LinearLayoutCompat expectationSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (expectationSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.gender0S;
            SwitchCompat gender0S = ViewBindings.findChildViewById(rootView, id);
            if (gender0S == null) {
                break missingId;
            }

            id = AppResources.id.gender1S;
            SwitchCompat gender1S = ViewBindings.findChildViewById(rootView, id);
            if (gender1S == null) {
                break missingId;
            }

            id = AppResources.id.gender2S;
            SwitchCompat gender2S = ViewBindings.findChildViewById(rootView, id);
            if (gender2S == null) {
                break missingId;
            }

            id = AppResources.id.gender3S;
            SwitchCompat gender3S = ViewBindings.findChildViewById(rootView, id);
            if (gender3S == null) {
                break missingId;
            }

            id = AppResources.id.genderSectionVG;
            LinearLayoutCompat genderSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (genderSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.heightRB;
            RangeBar heightRB = ViewBindings.findChildViewById(rootView, id);
            if (heightRB == null) {
                break missingId;
            }

            id = AppResources.id.heightSectionVG;
            LinearLayoutCompat heightSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (heightSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.heightValueTV;
            TextView heightValueTV = ViewBindings.findChildViewById(rootView, id);
            if (heightValueTV == null) {
                break missingId;
            }

            id = AppResources.id.langsAddIV;
            ImageView langsAddIV = ViewBindings.findChildViewById(rootView, id);
            if (langsAddIV == null) {
                break missingId;
            }

            id = AppResources.id.langsAddVG;
            FrameLayout langsAddVG = ViewBindings.findChildViewById(rootView, id);
            if (langsAddVG == null) {
                break missingId;
            }

            id = AppResources.id.langsAnyTV;
            TextView langsAnyTV = ViewBindings.findChildViewById(rootView, id);
            if (langsAnyTV == null) {
                break missingId;
            }

            id = AppResources.id.langsItemsRV;
            RecyclerView langsItemsRV = ViewBindings.findChildViewById(rootView, id);
            if (langsItemsRV == null) {
                break missingId;
            }

            id = AppResources.id.langsSectionVG;
            LinearLayoutCompat langsSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (langsSectionVG == null) {
                break missingId;
            }

            // Only indices 0 to 2 are looked up for this group. A further marriageExp switch added
            // to the layout would stay unbound until a field, a parameter and a lookup are added
            // for it.
            id = AppResources.id.marriageExp0S;
            SwitchCompat marriageExp0S = ViewBindings.findChildViewById(rootView, id);
            if (marriageExp0S == null) {
                break missingId;
            }

            id = AppResources.id.marriageExp1S;
            SwitchCompat marriageExp1S = ViewBindings.findChildViewById(rootView, id);
            if (marriageExp1S == null) {
                break missingId;
            }

            id = AppResources.id.marriageExp2S;
            SwitchCompat marriageExp2S = ViewBindings.findChildViewById(rootView, id);
            if (marriageExp2S == null) {
                break missingId;
            }

            id = AppResources.id.marriageExpSectionVG;
            LinearLayoutCompat marriageExpSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (marriageExpSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.photosSB;
            SeekBar photosSB = ViewBindings.findChildViewById(rootView, id);
            if (photosSB == null) {
                break missingId;
            }

            id = AppResources.id.photosSectionVG;
            LinearLayoutCompat photosSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (photosSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.photosValueTV;
            TextView photosValueTV = ViewBindings.findChildViewById(rootView, id);
            if (photosValueTV == null) {
                break missingId;
            }

            id = AppResources.id.prioritiesGoldTV;
            TextView prioritiesGoldTV = ViewBindings.findChildViewById(rootView, id);
            if (prioritiesGoldTV == null) {
                break missingId;
            }

            id = AppResources.id.prioritiesItemsRV;
            RecyclerView prioritiesItemsRV = ViewBindings.findChildViewById(rootView, id);
            if (prioritiesItemsRV == null) {
                break missingId;
            }

            id = AppResources.id.prioritiesSectionVG;
            LinearLayoutCompat prioritiesSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (prioritiesSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.relStatus0S;
            SwitchCompat relStatus0S = ViewBindings.findChildViewById(rootView, id);
            if (relStatus0S == null) {
                break missingId;
            }

            id = AppResources.id.relStatus1S;
            SwitchCompat relStatus1S = ViewBindings.findChildViewById(rootView, id);
            if (relStatus1S == null) {
                break missingId;
            }

            id = AppResources.id.relStatus2S;
            SwitchCompat relStatus2S = ViewBindings.findChildViewById(rootView, id);
            if (relStatus2S == null) {
                break missingId;
            }

            id = AppResources.id.relStatus3S;
            SwitchCompat relStatus3S = ViewBindings.findChildViewById(rootView, id);
            if (relStatus3S == null) {
                break missingId;
            }

            id = AppResources.id.relStatusSectionVG;
            LinearLayoutCompat relStatusSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (relStatusSectionVG == null) {
                break missingId;
            }

            // Taken by cast rather than lookup, because findChildViewById never matches the root
            // itself. The cast throws ClassCastException if the root is another type. No break is
            // possible here, so id still holds relStatusSectionVG at this point.
            LinearLayoutCompat rootVG = (LinearLayoutCompat) rootView;

            // Lookups resume after the root cast. From here, id again tracks the view being
            // sought, so a missing selfIntroSectionVG is reported by its own name.
            id = AppResources.id.selfIntroSectionVG;
            LinearLayoutCompat selfIntroSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (selfIntroSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.selfIntroTextS;
            SwitchCompat selfIntroTextS = ViewBindings.findChildViewById(rootView, id);
            if (selfIntroTextS == null) {
                break missingId;
            }

            id = AppResources.id.selfIntroVideoS;
            SwitchCompat selfIntroVideoS = ViewBindings.findChildViewById(rootView, id);
            if (selfIntroVideoS == null) {
                break missingId;
            }

            id = AppResources.id.sexualOri0S;
            SwitchCompat sexualOri0S = ViewBindings.findChildViewById(rootView, id);
            if (sexualOri0S == null) {
                break missingId;
            }

            id = AppResources.id.sexualOri1S;
            SwitchCompat sexualOri1S = ViewBindings.findChildViewById(rootView, id);
            if (sexualOri1S == null) {
                break missingId;
            }

            id = AppResources.id.sexualOri2S;
            SwitchCompat sexualOri2S = ViewBindings.findChildViewById(rootView, id);
            if (sexualOri2S == null) {
                break missingId;
            }

            id = AppResources.id.sexualOri3S;
            SwitchCompat sexualOri3S = ViewBindings.findChildViewById(rootView, id);
            if (sexualOri3S == null) {
                break missingId;
            }

            id = AppResources.id.sexualOriSectionVG;
            LinearLayoutCompat sexualOriSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (sexualOriSectionVG == null) {
                break missingId;
            }

            id = AppResources.id.smoking0S;
            SwitchCompat smoking0S = ViewBindings.findChildViewById(rootView, id);
            if (smoking0S == null) {
                break missingId;
            }

            id = AppResources.id.smoking1S;
            SwitchCompat smoking1S = ViewBindings.findChildViewById(rootView, id);
            if (smoking1S == null) {
                break missingId;
            }

            id = AppResources.id.smoking2S;
            SwitchCompat smoking2S = ViewBindings.findChildViewById(rootView, id);
            if (smoking2S == null) {
                break missingId;
            }

            id = AppResources.id.smoking3S;
            SwitchCompat smoking3S = ViewBindings.findChildViewById(rootView, id);
            if (smoking3S == null) {
                break missingId;
            }

            // The fifth and last smoking switch. A layout with only four smoking switches fails
            // here even though every other group is complete.
            id = AppResources.id.smoking4S;
            SwitchCompat smoking4S = ViewBindings.findChildViewById(rootView, id);
            if (smoking4S == null) {
                break missingId;
            }

            id = AppResources.id.smokingSectionVG;
            LinearLayoutCompat smokingSectionVG = ViewBindings.findChildViewById(rootView, id);
            if (smokingSectionVG == null) {
                break missingId;
            }

            // Final lookup. Reaching the return below requires this and every earlier check to
            // pass.
            id = AppResources.id.topVG;
            LinearLayoutCompat topVG = ViewBindings.findChildViewById(rootView, id);
            if (topVG == null) {
                break missingId;
            }

            // Reached only once every lookup returned a view, so the constructor gets no null.
            // rootView is cast again for the first parameter, and that cast cannot fail because
            // the one at rootVG already succeeded.
            return new ActivityFiltersBinding((LinearLayoutCompat) rootView, ageRB, ageSectionVG,
                    ageValueTV, backVG, bodyBottomCoverV, bodySV, bodyTopCoverV, catsSB,
                    catsSectionVG, catsValueTV, childrenSB, childrenSectionVG, childrenValueTV,
                    countiresAddVG, countriesAddIV, countriesItemsRV, countriesSectionVG,
                    countriesWorldwideTV, distanceSB, distanceSectionVG, distanceValueTV, dogsSB,
                    dogsSectionVG, dogsValueTV, drinking0S, drinking1S, drinking2S, drinking3S,
                    drinkingSectionVG, expectation0S, expectation1S, expectation2S, expectation3S,
                    expectationSectionVG, gender0S, gender1S, gender2S, gender3S, genderSectionVG,
                    heightRB, heightSectionVG, heightValueTV, langsAddIV, langsAddVG, langsAnyTV,
                    langsItemsRV, langsSectionVG, marriageExp0S, marriageExp1S, marriageExp2S,
                    marriageExpSectionVG, photosSB, photosSectionVG, photosValueTV, prioritiesGoldTV,
                    prioritiesItemsRV, prioritiesSectionVG, relStatus0S, relStatus1S, relStatus2S,
                    relStatus3S, relStatusSectionVG, rootVG, selfIntroSectionVG, selfIntroTextS,
                    selfIntroVideoS, sexualOri0S, sexualOri1S, sexualOri2S, sexualOri3S,
                    sexualOriSectionVG, smoking0S, smoking1S, smoking2S, smoking3S, smoking4S,
                    smokingSectionVG, topVG);
        }
        // Runs only after a break. id is the last id assigned, which is the first one whose lookup
        // came back null. getResourceName turns it into the package:type/entry form, and throws
        // Resources.NotFoundException instead if the id is unknown to the resources.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws NullPointerException carrying the view's resource name, so the missing id can be
        // read from the stack trace. No partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns rootLayout with no lookup or check. It is non-null for any binding made through bind
     * or inflate.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootLayout;
    }
}
