/*
 * Turns the view tree of the activity_add_question layout into one object with a typed final field
 * for each required view, so callers reach every view without their own lookups. Both inflate
 * overloads build the tree and pass its root to bind. bind searches the root's descendants by id,
 * one after another, and calls the constructor only after all fifteen searches succeed. The first
 * search that comes back null stops the chain with a NullPointerException naming that id, so every
 * field of a binding returned by bind or inflate holds a non-null view, and no field changes
 * afterwards.
 */
package com.belmerel.kdating.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.control.CScrollView;

public final class ActivityAddQuestionBinding implements ViewBinding {
    /**
     * The layout's root element; bind passes the same object here and as rootVG, so for a binding
     * built by bind both fields name one view.
     */
    public final LinearLayoutCompat rootView;

    public final
    @NonNull LinearLayoutCompat answerSectioVG;

    public final
    @NonNull FrameLayout backVG;

    /**
     * Typed as plain View, like bodyTopCoverV, so an element of any view class with this id
     * satisfies bind; only its presence is checked.
     */
    public final
    @NonNull View bodyBottomCoverV;

    /**
     * Typed as the app's CScrollView, so the element with this id must be that class or a
     * subclass; any other type makes bind throw ClassCastException at the lookup instead of the
     * missing-view message.
     */
    public final
    @NonNull CScrollView bodySV;

    public final
    @NonNull View bodyTopCoverV;

    public final
    @NonNull TextView doneTV;

    public final
    @NonNull FrameLayout noIconVG;

    public final
    @NonNull TextView noTextTV;

    public final
    @NonNull TextView numLeftCharsTV;

    public final
    @NonNull EditText questionBodyET;

    public final
    @NonNull LinearLayoutCompat questionBodySectioVG;
    /**
     * Never searched by id: bind gets it by casting the root, because findChildViewById looks only
     * below the root and would not match the root's own id.
     */
    @NonNull
    public final LinearLayoutCompat rootVG;

    public final
    @NonNull TextView titleTV;

    public final
    @NonNull LinearLayoutCompat topVG;

    public final
    @NonNull FrameLayout yesIconVG;

    public final
    @NonNull TextView yesTextTV;

