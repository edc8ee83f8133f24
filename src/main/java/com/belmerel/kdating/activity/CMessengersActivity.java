/*
 * Shows the messenger accounts attached to the signed-in user's profile and lets the user add,
 * remove and reorder them. The RecyclerView adapter reads rows directly from the shared account's
 * messengerList, so every change to that list is followed by notifyDataSetChanged. Tapping add
 * opens a picker of codes not yet used, and tapping a row's action opens a remove sheet. Dropping
 * one row on another asks the server to swap their display weights. Each sheet reports back
 * through its own result launcher, and selectedMessengerCode carries a chosen code between steps
 * and is kept in the saved state Bundle.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.control.CMessengersItemV;
import com.belmerel.kdating.databinding.ActivityMessengersBinding;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CMessengersActivity extends CBaseActivity {
    /**
     * The adapter keeps no copy of the data: the row count and row contents come from CData's
     * account on every call. activityRef is weak so that the adapter never keeps a destroyed
     * activity alive.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter<ItemVHolder> {
        public ArrayList<CMessengersItemV> viewItems;
        //-----------------------------------------------
        public WeakReference activityRef;

        @Override
        public final ItemVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            var activity = (CMessengersActivity) activityRef.get();
            if (activity == null) return null;
            var itemV = new CMessengersItemV(activity);
            viewItems.add(itemV);  //Needed to release later.
            return new ItemVHolder(itemV);
        }

        @Override
        public final void onBindViewHolder(@NonNull ItemVHolder holder, int position) {
            var itemV = (CMessengersItemV) holder.itemView;
            var activity = (CMessengersActivity) activityRef.get();
            if (activity == null) return;
            var account = CData.getInstance().getMyAccount();
            if (account == null) return;
            if (account.apiModel.messengerList == null) return;
            // A position outside the current list leaves the row unbound, which covers a list that
            // shrank before the rebind. A row is last when position+1 equals the size, e.g.
            // position 2 of 3.
            if (position > -1 && position < account.apiModel.messengerList.size()) {
                var messengerItem = account.apiModel.messengerList.get(position);
                itemV.setup(activity, new CMiscTypes.MessengerCodeWithId(messengerItem.messengerCode,
                        messengerItem.messengerId),
                        position+1 == account.apiModel.messengerList.size(), //isLast
                        null,
                        new WeakReference<>(activity.itemDelegate)); }
        }

        @Override
        public final int getItemCount() {
            var activity = (CMessengersActivity) activityRef.get();
            // Reports zero rows when the activity or the account is gone, so the list shows empty
            // instead of reading stale data.
            if (activity == null) return 0;
            var account = CData.getInstance().getMyAccount();
            if (account == null) return 0;
            return CUtil.getNumItems(account.apiModel.messengerList); }
    };
    //=========================================
    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public ItemVHolder(@NonNull View itemView) { super(itemView); }
    }
    //=========================================
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        // The listener holds the activity weakly and fetches and checks it again on every click.
        private final WeakReference activityRef = new WeakReference<>(CMessengersActivity.this);

        @Override
        public final void onSingleClick(View clickedView) {
            var activity = (CMessengersActivity) activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            var binding = activity.binding;
            if (binding == null) return;

            if (clickedView == binding.backVG) {
                activity.finish();
                // Uses the static slide-out helper defined below, the same one that back presses
                // use when they close this screen.
                overridePendingTransition(activity, false); }
            else if (clickedView == binding.addVG) {
                //Do nothing if MessengerNameSheetActivity is already running.
                if (CApp.getInstance().isActivityLive(CMessengerNameSheetActivity.class)) return;
                var account = CData.getInstance().getMyAccount();
                if (account == null) return;
                //Let user choose from the addable messenger codes.
                activity.selectedMessengerCode = null;  //Not relevant when add is tapped (vs. tapped on a messenger item).
                //Get the available messenger codes, those that haven't been added to account.messengerList.
                ArrayList<Integer> availableMessengerCodeList = new ArrayList<>();
                // Walks the addable codes in their constant order. A code is skipped when any
                // existing messenger passes the CodeFilterPredicate built from that code. A null
                // messenger list keeps every code.
                for (var addableMessengerCode : CConstants.addableMessengerCodeList) {
                    if (account.apiModel.messengerList != null) {
                        if (account.apiModel.messengerList.stream().filter(
                                new CodeFilterPredicate(addableMessengerCode, 2)).findFirst().isPresent()) {
                            continue; }}
                    availableMessengerCodeList.add(addableMessengerCode); }
                // When every code is already in use, nothing opens.
                if (!availableMessengerCodeList.isEmpty()) {
                    var options = new CMessengerNameSheetActivity.Options(
                            activity.getString(AppResources.string.select_messenger_name),
                            availableMessengerCodeList);
                    var intent = new Intent(CApp.getInstance(), CMessengerNameSheetActivity.class);
                    intent.putExtra("options", options);
                    // The chosen name comes back through addMessengerLauncher and its
                    // MessengersResultCallback.
                    activity.addMessengerLauncher.launch(intent);
                    CMessengerNameSheetActivity.overridePendingTransition(activity, true); }}
        }
    };
    //---------------------------------------

    public ActivityMessengersBinding binding;
    /**
     * All three launchers are registered as field initializers, which meets the rule that
     * registerForActivityResult be called before the activity starts. Each launcher gets its own
     * MessengersResultCallback built with a distinct int.
     */
    public final ActivityResultLauncher addMessengerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                                          new MessengersResultCallback(this, 0));
    public final ActivityResultLauncher actionSheetLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                                         new MessengersResultCallback(this, 1));
    public final ActivityResultLauncher inputDialogLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                                                                                         new MessengersResultCallback(this, 2));
    //Used to track which item's messengerCode was tapped (from which tapping the messenger item's action button).
    //  Needed only after the sheet is presented and the use taps a selection. Normally nil at all other time.
    public Integer selectedMessengerCode;
    public static final int UNSET_CODE = 0;
    //-----------------------------------------------
    static private final String StatePropertyKey_selectedMessengerCode = "selectedMessengerCode";

    //-----------------------------------------------
    public final CMessengersItemV.Delegate itemDelegate = new CMessengersItemV.Delegate() {
        // Holds the activity weakly, like clickListener, and checks it again in each callback.
        private final WeakReference activityRef = new WeakReference<>(CMessengersActivity.this);

        @Override
        public final void messengersItemVOnClickActionVG(@NonNull CMessengersItemV messengerItem) {
            var activity = (CMessengersActivity) activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            var binding = activity.binding;
            if (binding == null) return;

            activity.messengersItemVOnClickActionVG(messengerItem); }
    
        @Override
        final public void messengersItemVDidDragAndDrop(CMessengersItemV draggingItemV, CMessengersItemV targetItemV) {
            var activity = (CMessengersActivity) activityRef.get();
            if (CUtil.isActivityInvalid(activity)) return;
            var binding = activity.binding;
            if (binding == null) return;

            // Rows are matched back to account messengers by code alone, through the linear lookup
            // below.
            var draggingMessenger = findMessengerByCode(activity, draggingItemV.getMessengerCodeWithId().messengerCode);
            if (draggingMessenger == null) return;
            var targetMessenger = findMessengerByCode(activity, targetItemV.getMessengerCodeWithId().messengerCode);
            if (targetMessenger == null) return;
            //--- Send to server
            var volatileActivityRef = new WeakReference<>(activity);
            //Note: call it now, but swap it when we receive OK from server.
            var param = new CApiModel.SwapMessengersParam();
            // The current weights are sent crossed before anything changes locally; e.g. dragging
            // weight 3 onto target weight 1 sends A=1 and B=3.
            param.displayWeightA = targetMessenger.displayWeight;
            param.displayWeightB = draggingMessenger.displayWeight;
            CWebApiClient.getInstance().callApi("swapMessengers", param, CApiModel.SwapMessengersOk.class,
                    new CWebApiClient.CallApiListener() {
                        @Override
                        final public void webApiClientApiOk(Object ok) {
                            var activity = volatileActivityRef.get();
                            if (CUtil.isActivityInvalid(activity)) return;
                            var binding = activity.binding;
                            if (binding == null) return;
                            //----
                            var account = CData.getInstance().getMyAccount();
                            if (account == null) return;
                            // The two weights are swapped locally only after the server's OK, so
                            // in the example the dragging entry gets 1 and the target gets 3. The
                            // list is then resorted and the rows rebound.
                            int tmpDisplayWeight = draggingMessenger.displayWeight;
                            draggingMessenger.displayWeight = targetMessenger.displayWeight;
                            targetMessenger.displayWeight = tmpDisplayWeight;
                            account.sortMessengerList();
                            binding.itemsRV.getAdapter().notifyDataSetChanged();
                      }
                    }, true, true, 0, activity, null);
            //----
        }
    };

    //-----------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState);
        binding = ActivityMessengersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // setup comes from the base activity; when it returns false, the rest of creation,
        // including the listeners and the adapter, is skipped.
        if (!setup(binding.rootVG, binding.rootVG, true)) return;
        //--- Restore stored instance state.
        if (savedInstanceState != null) {
            // The selected code is restored here and again in onRestoreInstanceState, which runs
            // later and reads the same key.
            if (savedInstanceState.containsKey(StatePropertyKey_selectedMessengerCode)) {
                var serializable = savedInstanceState.getSerializable(StatePropertyKey_selectedMessengerCode);
                selectedMessengerCode = (Integer) serializable;
                CUtil.logDebug("CMessengersActivity: Restored selectedMessengerCode = " + selectedMessengerCode); }}

        binding.backVG.setOnClickListener(clickListener);
        binding.addVG.setOnClickListener(clickListener);
        var account = CData.getInstance().getMyAccount();
        // Without a signed-in account, the list and the add button's visibility are left
        // unconfigured.
        if (account == null) return;

        //---
        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);
        //Hide the add button once every addable messenger is in the list.
        binding.addVG.setVisibility(CUtil.getNumItems(account.apiModel.messengerList) == CConstants.addableMessengerCodeList.size() ? View.GONE : View.VISIBLE);
        // Turns off RecyclerView's default item animations for this list.
        binding.itemsRV.setItemAnimator(null);
        var adapter = new ItemsRVAdapter();
        adapter.viewItems = new ArrayList<>();
        adapter.activityRef = new WeakReference<>(this);
        binding.itemsRV.setAdapter(adapter);
        var layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.itemsRV.setLayoutManager(layoutManager); }

    @Override
    public void onBackPressed() {
        // At the task root the default back behavior applies; otherwise the screen closes with the
        // same slide-out as the back button.
        if (isTaskRoot()) super.onBackPressed();
        else {
            finish();
            overridePendingTransition(this, false); }}

    @Override
    public void onDestroy() {
        if (binding != null) {
            // Each view the adapter created is handed to a ReleaseConsumer, and the list is
            // emptied before the binding is dropped. Callbacks that check binding afterwards then
            // return early.
            var adapter = (ItemsRVAdapter) binding.itemsRV.getAdapter();
            if (adapter != null) {
                var viewItems = adapter.viewItems;
                viewItems.forEach(new ReleaseConsumer(11));
                viewItems.clear(); }
            binding = null; }
        selectedMessengerCode = null;  //Release object.
        super.onDestroy(); }

    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) { super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState.containsKey(StatePropertyKey_selectedMessengerCode)) {
            var serializable = savedInstanceState.getSerializable(StatePropertyKey_selectedMessengerCode);
            selectedMessengerCode = (Integer) serializable;
            CUtil.logDebug("CMessengersActivity: Restored selectedMessengerCode = " + selectedMessengerCode); }}

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) { super.onSaveInstanceState(outState);
        // A null code is not stored, so a later restore leaves the field null.
        if (selectedMessengerCode != null) {
            outState.putSerializable(StatePropertyKey_selectedMessengerCode, selectedMessengerCode);
            CUtil.logDebug("CMessengersActivity: Saved selectedMessengerCode = " + selectedMessengerCode); }
    }

    //-------------------------------------------------------
    static public CApiModel.AccountMessenger findMessengerByCode(CMessengersActivity activity, int messengerCode) {
        // Linear scan that returns the first messenger with the code. It returns null when there
        // is no account or when the list is null or empty.
        var account = CData.getInstance().getMyAccount();
        if (account == null) return null;
        if (CUtil.isEmpty(account.apiModel.messengerList)) return null;
        for (var messenger : account.apiModel.messengerList) {
            if (messenger.messengerCode == messengerCode) return messenger; }
        return null;
    }

    /**
     * With true, the screen slides in from the right over a still background; with false, it
     * slides out to the right over a still background.
     */
    static public void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isShow) {
        if (isShow)
             activity.overridePendingTransition(AppResources.anim.slide_in_from_right, AppResources.anim.nothing);
        else activity.overridePendingTransition(AppResources.anim.nothing, AppResources.anim.slide_out_to_right); }

    public void messengersItemVOnClickActionVG(@NonNull CMessengersItemV messengerItem) {
        // Ignored while a simple sheet is already showing, so repeated taps do not stack sheets.
        if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) return;
        var volatileActivityRef = new WeakReference<>(CMessengersActivity.this);
        int messengerCode = messengerItem.getMessengerCodeWithId().messengerCode;
        //--- Show action sheet
        var buttonItemList = new ArrayList<CSimpleSheetActivity.ButtonItem>();
        // The sheet offers a single remove button with white text on the error background.
        var buttonItem = new CSimpleSheetActivity.ButtonItem();
        buttonItem.itemId = "remove";
        buttonItem.title = getString(AppResources.string.remove);
        buttonItem.titleColor = getColor(android.R.color.white);
        buttonItem.backgroundResId = AppResources.drawable.textview_button_background_error;
        buttonItemList.add(buttonItem);
        var options = new CSimpleSheetActivity.Options();
        options.sheetTitle = CUtil.getLocalizedMessengerCodeStr(this, messengerCode);
        options.buttonItemList = buttonItemList;
        // Unlike the add flow, this flow passes the code in the sheet options as userData instead
        // of through selectedMessengerCode.
        options.userData = messengerCode;
        Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
        intent.putExtra("options", options);
        actionSheetLauncher.launch(intent);
        CSimpleSheetActivity.overridePendingTransition(this, true);
    }

}
