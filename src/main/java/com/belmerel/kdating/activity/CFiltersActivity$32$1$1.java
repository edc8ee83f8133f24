/*
 * Handles the result of the height-range setAccountFilter request. Success only broadcasts
 * didChangeAccountFilter. Failure restores the cached minHeight and maxHeight from the
 * CFiltersActivity$32 task and broadcasts again. It then resets the height range bar pins and
 * label to those previous values.
 */
package com.belmerel.kdating.activity;

import com.appyvet.materialrangebar.RangeBar;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

final class CFiltersActivity$32$1$1 extends CWebApiClient.CallApiListener {
    public final CFiltersActivity$32$1 parentTask;

    public CFiltersActivity$32$1$1(CFiltersActivity$32$1 runnable) {
        this.parentTask = runnable;
    }

    @Override
    public void webApiClientApiOk(Object obj) {
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
    }

    @Override
    public void webApiClientApiUnsuccessful() {
        // The activity reference and the previous range both live on the timer task two levels up.
        CFiltersActivity filtersActivity = (CFiltersActivity) this.parentTask.parentTask.activityRef.get();

        if (CUtil.isActivityInvalid(filtersActivity) || filtersActivity.binding == null) {
            return;
        }

        // キャッシュ更新
        filtersActivity.signinOk.accountFilter.minHeight = this.parentTask.parentTask.previousMinHeight;
        filtersActivity.signinOk.accountFilter.maxHeight = this.parentTask.parentTask.previousMaxHeight;

        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);

        // サーバーの設定に合わせてUIを戻す
        RangeBar rangeBar = filtersActivity.binding.heightRB;
        float minValue = this.parentTask.parentTask.previousMinHeight;
        float maxValue = this.parentTask.parentTask.previousMaxHeight;
        // -1 is stored for no upper limit and is drawn at the bar's last tick; for example, a
        // previous 150 and -1 place the pins at 150 and getTickEnd().
        if (maxValue == -1) {
            maxValue = rangeBar.getTickEnd();
        }
        rangeBar.setRangePinsByValue(minValue, maxValue);

        // ラベル再設定
        CFiltersActivity$32 parentTask = this.parentTask.parentTask;
        // The label receives the stored previous values, -1 included, rather than the pin values.
        filtersActivity.updateHeightLabel(parentTask.previousMinHeight, parentTask.previousMaxHeight);
    }
}
