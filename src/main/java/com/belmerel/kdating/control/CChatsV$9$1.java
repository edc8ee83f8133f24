/*
 * Main-thread half of the delayed latest-messages load. It stops if the view is gone, unbound or
 * outside a valid CMainActivity; otherwise it calls getLatestChatmsgs with the timer task's
 * parameters.
 */
package com.belmerel.kdating.control;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.activity.CMainActivity;

class CChatsV$9$1 implements Runnable {
    public final CChatsV$9 task;

    public CChatsV$9$1(final CChatsV$9 task) {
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

        // The parameters come from loadLatestChatmsgs with no matchreqId set, in contrast to the
        // single-match call that the new-message event makes.
        CWebApiClient.getInstance().callApi("getLatestChatmsgs", task.params,
                                            CApiModel.GetLatestChatmsgsOk.class,
                                            new CChatsV$9$1$1(this), false, false, 0,
                                            mainActivity, mainActivity.simpleDialogLauncherForChatsV);
    }
}
