package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.activity.CMainActivity;

class CHomeV$10$1 implements Runnable {

    public CHomeV$10$1(final CHomeV$10 arg) { owner = arg; }

    /**
     * One counter tick on CUtil.handler. A tick queued before the timer was cancelled finds
     * progressTimer null and is dropped.
     */
    public final void run() {
        final CHomeV v = (CHomeV) owner.reference.get();
        if (v == null || v.binding == null) return;
        final CMainActivity activity = CUtil.getActivity(v.getContext(), CMainActivity.class);
        if (CUtil.isActivityInvalid(activity) || v.progressTimer == null) return;
        final CApiModel.SigninOk mdl = CData.getInstance().getSigninOk();
        if (mdl == null || mdl.profileCompletionPercent == null) return;
        final int realVal = mdl.profileCompletionPercent;
        // With totalFrames 7 and currentFrame starting at 1, the ticks show 1/7 through 6/7 of the
        // eased value, then the timer stops.
        final float Δt = (float)v.currentFrame / v.totalFrames;
        final float easedΔt = new CUtil.EaseOutInterpolator().getInterpolation(Δt);
        // Truncation can leave a tick short, e.g. 80 × 0.49 gives 39.
        final int pval = (int)(realVal * easedΔt);
        final String text = activity.getString(AppResources.string.profile_completion_percent).
                replace("{PERCENT}", String.valueOf(pval));
        v.binding.profileCompletionPercentTV.setText(text);
        v.currentFrame++;
        if (v.currentFrame >= v.totalFrames) {
            v.progressTimer.cancel(); v.progressTimer = null;
            // The last tick usually misses the exact percent, so it is written here.
            if (pval != realVal) {
                final String finalText = activity.getString(AppResources.string.profile_completion_percent).
                        replace("{PERCENT}", String.valueOf(realVal));
                v.binding.profileCompletionPercentTV.setText(finalText);
                CUtil.logDebug("CHomeV::profileCompletionPercentAnmTimerBlock percent(final): " + realVal);
            }
        }
    }

    // region Fields

    public final CHomeV$10 owner;

    // endregion Fields
}
