/*
 * Timer task that holds the setAccount parameters and the boys count, and keeps the activity only
 * weakly. When it fires, it posts the API call through CUtil.handler instead of making it on the
 * thread that runs the task.
 */
package com.belmerel.kdating.activity;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

/**
 * The count is kept apart from params so the reply listener can write it back to the profile and
 * the stepper.
 */
class CEditProfileActivity$54 extends TimerTask
{
    public final WeakReference activityRef;

    public final CApiModel.SetAccountParam params;

    public final Integer count;

    public CEditProfileActivity$54(WeakReference activityRef, CApiModel.SetAccountParam params, Integer count)
    {
        super();

        this.activityRef = activityRef;

        this.params = params;
        this.count = count;
    }

    @Override
    public void run()
    {
        CUtil.handler.post(new CEditProfileActivity$54$1(this));
    }
}
