/*
 * Applies a confirmed messenger deletion to the signed-in account. It removes the entry for the
 * code given at construction and renumbers the display weights of the entries that remain. It then
 * updates the add button and the list on the messengers screen, and copies a new profile
 * completion percent when the server sends one. The screen is held weakly, so a reply that arrives
 * after the screen closes changes nothing.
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

final class DelMessengerCallback extends CWebApiClient.CallApiListener {
    private final int messengerCode;
    private final WeakReference activityRef;
    //-----------------------------------------------
    public DelMessengerCallback(int messengerCode, WeakReference activityRef) {
        this.activityRef = activityRef;
        this.messengerCode = messengerCode; }

    @Override
    public void webApiClientApiOk(Object responseObject) {
        //--- The request was a success. Remove the account's messenger item.
        var activity = (CMessengersActivity) activityRef.get();
        if (CUtil.isActivityInvalid(activity)) return;
        var binding = activity.binding;
        if (binding == null) return;
        var delMessengerOk = (CApiModel.DelMessengerOk) responseObject;
        var signinOk = CData.getInstance().getSigninOk();
        if (signinOk == null) return;
        var account = CData.getInstance().getMyAccount();
        if (account == null) return;
        if (CUtil.isEmpty(account.apiModel.messengerList)) return;

        //The following can also be done as a .removeIf() using an ArrayList.
        for (int messengerIndex=0, messengerListSize=account.apiModel.messengerList.size(); messengerIndex<messengerListSize; ++messengerIndex) {
            var messenger = account.apiModel.messengerList.get(messengerIndex);
            if (messenger.messengerCode == messengerCode) {
                account.apiModel.messengerList.remove(messengerIndex);
                break; }
        }
        //Adjust the displayWeight of remaining messengers.
        for (int messengerIndex=0, messengerListSize=account.apiModel.messengerList.size(); messengerIndex<messengerListSize; ++messengerIndex) {
            var messenger = account.apiModel.messengerList.get(messengerIndex);
            messenger.displayWeight = messengerIndex; }

        // The add button is hidden only when the count equals the number of addable codes, so any
        // removal from a full list shows it again.
        var addVGVisibility = CUtil.getNumItems(account.apiModel.messengerList) == CConstants.addableMessengerCodeList.size() ? View.GONE : View.VISIBLE;
        binding.addVG.setVisibility(addVGVisibility);
        binding.itemsRV.getAdapter().notifyDataSetChanged();
        // A null percent means the response carried none, so the stored value and the broadcast
        // are left alone.
        if (delMessengerOk.profileCompletionPercent != null) {
            signinOk.profileCompletionPercent = delMessengerOk.profileCompletionPercent;
            LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeProfileCompletionPercent); }
    }
}
