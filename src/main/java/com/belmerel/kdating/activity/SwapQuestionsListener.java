/*
 * Applies a successful swap-questions reply. It exchanges the display weights of the two questions
 * chosen by drag and drop, re-sorts the signed-in account's question list, and redraws the
 * questions screen.
 */
package com.belmerel.kdating.activity;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;

class SwapQuestionsListener extends CWebApiClient.CallApiListener {

    public final WeakReference<CQuestionsActivity> activityRef;
    /**
     * These are the question objects that findQuestion took from the account list, so changing
     * their weights changes the list entries themselves.
     */
    public final CApiModel.Question srcQuestion;
    public final CApiModel.Question dstQuestion;

    @Override
    public void webApiClientApiOk(Object replyObj) {

        final CQuestionsActivity activity = activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }

        // Once onDestroy has cleared binding the reply is ignored, and the local weights stay as
        // they were.
        if (activity.binding == null) {
            return;
        }

        final CAccount acc = CData.getInstance().getMyAccount();
        if (acc == null) {
            return;
        }

        // swap display weight
        int tmp = srcQuestion.displayWeight;
        // The weights are exchanged only after the server replies OK: source weight 1 and
        // destination weight 4 become 4 and 1.
        srcQuestion.displayWeight = dstQuestion.displayWeight;
        dstQuestion.displayWeight = tmp;

        // re-sort the question list
        acc.sortQuestionList();

        activity.binding.itemsRV.getAdapter().notifyDataSetChanged();
    }

    public SwapQuestionsListener(
            @NonNull final WeakReference<CQuestionsActivity> activityRef,
            @NonNull final CApiModel.Question srcQuestion,
            @NonNull final CApiModel.Question dstQuestion
            ) {
        this.activityRef = activityRef;
        this.srcQuestion = srcQuestion;
        this.dstQuestion = dstQuestion;
    }
}
