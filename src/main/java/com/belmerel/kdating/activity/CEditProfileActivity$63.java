/*
 * Rolls back a language addition when the server call behind it fails. The language named by
 * val$langWithLevel is removed from the signed-in account and the language RecyclerView is
 * redrawn. The activity is held only through a weak reference, so nothing happens once it has been
 * collected, is invalid per CUtil.isActivityInvalid, or has no binding.
 */
package com.belmerel.kdating.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;

class CEditProfileActivity$63 extends CWebApiClient.CallApiListener {
    public final WeakReference val$activityRef;
    public final CMiscTypes.LangWithLevel val$langWithLevel;

    public CEditProfileActivity$63(WeakReference weakReference, CMiscTypes.LangWithLevel langWithLevel) {
        this.val$activityRef = weakReference;
        this.val$langWithLevel = langWithLevel;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            CAccount myAccount = CData.getInstance().getMyAccount();
            // Roll back the locally added language
            if (myAccount != null && myAccount.removeLang(this.val$langWithLevel.langCode)) {
                // Reached only when removeLang returned true, so a code that is not in the list
                // causes no redraw.
                RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
