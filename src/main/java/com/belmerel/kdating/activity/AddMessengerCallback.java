/*
 * Handles the server's confirmation that a messenger was added. It records the messenger on the
 * signed-in account, copies the returned profile completion percent and refreshes the messengers
 * screen, which it holds through a weak reference. It then broadcasts the completion-percent and
 * messenger-list change messages so other listeners update.
 */
package com.belmerel.kdating.activity;

import android.view.View;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;

final class AddMessengerCallback extends CWebApiClient.CallApiListener {
    private final WeakReference activityRef;
    //-----------------------------------------------
    public AddMessengerCallback(WeakReference activityRef) {
        this.activityRef = activityRef; }

    @Override
    public void webApiClientApiOk(Object responseObject) {
        //--- The request was a success. Add the account's messenger item.
        var activity = (CMessengersActivity) activityRef.get();
        // Nothing is updated once the screen is no longer usable, because the reply can arrive
        // after the user has left it.
        if (CUtil.isActivityInvalid(activity)) return;
        var binding = activity.binding;
        if (binding == null) return;

        var addMessengerOk = (CApiModel.AddMessengerOk) responseObject;
        var signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) return;
        var account = CData.getInstance().getMyAccount();
        if (account == null) return;
        account.addMessenger(addMessengerOk);
        signinOk.profileCompletionPercent = addMessengerOk.profileCompletionPercent;
        // The add flow is finished, so the code kept for the pending sheet result is cleared.
        activity.selectedMessengerCode = null;
        // The add button stays visible only while the account has fewer messengers than there are
        // addable codes; with 3 addable codes, 2 entries show it and 3 hide it.
        binding.addVG.setVisibility(CUtil.getNumItems(
                account.apiModel.messengerList) < CConstants.addableMessengerCodeList.size() ? View.VISIBLE : View.GONE);
        var adapter = binding.itemsRV.getAdapter();
        adapter.notifyDataSetChanged();
        //--- Scroll to the last position, which should be the newly added item.
        binding.itemsRV.smoothScrollToPosition(adapter.getItemCount() - 1);
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent);
        LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeMessengers); }
}
