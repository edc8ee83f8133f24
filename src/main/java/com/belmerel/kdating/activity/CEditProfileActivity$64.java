/*
 * Restores the signed-in account's language list to val$newLangs when the server call fails, then
 * redraws the language RecyclerView in full. The activity is reached through a weak reference, and
 * nothing happens if it is gone, invalid or without a binding, or if no account is loaded.
 */
package com.belmerel.kdating.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

class CEditProfileActivity$64 extends CWebApiClient.CallApiListener {
    public final ArrayList val$newLangs;
    public final WeakReference val$activityRef;

    public CEditProfileActivity$64(WeakReference weakReference, ArrayList arrayList) {
        val$activityRef = weakReference;
        val$newLangs = arrayList;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            CAccount myAccount = CData.getInstance().getMyAccount();
            if (myAccount != null) {
                // Replace the current language list with the given one
                for (CApiModel.AccountLang accountLang : new ArrayList<>(myAccount.apiModel.langList)) {
                    // Entries are removed by code while the loop walks a copy, so any shrinking of
                    // langList inside removeLang cannot disturb the iteration.
                    myAccount.removeLang(accountLang.langCode);
                }
                // The new entries are added in val$newLangs order after every old entry has been
                // removed.
                Iterator it2 = this.val$newLangs.iterator();
                while (it2.hasNext()) {
                    myAccount.addLang((CApiModel.AccountLang) it2.next());
                }
                RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
