/*
 * Rolls back a failed language-filter request by restoring the language items and code string
 * captured at construction, refreshing the list, toggling the list against the langsAnyTV text,
 * and broadcasting didChangeAccountFilter. No success callback is overridden.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class CFiltersActivity$40 extends CWebApiClient.CallApiListener {
    public final WeakReference activityRef;
    public final ArrayList langItems;
    public final String langCodes;

    public CFiltersActivity$40(WeakReference activityRef, ArrayList langItems, String langCodes) {
        this.activityRef = activityRef;
        this.langItems = langItems;
        this.langCodes = langCodes;
    }

    @Override
    public final void webApiClientApiUnsuccessful() {
        CFiltersActivity activity = (CFiltersActivity) activityRef.get();
        if (!CUtil.isActivityInvalid(activity) && activity.binding != null) {
            // The captured list is assigned directly rather than copied, so later edits to it also
            // change the activity's list.
            activity.langsItems = langItems;
            activity.signinOk.accountFilter.langCodes = langCodes;
            RecyclerView.Adapter adapter = activity.binding.langsItemsRV.getAdapter();
            // Refresh is skipped when no adapter is attached; data and visibility are still
            // restored.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Zero items show langsAnyTV with the list gone; any items show the list with the text
            // gone.
            if (activity.langsItems.size() == 0) {
                activity.binding.langsAnyTV.setVisibility(View.VISIBLE);
                activity.binding.langsItemsRV.setVisibility(View.GONE);
            } else {
                activity.binding.langsAnyTV.setVisibility(View.GONE);
                activity.binding.langsItemsRV.setVisibility(View.VISIBLE);
            }
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
        }
    }
}
