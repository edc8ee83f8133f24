/*
 * Timer task that carries a setFeedsRead request. It holds the parameter to send, a weak reference
 * to the feed view, the IDs to drop from the view's unread list once the server accepts them, and
 * whether to fetch more feeds afterwards. When it fires, it posts CFeedV$15$1 to CUtil.handler.
 */
package com.belmerel.kdating.control;

import androidx.annotation.NonNull;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.TimerTask;

class CFeedV$15 extends TimerTask {   // RUN
    public final CApiModel.SetFeedsReadParam param;

    public final WeakReference<CFeedV> viewRef;

    public final ArrayList<BigInteger> feedIds;
    public final boolean refresh;

    public CFeedV$15(
            @NonNull final CApiModel.SetFeedsReadParam param,
            @NonNull final WeakReference<CFeedV> viewRef,
            @NonNull final ArrayList<BigInteger> feedIds,
            final boolean refresh) {
        this.param = param;

        this.viewRef = viewRef;

        this.feedIds = feedIds;
        this.refresh = refresh;
    }
    @Override
    public final void run() {
        CUtil.handler.post(new CFeedV$15$1(this));
    }   // RUN
}
