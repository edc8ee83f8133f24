/*
 * Turns user drags of the introvert/extrovert slider into profile values and schedules a debounced
 * save. Each user change writes introvertPercent from the slider and extrovertPercent as 100 minus
 * it, refreshes the slider view, and replaces any pending save timer with a new one that runs a
 * task 300 ms later. That task gets the new values and the previous ones.
 */
package com.belmerel.kdating.activity;

import android.widget.SeekBar;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.Timer;

class CEditProfileActivity$38 implements SeekBar.OnSeekBarChangeListener {
    public final WeakReference activityRef;

    public CEditProfileActivity$38(WeakReference activityRef) {
        super();
        this.activityRef = activityRef;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes, such as the activity setting the slider itself, are
        // ignored, so they never schedule a save.
        if(!fromUser) {
            return;
        }

        CEditProfileActivity activity = (CEditProfileActivity) this.activityRef.get();
        if(CUtil.isActivityInvalid(activity)) {
            return;
        }
        if(activity.binding == null) {
            return;
        }

        WeakReference weakRef = new WeakReference(activity);

        CAccount account = CData.getInstance().getMyAccount();
        if(account != null) {
            CUtil.hideSoftKeyboard(activity);
            // The values from before this change are captured so the scheduled task receives them
            // along with the new ones.
            Integer prevIntroverPercent = account.apiModel.profile.introvertPercent;
            Integer prevExtroverPercent = account.apiModel.profile.extrovertPercent;
            account.apiModel.profile.introvertPercent = activity.binding.introExtroSB.getProgress();
            // The two percents always sum to 100; for example, progress 30 gives introvert 30 and
            // extrovert 70.
            account.apiModel.profile.extrovertPercent = 100 - account.apiModel.profile.introvertPercent;
            activity.updateIntroExtroSlider();

            CApiModel.SetAccountParam setParam = new CApiModel.SetAccountParam();
            setParam.introvertPercent = account.apiModel.profile.introvertPercent;
            setParam.extrovertPercent = account.apiModel.profile.extrovertPercent;
            // Cancelling the old timer drops its pending task, so a quick drag through 30, 31 and
            // 32 schedules only the last value.
            if(activity.extraSaveTimer != null) {
                activity.extraSaveTimer.cancel();
                activity.extraSaveTimer = null;
            }
            activity.extraSaveTimer = new Timer();
            CEditProfileActivity$59 taskClass = new CEditProfileActivity$59(weakRef, setParam, prevIntroverPercent, prevExtroverPercent);
            // The task runs on the Timer's own background thread, not on the UI thread.
            activity.extraSaveTimer.schedule(taskClass, 300L);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {}
}
