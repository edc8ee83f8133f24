/*
 * Runnable that clears Glide's disk cache for a weakly held, still valid activity, then posts the
 * reset in CBaseActivity$4$1 to CUtil.handler.
 */
package com.belmerel.kdating.activity;

import com.bumptech.glide.Glide;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;

class CBaseActivity$4 implements Runnable{
    public final WeakReference val$activityRef;

    public CBaseActivity$4(WeakReference activityRef) {
        this.val$activityRef = activityRef;
    }

    @Override
    public final void run() {
        CBaseActivity activity = (CBaseActivity) this.val$activityRef.get();
        if (CUtil.isActivityInvalid(activity)) {
            return;
        }
        // Glide expects clearDiskCache to run on a background thread. The follow-up work is posted
        // to the handler rather than run here.
        Glide.get(activity).clearDiskCache();
        CUtil.handler.post(new CBaseActivity$4$1(this));
    }
}
