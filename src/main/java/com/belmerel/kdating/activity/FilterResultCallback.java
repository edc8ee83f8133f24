/*
 * Handles the result of the language picker (kind 0) or the country picker (any other kind) opened
 * from the filters screen, and adds the picked code to the activity's filter list. Each branch
 * reads a serialized ActionData from the "actionData" extra and ignores anything but an
 * ItemSelected result. It then maps the code to a localized name, appends the pair to the
 * activity's list, sorts the list and joins the codes with commas. If the joined string differs
 * from the one stored on signinOk.accountFilter, it updates that field and the list views,
 * broadcasts didChangeAccountFilter and sends setAccountFilter.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;

import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance per picker launcher; kind selects the language branch or the country branch.
 */
public final class FilterResultCallback implements ActivityResultCallback {
    private final int kind;
    private final CFiltersActivity activity;

    public FilterResultCallback(CFiltersActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object arg) {
        ActivityResult result = (ActivityResult) arg;
        switch (kind) {
            case 0: {
                final int defaultIndex = CFiltersActivity.defaultIndex;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if ((intent != null) && intent.hasExtra("actionData")) {
                        CLangSelectorActivity.ActionData aData = (CLangSelectorActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (aData != null && (aData instanceof CLangSelectorActivity.ActionData_ItemSelected)) {
                            CLangSelectorActivity.ActionData_ItemSelected ai = (CLangSelectorActivity.ActionData_ItemSelected) aData;
                            String langCode = ai.langCode;

                            CFiltersActivity activity = this.activity;
                            // Only a weak reference goes to the API result handler, so the pending
                            // request does not on its own keep the activity reachable.
                            final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(activity);
                            String name = CUtil.getLocalizedLangName(langCode);
                            // When the localized name equals the code itself, nothing is added,
                            // stored or sent.
                            if (!name.equals(langCode)) {
                                // Snapshot taken before the add, so the result handler gets the
                                // list as it was before this pick, together with oldCodes.
                                ArrayList<Pair<String, String>> oldItems = new ArrayList<>(activity.langsItems);

                                Pair<String, String> newOne = new Pair<>(langCode, name);
                                activity.langsItems.add(newOne);

                                // Sorting after the add makes the joined code string follow the
                                // comparator's order rather than the order of picks.
                                activity.langsItems.sort(new CFiltersActivity$38());

                                List<String> codeList = new ArrayList<>();
                                for (Pair<String, String> aPair : activity.langsItems) {
                                    codeList.add(aPair.first);
                                }
                                // Example: sorted items (de, German), (en, English) give "de,en".
                                String langCodes = TextUtils.join(",", codeList);
                                String oldCodes = activity.signinOk.accountFilter.langCodes;
                                // A null stored value always counts as changed; otherwise the
                                // strings are compared exactly.
                                final boolean isChanged = (oldCodes == null) || (!oldCodes.equals(langCodes));
                                if (isChanged) {
                                    activity.signinOk.accountFilter.langCodes = langCodes;
                                    activity.binding.langsItemsRV.getAdapter().notifyDataSetChanged();
                                    // An empty list shows the "any" label in place of the list
                                    // view; a non-empty one shows the list.
                                    if (activity.langsItems.size() == 0) {
                                        activity.binding.langsAnyTV.setVisibility(View.VISIBLE);
                                        activity.binding.langsItemsRV.setVisibility(View.GONE);
                                    } else {
                                        activity.binding.langsAnyTV.setVisibility(View.GONE);
                                        activity.binding.langsItemsRV.setVisibility(View.VISIBLE);
                                    }
                                    // The local broadcast goes out before the server call, so
                                    // listeners see the new filter at once.
                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
                                    // Only langCodes is filled in on this request.
                                    CApiModel.SetAccountFilterParam param = new CApiModel.SetAccountFilterParam();
                                    param.langCodes = langCodes;
                                    // Passes the weak activity reference, the pre-change list and
                                    // the previous code string to the result handler.
                                    CWebApiClient.getInstance().callApi("setAccountFilter", param, CApiModel.SetAccountFilterOk.class, new CFiltersActivity$39(activityRef, oldItems, oldCodes), false, false, 0, activity, null);
                                }
                            }
                        }
                    }
                }
                return;
            }
            // Same flow as kind 0, with countriesItems, accountFilter.countryCodes and the
            // worldwide label in place of the language fields.
            default: {
                final int defaultIndex = CFiltersActivity.defaultIndex;
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent intent = result.getData();
                    if ((intent != null) && intent.hasExtra("actionData")) {
                        CCountryPickerActivity.ActionData aData = (CCountryPickerActivity.ActionData) intent.getSerializableExtra("actionData");
                        if (aData != null && (aData instanceof CCountryPickerActivity.ActionData_ItemSelected)) {
                            CCountryPickerActivity.ActionData_ItemSelected ai = (CCountryPickerActivity.ActionData_ItemSelected) aData;
                            String countryCode = ai.countryCode;

                            CFiltersActivity activity = this.activity;
                            final WeakReference<CFiltersActivity> activityRef = new WeakReference<>(activity);
                            String name = CUtil.getLocalizedCountryName(countryCode);
                            if (!name.equals(countryCode)) {
                                ArrayList<Pair<String, String>> oldItems = new ArrayList<>(activity.countriesItems);

                                Pair<String, String> newOne = new Pair<>(countryCode, name);
                                activity.countriesItems.add(newOne);

                                activity.countriesItems.sort(new CFiltersActivity$41());

                                List<String> codeList = new ArrayList<>();
                                for (Pair<String, String> aPair : activity.countriesItems) {
                                    codeList.add(aPair.first);
                                }
                                String countryCodes = TextUtils.join(",", codeList);
                                String oldCodes = activity.signinOk.accountFilter.countryCodes;
                                final boolean isChanged = (oldCodes == null) || (!oldCodes.equals(countryCodes));
                                if (isChanged) {
                                    activity.signinOk.accountFilter.countryCodes = countryCodes;
                                    activity.binding.countriesItemsRV.getAdapter().notifyDataSetChanged();
                                    if (activity.countriesItems.size() == 0) {
                                        activity.binding.countriesWorldwideTV.setVisibility(View.VISIBLE);
                                        activity.binding.countriesItemsRV.setVisibility(View.GONE);
                                    } else {
                                        activity.binding.countriesWorldwideTV.setVisibility(View.GONE);
                                        activity.binding.countriesItemsRV.setVisibility(View.VISIBLE);
                                    }
                                    LocalMessageManager.getInstance().send(CMiscTypes.LocalMessageId.didChangeAccountFilter);
                                    CApiModel.SetAccountFilterParam param = new CApiModel.SetAccountFilterParam();
                                    param.countryCodes = countryCodes;
                                    CWebApiClient.getInstance().callApi("setAccountFilter", param, CApiModel.SetAccountFilterOk.class, new CFiltersActivity$42(activityRef, oldItems, oldCodes), false, false, 0, activity, null);
                                }
                            }
                        }
                    }
                }
                return;
            }
        }
    }
}
