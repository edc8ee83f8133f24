/*
 * Main-thread half of the delayed new-matches load. It stops if the view is gone, unbound or no
 * longer inside a valid CMainActivity; otherwise it calls getNewMatches with the parameters
 * captured by the timer task.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;

class CChatsV$7$1 implements Runnable {
    public final CChatsV$7 task;

    public CChatsV$7$1(final CChatsV$7 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        CChatsV self = (CChatsV)task.chatsVRef.get();
        if (self == null || self.binding == null)
            return;
        CMainActivity mainActivity = CUtil.getActivity(self.getContext(), CMainActivity.class);
        if (CUtil.isActivityInvalid(mainActivity))
            return;

        // The reply goes to CChatsV$7$1$1, which holds this runnable to reach the view's weak
        // reference; the activity's simpleDialogLauncherForChatsV is also passed to the call.
        CWebApiClient.getInstance().callApi("getNewMatches", task.params,
                                            CApiModel.GetNewMatchesOk.class,
                                            new CChatsV$7$1$1(this), false, false, 0,
                                            mainActivity, mainActivity.simpleDialogLauncherForChatsV);
    }
}