    /**
     * Stores each argument as given, with no null or type checks, so the non-null guarantee holds
     * only for instances built by bind. Five parameters are TextView and five are
     * LinearLayoutCompat, so swapping two of the same type still compiles and binds the wrong
     * views.
     */
    public ActivityAddQuestionBinding(
            final LinearLayoutCompat rootView,
            final LinearLayoutCompat answerSectioVG,
            final FrameLayout backVG,
            final View bodyBottomCoverV,
            final CScrollView bodySV,
            final View bodyTopCoverV,
            final TextView doneTV,
            final FrameLayout noIconVG,
            final TextView noTextTV,
            final TextView numLeftCharsTV,
            final EditText questionBodyET,
            final LinearLayoutCompat questionBodySectioVG,
            final LinearLayoutCompat rootVG,
            final TextView titleTV,
            final LinearLayoutCompat topVG,
            final FrameLayout yesIconVG,
            final TextView yesTextTV
    ) {
        this.rootView = rootView;
        this.answerSectioVG = answerSectioVG;
        this.backVG = backVG;
        this.bodyBottomCoverV = bodyBottomCoverV;
        this.bodySV = bodySV;
        this.bodyTopCoverV = bodyTopCoverV;
        this.doneTV = doneTV;
        this.noIconVG = noIconVG;
        this.noTextTV = noTextTV;
        this.numLeftCharsTV = numLeftCharsTV;
        this.questionBodyET = questionBodyET;
        this.questionBodySectioVG = questionBodySectioVG;
        this.rootVG = rootVG;
        this.titleTV = titleTV;
        this.topVG = topVG;
        this.yesIconVG = yesIconVG;
        this.yesTextTV = yesTextTV;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() { return rootView; }

    /**
     * Passes a null parent, so LayoutInflater does not apply the root element's layout_ attributes
     * and the returned root has no layout parameters until it is added somewhere.
     */
    @NonNull
    public static ActivityAddQuestionBinding inflate(final @NonNull LayoutInflater inflater) { return inflate(inflater, null, false); }

    @NonNull
    public static ActivityAddQuestionBinding inflate(
            final @NonNull LayoutInflater inflater,
            final @Nullable ViewGroup parent,
            final boolean attachToParent
    ) {
        // Passes false even when attachToParent is true: with true, LayoutInflater returns the
        // parent instead of the inflated root, and bind needs the layout's own root. A non-null
        // parent is still passed so the root gets layout parameters built from its layout_
        // attributes.
        View root = inflater.inflate(AppResources.layout.activity_add_question, parent, false);
        // attachToParent true with a null parent throws NullPointerException here. The root is
        // added before bind runs, so if bind then throws, the root stays attached to the parent.
        if (attachToParent) { parent.addView(root); }
        return bind(root);
    }

    @NonNull
    public static ActivityAddQuestionBinding bind(final @NonNull View root) {
        // id always holds the id being looked up, so when the chain stops it names the view that
        // was missing. Lookups go in character-code order of the field names, not layout position:
        // with noIconVG absent, the six lookups before it succeed, the seventh fails, and no later
        // view is searched.
        int id = AppResources.id.answerSectioVG;
        LinearLayoutCompat answerSectioVG = ViewBindings.findChildViewById(root, id);
        if (answerSectioVG != null) {
            id = AppResources.id.backVG;
            FrameLayout backVG = ViewBindings.findChildViewById(root, id);
            if (backVG != null) {
                id = AppResources.id.bodyBottomCoverV;
                View bodyBottomCoverV = ViewBindings.findChildViewById(root, id);
                if (bodyBottomCoverV != null) {
                    id = AppResources.id.bodySV;
                    CScrollView bodySV = ViewBindings.findChildViewById(root, id);
                    if (bodySV != null) {
                        id = AppResources.id.bodyTopCoverV;
                        View bodyTopCoverV = ViewBindings.findChildViewById(root, id);
                        if (bodyTopCoverV != null) {
                            id = AppResources.id.doneTV;
                            TextView doneTV = ViewBindings.findChildViewById(root, id);
                            if (doneTV != null) {
                                id = AppResources.id.noIconVG;
                                FrameLayout noIconVG = ViewBindings.findChildViewById(root, id);
                                if (noIconVG != null) {
                                    id = AppResources.id.noTextTV;
                                    TextView noTextTV = ViewBindings.findChildViewById(root, id);
                                    if (noTextTV != null) {
                                        id = AppResources.id.numLeftCharsTV;
                                        TextView numLeftCharsTV = ViewBindings.findChildViewById(root, id);
                                        if (numLeftCharsTV != null) {
                                            id = AppResources.id.questionBodyET;
                                            EditText questionBodyET = ViewBindings.findChildViewById(root, id);
                                            if (questionBodyET != null) {
                                                id = AppResources.id.questionBodySectioVG;
                                                LinearLayoutCompat questionBodySectioVG = ViewBindings.findChildViewById(root, id);
                                                if (questionBodySectioVG != null) {
                                                    // Reached only after the eleven lookups above
                                                    // succeed, so a missing earlier view is reported
                                                    // before a root that is not a LinearLayoutCompat
                                                    // makes this cast throw ClassCastException.
                                                    LinearLayoutCompat rootVG = (LinearLayoutCompat)root;
                                                    id = AppResources.id.titleTV;
                                                    TextView titleTV = ViewBindings.findChildViewById(root, id);
                                                    if (titleTV != null) {
                                                        id = AppResources.id.topVG;
                                                        LinearLayoutCompat topVG = ViewBindings.findChildViewById(root, id);
                                                        if (topVG != null) {
                                                            id = AppResources.id.yesIconVG;
                                                            FrameLayout yesIconVG = ViewBindings.findChildViewById(root, id);
                                                            if (yesIconVG != null) {
                                                                id = AppResources.id.yesTextTV;
                                                                TextView yesTextTV = ViewBindings.findChildViewById(root, id);
                                                                if (yesTextTV != null) {
                                                                    // All fifteen searched views were found; root is
                                                                    // cast again for rootView, giving the binding two
                                                                    // fields for the same object.
                                                                    return new ActivityAddQuestionBinding(
                                                                            (LinearLayoutCompat)root,
                                                                            answerSectioVG,
                                                                            backVG,
                                                                            bodyBottomCoverV,
                                                                            bodySV,
                                                                            bodyTopCoverV,
                                                                            doneTV,
                                                                            noIconVG,
                                                                            noTextTV,
                                                                            numLeftCharsTV,
                                                                            questionBodyET,
                                                                            questionBodySectioVG,
                                                                            rootVG,
                                                                            titleTV,
                                                                            topVG,
                                                                            yesIconVG,
                                                                            yesTextTV
                                                                    );
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full package:type/entry resource name, so
        // the message names the missing view's resource rather than a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
