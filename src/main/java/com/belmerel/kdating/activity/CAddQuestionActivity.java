/*
 * Screen where the user writes a short question, picks yes or no, and sends it to the server.
 * onCreate reads Options from the intent, binds the views, and attaches one shared click listener
 * and a text watcher; these, updateAnswerViews and updateDoneTV all read the shared binding and
 * selectedAnswerCode. Done is enabled only once the body is valid and an answer is chosen. A
 * successful "addQuestion" call updates the cached account and completion percent, returns
 * RESULT_OK action data, broadcasts a local message and finishes.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityAddQuestionBinding;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CAddQuestionActivity extends CBaseActivity {

    /**
     * Code placed in the ActionData returned to the caller; addButtonClicked is the only one
     * defined.
     */
    public static final class ActionCode {

        public static final int addButtonClicked = 1;
    }

    /**
     * Result payload handed to setActionData; it carries back the same Options the screen was
     * opened with.
     */
    public static class ActionData extends CBaseActivity.ActionData {

        public final Options options;

        public ActionData(int setActionDataCode, @NonNull Options options) {
            super(setActionDataCode);
            this.options = options;
        }
    }

    /**
     * Has no fields; onCreate only checks that one arrived in the intent.
     */
    public static class Options implements Serializable {
    }

    public Options options;

    @Override
    public void onDestroy() {
        // Clearing binding makes the click listener, the text watcher and the API callback return
        // early if they fire after destruction, since each checks binding for null.
        this.options = null;

        this.binding = null;

        super.onDestroy();
    }

    public ActivityAddQuestionBinding binding;

    /**
     * Null until the user picks an answer; the click branches set 0 for yes and 1 for no.
     */
    public Integer selectedAnswerCode;

    /**
     * One listener serves all six clickable views and tells them apart by identity; it holds the
     * activity weakly so a pending click does not keep it alive.
     */
    public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
        final WeakReference<CAddQuestionActivity> activityRef;

        {
            this.activityRef = new WeakReference<>(CAddQuestionActivity.this);
        }

        @Override
        public final void onSingleClick(View v) {
            final CAddQuestionActivity activity = this.activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            if (v == activity.binding.backVG) {
                activity.finish();
                overridePendingTransition(activity, false);
            } else if (v == activity.binding.doneTV) {
                // Separate weak reference for the API callback, which may arrive after the
                // activity is gone.
                final WeakReference<CAddQuestionActivity> reference = new WeakReference<>(activity);

                CUtil.hideSoftKeyboard(activity);

                String s = activity.binding.questionBodyET.getText().toString().trim();
                // These checks rely on updateDoneTV keeping doneTV disabled until the body is
                // valid and an answer is set; if that ever changes, a click here throws instead of
                // sending.
                if (CUtil.isEmptyStr(s, false)) {
                    throw new AssertionError("CUtil.isEmptyStr(body, false)");
                }

                if (activity.selectedAnswerCode == null) {
                    throw new AssertionError("this.selectedAnswerCode is null.");
                }

                CApiModel.AddQuestionParam addQuestionParam = new CApiModel.AddQuestionParam();
                addQuestionParam.body = s;
                addQuestionParam.answerCode = activity.selectedAnswerCode;

                CWebApiClient.getInstance().callApi("addQuestion", addQuestionParam, CApiModel.AddQuestionOk.class, new CWebApiClient.CallApiListener() {
                    @Override
                    public final void webApiClientApiOk(Object r) {
                        final CAddQuestionActivity activity = reference.get();
                        if (CUtil.isActivityInvalid(activity)) {
                            return;
                        }

                        if (activity.binding == null) {
                            return;
                        }

                        CApiModel.AddQuestionOk responseOk = (CApiModel.AddQuestionOk) r;

                        // If either the cached sign-in result or the account is missing, the
                        // screen stays open and no result is reported.
                        CApiModel.SigninOk mySigninOk = CData.getInstance().getSigninOk();
                        if (mySigninOk == null) {
                            return;
                        }

                        CAccount myCAccount = CData.getInstance().getMyAccount();
                        if (myCAccount == null) {
                            return;
                        }

                        myCAccount.addQuestion(responseOk);
                        // The cached percent is updated before the local message goes out, so
                        // receivers of that message read the new value.
                        mySigninOk.profileCompletionPercent = responseOk.profileCompletionPercent;

                        activity.setActionData(new ActionData(ActionCode.addButtonClicked, activity.options), Activity.RESULT_OK);
                        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
                        activity.finish();
                        overridePendingTransition(activity, false);
                    }
                }, true, true, 0, activity, null);
            } else if (v == activity.binding.yesIconVG || v == activity.binding.yesTextTV) {
                CUtil.hideSoftKeyboard(activity);
                // Picking yes hides the keyboard, then repaints both answer buttons and
                // re-evaluates whether done can be pressed.
                activity.selectedAnswerCode = 0;
                activity.updateAnswerViews();
                activity.updateDoneTV();
            } else if (v == activity.binding.noIconVG || v == activity.binding.noTextTV) {
                CUtil.hideSoftKeyboard(activity);
                // Same flow as yes, with answer code 1.
                activity.selectedAnswerCode = 1;
                activity.updateAnswerViews();
                activity.updateDoneTV();
            }
        }
    };

    /**
     * Uses the trimmed text, so a body of only spaces counts as empty; when disabled, doneTV is
     * also dimmed to 25% alpha.
     */
    public final void updateDoneTV() {
        String s = binding.questionBodyET.getText().toString().trim();

        if (CUtil.isValidQuestionBody(s) == false || this.selectedAnswerCode == null) {
            binding.doneTV.setEnabled(false);
            binding.doneTV.setAlpha(0.25f);
        } else {
            binding.doneTV.setEnabled(true);
            binding.doneTV.setAlpha(1f);
        }
    }

    /**
     * The chosen answer's button is disabled and coloured (success for yes, error for no) so
     * clicking it again does nothing, while the other stays enabled in the neutral colour; with no
     * choice both are neutral.
     */
    public final void updateAnswerViews() {
        if (this.selectedAnswerCode != null && this.selectedAnswerCode == 0) {
            binding.yesIconVG.setEnabled(false);
            binding.yesTextTV.setEnabled(false);
            binding.yesIconVG.setBackgroundResource(AppResources.drawable.activity_question_yesnoiconvg_background_success);
            binding.yesTextTV.setTextColor(getColor(AppResources.color.successColor));
        } else {
            binding.yesIconVG.setEnabled(true);
            binding.yesTextTV.setEnabled(true);
            binding.yesIconVG.setBackgroundResource(AppResources.drawable.activity_question_yesnoiconvg_background_neutral2);
            binding.yesTextTV.setTextColor(getColor(AppResources.color.neutral2Color));
        }

        if (this.selectedAnswerCode != null && this.selectedAnswerCode == 1) {
            binding.noIconVG.setEnabled(false);
            binding.noTextTV.setEnabled(false);
            binding.noIconVG.setBackgroundResource(AppResources.drawable.activity_question_yesnoiconvg_background_error);
            binding.noTextTV.setTextColor(getColor(AppResources.color.errorColor));
        } else {
            binding.noIconVG.setEnabled(true);
            binding.noTextTV.setEnabled(true);
            binding.noIconVG.setBackgroundResource(AppResources.drawable.activity_question_yesnoiconvg_background_neutral2);
            binding.noTextTV.setTextColor(getColor(AppResources.color.neutral2Color));
        }
    }

    @Override
    public void onBackPressed() {
        // As task root the default back handling runs; otherwise the screen finishes with the
        // slide-out animation.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without options the screen cannot work, so the app goes back to its initial activity and
        // nothing else is set up.
        this.options = (Options) getOptionsFromIntent();
        if (this.options == null) {
            CUtil.switchToInitialActivity(this);
            return;
        }

        final WeakReference<CAddQuestionActivity> reference = new WeakReference<>(this);

        binding = ActivityAddQuestionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // If setup fails, no listeners are attached and the views stay inert.
        if (setup(binding.rootVG, binding.rootVG, true) == false) {
            return;
        }

        binding.backVG.setOnClickListener(singleClickListener);
        binding.doneTV.setOnClickListener(singleClickListener);
        binding.yesIconVG.setOnClickListener(singleClickListener);
        binding.yesTextTV.setOnClickListener(singleClickListener);
        binding.noIconVG.setOnClickListener(singleClickListener);
        binding.noTextTV.setOnClickListener(singleClickListener);

        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);

        // The limit of 100 also drives the counter below: for example 37 typed characters show 63
        // left.
        CUtil.setEditTextMaxLength(binding.questionBodyET, 100);
        binding.questionBodyET.addTextChangedListener(new TextWatcher() {
            @Override
            public final void afterTextChanged(Editable e) {
                final CAddQuestionActivity activity = reference.get();
                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {
                    return;
                }

                // Counts the untrimmed text, matching the edit box limit rather than the trimmed
                // body that is sent.
                int n = 100 - activity.binding.questionBodyET.getText().toString().length();
                activity.binding.numLeftCharsTV.setText(String.valueOf(n));

                activity.updateDoneTV();
            }

            @Override
            public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public final void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // The watcher fires only on later edits, so the counter and button states are set once
        // here.
        int n = 100 - binding.questionBodyET.getText().toString().length();
        binding.numLeftCharsTV.setText(String.valueOf(n));

        updateAnswerViews();
        updateDoneTV();
    }

    /**
     * Static so callbacks holding the activity only through a weak reference can use it; cameIn
     * true slides this screen in from the right, false slides it out to the right.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean cameIn) {
        if (cameIn) {
            activity.overridePendingTransition(AppResources.anim.slide_in_from_right, AppResources.anim.nothing);
        } else {
            activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_right);
        }
    }
}
