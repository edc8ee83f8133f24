/*
 * Edits one of the user's stored questions: its body text and a yes/no answer. onCreate reads
 * Options from the intent and finds the non-deleted question with the same id in the cached
 * account's question list. It fills the editor from that question and wires the click listener.
 * Text edits and answer taps keep the remaining-character counter, the answer buttons and the Done
 * button's state in step. Done either closes right away when nothing changed, or sends a
 * setQuestion request. On success that request updates the cached question in place and returns
 * action data with RESULT_OK. Every close goes through finish() followed by the slide-out
 * transition.
 */
package com.belmerel.kdating.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.databinding.ActivityEditQuestionBinding;
import com.belmerel.kdating.model.CAccount;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class CEditQuestionActivity extends CBaseActivity {

    // +--------+
    // | Static |
    // +--------+

    public static void overridePendingTransition(@NonNull final AppCompatActivity activity, final boolean isCreating) {

        // When opening, the new screen slides in from the right over a still background. When
        // closing, it slides out to the right.
        if (isCreating) {

            activity.overridePendingTransition(
                    AppResources.anim.slide_in_from_right,
                    AppResources.anim.nothing
            );

        } else {

            activity.overridePendingTransition(
                    AppResources.anim.nothing,
                    AppResources.anim.slide_out_to_right
            );
        }
    }

    // +-----------+
    // | Constants |
    // +-----------+

    public static final class ActionCode {

        /**
         * The action code set on the result after a successful save.
         */
        public static final int addButtonClicked = 1;
    }

    // +-----------+
    // | Inner Classes |
    // +-----------+

    public static class Options implements Serializable {

        // @-- Public Final (Config) 설정

        public final CApiModel.Question question;

        // @-- Constructors

        public Options(@NonNull final CApiModel.Question question) {

            // onCreate uses only this question's id, to find the live entry in the cached question
            // list.
            this.question = question;
        }
    }

    public static class ActionData extends CBaseActivity.ActionData {

        // @-- Config

        public final Options options;

        // @-- Constructors

        public ActionData(final int          actionCode,
                          @NonNull final Options options) {

            super(actionCode);

            this.options = options;
        }
    }

    // +------------+
    // | Field |
    // +------------+

    public Options                   options;
    /**
     * Null before onCreate inflates the layout and again after onDestroy. Callbacks check it
     * before touching views.
     */
    public ActivityEditQuestionBinding binding;
    /**
     * Points at the entry inside the cached account's question list, so assigning its fields
     * changes the cached data itself.
     */
    public CApiModel.Question selectedQuestion;
    /**
     * 0 means yes, 1 means no, and null means no answer is chosen.
     */
    public Integer                   selectedAnswerCode;

    // +----------------+
    // | Event Listener |
    // +----------------+

    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {

        // A weak reference keeps the listener from holding the activity alive.
        public final WeakReference<CEditQuestionActivity>activityRef = new WeakReference<>(CEditQuestionActivity.this);

        @Override
        public final void onSingleClick(View view) {

            final CEditQuestionActivity activity;

            activity = activityRef.get();

            // @-- bgn

            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            // @-- Check

            if (view == activity.binding.backVG) {

                // Finish this activity

                activity.finish();
                // The transition is overridden right after finish() so that closing uses the
                // slide-out animation.
                overridePendingTransition(activity, false);

                return;

            } else if (view == activity.binding.doneTV) {

                // The API listener captures this weak reference so a pending request does not keep
                // the activity alive.
                final WeakReference<CEditQuestionActivity>  activityRef;
                final String                    questionBody;
                final CApiModel.SetQuestionParam                 param;

                // @-- bgn

                activityRef = new WeakReference<>(activity);

                // Stays null when onCreate returned early because the account or its question list
                // was missing. In that case Done does nothing.
                if (activity.selectedQuestion == null) {
                    return;
                }

                CUtil.hideSoftKeyboard(activity);

                // Get questionBody

                questionBody = activity.binding.questionBodyET.getText().toString().trim();

                // Done is enabled only after updateDoneButton accepted the trimmed body and saw a
                // non-null answer. An empty body or a missing answer here is therefore treated as
                // impossible.
                if (CUtil.isEmptyStr(questionBody, false)) {

                    throw new AssertionError("CUtil.isEmptyStr(body, false)");
                }

                if (activity.selectedAnswerCode == null) {

                    throw new AssertionError("this.selectedAnswerCode is null.");
                }

                // When both the trimmed body and the answer match the stored question, the screen
                // closes without a request and without setting any action data.
                if (activity.selectedQuestion.body.equals(questionBody) && activity.selectedQuestion.answerCode == activity.selectedAnswerCode) {

                    // @-- Nothing changed

                    // Finish this activity

                    activity.finish();
                    overridePendingTransition(activity, false);

                    return;
                }

                param = new CApiModel.SetQuestionParam();

                // The request names the question by its current id and sends the trimmed body and
                // the chosen answer code.
                param.questionId = activity.selectedQuestion.id;
                param.body       = questionBody;
                param.answerCode = activity.selectedAnswerCode;

                CWebApiClient.getInstance().callApi("setQuestion",
                                                           param,
                                                           CApiModel.SetQuestionOk.class,
                                                           new CWebApiClient.CallApiListener() {

                                                               @Override
                                                               public final void webApiClientApiOk(Object apiOk) {

                                                                   final CEditQuestionActivity activity;

                                                                   activity = activityRef.get();

                                                                   // @-- bgn

                                                                   if (CUtil.isActivityInvalid(activity)) {
                                                                       return;
                                                                   }

                                                                   if (activity.binding == null) {
                                                                       return;
                                                                   }

                                                                   // @-- Update data

                                                                   final CApiModel.SetQuestionOk setQuestionApiOk;

                                                                   setQuestionApiOk = (CApiModel.SetQuestionOk) apiOk;

                                                                   // The reply supplies a new id, which replaces the
                                                                   // old one. All three assignments change the shared
                                                                   // cached question, so other screens reading the
                                                                   // account see the edit.
                                                                   activity.selectedQuestion.id         = setQuestionApiOk.newQuestionId;
                                                                   activity.selectedQuestion.body       = questionBody;
                                                                   activity.selectedQuestion.answerCode = activity.selectedAnswerCode;

                                                                   // Return an action data and finish this activity

                                                                   activity.setActionData(new ActionData(ActionCode.addButtonClicked, activity.options), RESULT_OK);

                                                                   activity.finish();
                                                                   overridePendingTransition(activity, false);
                                                               }
                                                           },
                                                           true,
                                                           true,
                                                           0,
                                                           activity,
                                                           null);

                return;

            } else if (view == activity.binding.yesIconVG || view == activity.binding.yesTextTV) {

                // @-- Answer Yes

                CUtil.hideSoftKeyboard(activity);

                // Hiding the keyboard first keeps the answer buttons visible. Yes is stored as 0,
                // and both the buttons and Done are then refreshed.
                activity.selectedAnswerCode = 0;

                activity.updateAnswerButtons();
                activity.updateDoneButton();

                return;

            } else if (view == activity.binding.noIconVG || view == activity.binding.noTextTV) {

                // @-- Answer No

                CUtil.hideSoftKeyboard(activity);

                // No is stored as 1.
                activity.selectedAnswerCode = 1;

                activity.updateAnswerButtons();
                activity.updateDoneButton();

                return;
            }
        }
    };

    // +------------------+
    // | Public Overrides |
    // +------------------+

    @Override
    public void onBackPressed() {

        // As the task root there is no screen beneath to slide back to, so the default back
        // handling runs. Otherwise the screen closes with the slide-out transition.
        if (isTaskRoot()) {

            super.onBackPressed();
            return;
        }

        // Finish this activity

        finish();
        overridePendingTransition(this, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WeakReference<CEditQuestionActivity> activityRef;

        // Missing options send the app back to its initial activity.
        options = (Options) getOptionsFromIntent();

        if (options == null) {

            // Return to initial activity due to abnormal status
            CUtil.switchToInitialActivity(this);
            return;
        }

        if (options.question == null) {

            throw new AssertionError("this.options.question is null.");
        }

        // @-- Set up

        activityRef = new WeakReference<>(this);

        binding = ActivityEditQuestionBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // If the base setup fails, no listeners are attached and nothing is filled in.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        binding.backVG.setOnClickListener(clickListener);
        binding.doneTV.setOnClickListener(clickListener);

        binding.yesIconVG.setOnClickListener(clickListener);
        binding.yesTextTV.setOnClickListener(clickListener);

        binding.noIconVG.setOnClickListener(clickListener);
        binding.noTextTV.setOnClickListener(clickListener);

        // Get myAccount

        final CAccount              myAccount;

        myAccount = CData.getInstance().getMyAccount();

        // The listeners are already attached at this point. With no account or question list the
        // editor stays empty, and Done later returns early because selectedQuestion is still null.
        if (myAccount == null) {
            return;
        }

        if (myAccount.apiModel.questionList == null) {
            return;
        }

        // @-- Update view

        binding.bodySV.setup(true,
                                                             binding.bodyTopCoverV,
                                                             true,
                                                             binding.bodyBottomCoverV,
                                                             null,
                                                             null,
                                                             null);

        // Get the question to edit

        for (CApiModel.Question loopQuestion : myAccount.apiModel.questionList) {

            // Deleted questions are skipped even when their id matches.
            if (loopQuestion.isDeleted) {
                continue;
            }

            if (loopQuestion.id.equals(options.question.id)) {

                selectedQuestion = loopQuestion;
                break;
            }
        }

        if (selectedQuestion == null) {

            throw new AssertionError("this.question is null.");
        }

        binding.questionBodyET.setText(selectedQuestion.body);

        // The stored answer becomes the starting selection. The Done handler compares against it
        // to detect an unchanged edit.
        selectedAnswerCode = selectedQuestion.answerCode;

        // Limit the question body to 100 characters

        CUtil.setEditTextMaxLength(binding.questionBodyET, 100);

        binding.questionBodyET.addTextChangedListener(new TextWatcher() {

            @Override
            public final void beforeTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            @Override
            public final void afterTextChanged(Editable editable) {

                final CEditQuestionActivity activity;

                activity = activityRef.get();

                if (CUtil.isActivityInvalid(activity)) {
                    return;
                }

                if (activity.binding == null) {

                    return;
                }

                // The counter uses the untrimmed length, while Done checks the trimmed text. For
                // example, "  hi " counts as 5 and shows 95.
                activity.binding.numLeftCharsTV.setText(
                        String.valueOf(
                                100 - activity.binding.questionBodyET.getText().toString().length()));

                activity.updateDoneButton();
            }
        });

        // Show the number of left characters

        binding.numLeftCharsTV.setText(
                String.valueOf(
                        100 - binding.questionBodyET.getText().toString().length()));

        updateAnswerButtons();

        updateDoneButton();
    }

    @Override
    public void onDestroy() {

        // With binding cleared, a request still in flight returns early instead of touching
        // destroyed views.
        options = null;
        binding = null;

        super.onDestroy();
    }

    // +---------+
    // | Methods |
    // +---------+

    public final void updateDoneButton() {

        // "selectedAnswerCode is not null" is checked below.

        boolean isValidQuestionData;
        String  questionBody;

        // Trimming means text made only of spaces is judged as if it were empty.
        questionBody = binding.questionBodyET.getText().toString().trim();

        // Done is enabled only when the trimmed body passes isValidQuestionBody and an answer is
        // chosen.
        isValidQuestionData = CUtil.isValidQuestionBody(questionBody) && selectedAnswerCode != null;

        if (isValidQuestionData) {

            binding.doneTV.setEnabled(true);
            binding.doneTV.setAlpha(1.0f);

        } else {

            binding.doneTV.setEnabled(false);
            // The disabled Done button is dimmed to a quarter opacity.
            binding.doneTV.setAlpha(0.25f);
        }
    }

    public final void updateAnswerButtons() {

        // 0 is the "yes" answer

        if(selectedAnswerCode != null && selectedAnswerCode == 0){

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

        // 1 is the "no" answer

        if(selectedAnswerCode != null && selectedAnswerCode == 1){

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
}
