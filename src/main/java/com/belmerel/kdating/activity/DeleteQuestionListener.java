/*
 * Handles a successful delete-question reply. It removes the question with the stored id from the
 * signed-in account's list, renumbers the display weights, refreshes the questions screen, and
 * publishes any new profile completion percent. The reply is ignored when the activity is invalid
 * or its binding is null.
 */
package com.belmerel.kdating.activity;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;

class DeleteQuestionListener extends CWebApiClient.CallApiListener {

    /**
     * Held weakly so that a pending request does not keep a closed screen alive.
     */
    public final WeakReference<CQuestionsActivity> activityRef;
    public final BigInteger questionId;

    @Override
    public void webApiClientApiOk(Object replyObj) {
        final CQuestionsActivity activity = activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        if (activity.binding == null) {
            return;
        }

        final CApiModel.DelQuestionOk ok = (CApiModel.DelQuestionOk) replyObj;
        final CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) {
            return;
        }

        final CAccount acc = CData.getInstance().getMyAccount();
        if (acc == null) {
            return;
        }

        if (CUtil.isEmpty(acc.apiModel.questionList)) {
            return;
        }

        // Removing inside the for-each is followed at once by break, so the iterator never
        // advances after the change. Only the first matching id is removed.
        int index = 0;
        for (CApiModel.Question q : acc.apiModel.questionList) {
            if (q.id.equals(questionId)) {
                acc.apiModel.questionList.remove(index);
                break;
            }

            index++;
        }

        // update weight
        index = 0;
        // Weights are rewritten as 0..n-1 in list order, which closes the gap: weights 0,1,2 with
        // the middle one deleted become 0,1. This runs even when no id matched.
        for (CApiModel.Question item : acc.apiModel.questionList) {
            item.displayWeight = index++;
        }

        activity.updateQuestionCounts();
        activity.binding.itemsRV.getAdapter().notifyDataSetChanged();

        // A null percent leaves the stored value unchanged and sends no message.
        if (ok.profileCompletionPercent != null) {
            signinOk.profileCompletionPercent = ok.profileCompletionPercent;
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        }
    }

    public DeleteQuestionListener(
            @NonNull final WeakReference<CQuestionsActivity> activityRef,
            @NonNull final BigInteger questionId
    ) {
        this.activityRef = activityRef;
        this.questionId = questionId;
    }
}
