/*
 * Undoes a language reorder when the server call fails by swapping the displayWeight of the
 * languages named val$fromLangCode and val$toLangCode. It then re-sorts the account's list with
 * sortLangList and redraws the whole language RecyclerView. It runs only while the weakly held
 * activity is valid with a binding and an account is loaded.
 */
package com.belmerel.kdating.activity;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;

class CEditProfileActivity$70 extends CWebApiClient.CallApiListener {
    public final String val$fromLangCode;
    public final WeakReference val$activityRef;
    public final String val$toLangCode;

    public CEditProfileActivity$70(WeakReference weakReference, String str, String str2) {
        this.val$activityRef = weakReference;
        this.val$fromLangCode = str;
        this.val$toLangCode = str2;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CEditProfileActivity activity = (CEditProfileActivity) this.val$activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            CAccount myAccount = CData.getInstance().getMyAccount();
            if (myAccount != null) {
                CApiModel.AccountLang accountLang = null;
                CApiModel.AccountLang accountLang2 = null;
                // Each search takes the first entry whose langCode equals the given code.
                for (CApiModel.AccountLang accountLang3 : myAccount.apiModel.langList) {
                    CApiModel.AccountLang accountLang4 = accountLang3;
                    if (accountLang4.langCode.equals(this.val$fromLangCode)) {
                        accountLang2 = accountLang4;
                        break;
                    }
                }
                // If either language is no longer in the list, the method returns before any
                // weight changes, so one language is never moved alone.
                if (accountLang2 == null) {
                    return;
                }
                for (CApiModel.AccountLang accountLang32 : myAccount.apiModel.langList) {
                    CApiModel.AccountLang accountLang5 = accountLang32;
                    if (accountLang5.langCode.equals(this.val$toLangCode)) {
                        accountLang = accountLang5;
                        break;
                    }
                }
                if (accountLang == null) {
                    return;
                }
                // Swap the display weights back
                Integer num = accountLang2.displayWeight;
                // Example: if the from language has weight 2 and the to language has weight 0,
                // they end with weights 0 and 2.
                accountLang2.displayWeight = accountLang.displayWeight;
                accountLang.displayWeight = num;
                // sortLangList runs after the swap and before the redraw, so the adapter binds the
                // re-sorted list.
                myAccount.sortLangList();
                RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
