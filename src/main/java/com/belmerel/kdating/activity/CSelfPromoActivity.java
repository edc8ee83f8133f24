/*
 * Lets the user write a short self-promotion text, see how many accounts it would reach, preview
 * it and buy a product to send it. Every edit to the body is saved as a draft in encrypted
 * preferences, and updateBottomBar then recomputes validBody, which together with
 * numEstimatedTargets decides whether preview and send are enabled. estimateTargets asks the web
 * API for the reach; a filter-change local message sets a flag that the next onResume turns into a
 * new estimate. Sending first yields to any incomplete store purchase, then offers a sheet of
 * products ending at the first one that covers the estimate, and sendSelfPromo posts the chosen
 * product with retries before showing a success dialog.
 */
package com.belmerel.kdating.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.ProductDetails;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivitySelfPromoBinding;
import com.belmerel.kdating.model.CAccount;
import com.belmerel.kdating.model.CSelfpromo;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;
import com.safedk.android.utils.Logger;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;

public class CSelfPromoActivity extends CBaseActivity {

    /**
     * View binding for the layout; onDestroy sets it to null, and every asynchronous callback
     * below checks for null so that it does nothing once the views are gone.
     */
    public ActivitySelfPromoBinding binding;

    public static final int initialAttempt = 0;

    /**
     * The body with newlines replaced by spaces, set only while its length is 3 to 150 characters
     * and null otherwise; updateBottomBar recomputes it on each change.
     */
    public String validBody;
    /**
     * Estimated reach from the last successful estimate, clamped to Long.MAX_VALUE; it is null
     * until the first response arrives, and the send button needs it above zero.
     */
    public Long numEstimatedTargets;
    /**
     * Set when the account filter changes while the filters screen is open, so that onResume
     * re-estimates once on return instead of once per message.
     */
    public boolean estimateRefreshPending;

    /**
     * Makes onResume check for an incomplete purchase only on the first resume of this instance.
     */
    public boolean incompletePurchaseChecked;

    /**
     * Returns true only when no simple dialog is live, the store has prepared, and every
     * self-promo product passes the availability filter. Otherwise it returns false, and unless a
     * simple dialog was already live it first closes any active simple dialog and opens an
     * in-app-unavailable dialog with a single dismiss button.
     */
    public static boolean canShow(@NonNull AppCompatActivity activity) {
        // A live simple dialog makes this return false at once, without showing the unavailable
        // dialog on top of it.
        if (CApp.getInstance().isActivityLive(CSimpleDialogActivity.class)) {
            return false;
        }
        CStore store = CStore.getInstance();
        if (store.hasPrepared() && CConstants.selfPromoProductIdList.stream().allMatch(new ProductAvailabilityFilter(store, 2))) {
            return true;
        }
        // Only one simple dialog is shown at a time, so any open one is finished before the
        // unavailable notice starts.
        Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
        if (activeActivity != null) {
            activeActivity.finish();
        }
        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
        buttonItem.title = activity.getString(R.string.dismiss);
        buttonItem.titleColor = activity.getColor(R.color.neutral4Color);
        buttonItem.titleFontSize = 13.0f;
        buttonItem.autoDismissOnTouch = true;
        buttonItemList.add(buttonItem);
        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
        options.dialogTitle = activity.getString(R.string.inapp_unavailable);
        options.dialogTitleColor = activity.getColor(R.color.accent2Color);
        options.dialogDesc = activity.getString(R.string.inapp_unavailable_desc);
        options.buttonItemList = buttonItemList;
        options.autoDismissOnTouchBgr = true;
        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
        intent.putExtra("options", options);
        startActivityLogged(activity, intent);
        CSimpleDialogActivity.overridePendingTransition(activity, true);
        return false;
    }

    /**
     * Opening slides this screen in from the right while the previous one stays still; closing
     * keeps the next screen still and slides this one out to the right.
     */
    public static void overridePendingTransition(@NonNull AppCompatActivity activity, boolean isOpening) {
        if (isOpening) {
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.nothing);
            return;
        }
        activity.overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_right);
    }

    @Override
    public void didHideSoftKeyboard(int softKeyboardHeight) {
        super.didHideSoftKeyboard(softKeyboardHeight);
        binding.selfPromoBodyET.clearFocus();
    }

    @Override
    public void onBackPressed() {
        // As the task root, the default back handling applies; otherwise the screen finishes with
        // the slide-out animation so that it matches the way it was opened.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    /**
     * Shared click handler for back, filter, preview and send. It holds the activity only through
     * a weak reference, so a click arriving after the activity is destroyed finds it invalid or
     * its binding null and returns.
     */
    public final CUtil.SingleClickListener singleClickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(CSelfPromoActivity.this);

        @Override
        public void onSingleClick(View view) {
            CSelfPromoActivity pThis = activityRef.get();
            if (CUtil.isActivityInvalid(pThis)) {
                return;
            }
            if (pThis.binding == null) {
                return;
            }
            if (view == pThis.binding.backVG) {
                pThis.finish();
                overridePendingTransition(pThis, false);
                return;
            }
            if (view == pThis.binding.filterVG) {
                // The filters screen is opened only if it is not already live, so repeated taps do
                // not stack copies of it.
                if (!CApp.getInstance().isActivityLive(CFiltersActivity.class)) {
                    Intent intent = new Intent(CApp.getInstance(), CFiltersActivity.class);
                    startActivityLogged(pThis, intent);
                    CFiltersActivity.overridePendingTransition(pThis, true);
                }
                return;
            }
            if (view == pThis.binding.previewTV) {
                // A preview needs a valid body. It is added to CData as a self-promo marked
                // isPreview with the current time and the user's own account as sender, then shown
                // through selfPromoDialogLauncher.
                if (pThis.validBody != null) {
                    CData cData = CData.getInstance();
                    CAccount myAccount = cData.getMyAccount();
                    if (myAccount != null) {
                        if (myAccount.apiModel == null) {
                            throw new AssertionError("myAccount.apiModel is null.");
                        }
                        CSelfpromo csp = new CSelfpromo();
                        csp.creationTime = new Date();
                        csp.body = pThis.validBody;
                        csp.senderAccount = myAccount.apiModel;
                        csp.isPreview = true;
                        cData.addSelfpromo(csp);
                        CSelfPromoDialogActivity.showAfterLoading(pThis, pThis.selfPromoDialogLauncher, csp);
                    }
                }
                return;
            }
            if (view == pThis.binding.sendTV) {
                // Send is enabled only when validBody is non-null, as set in updateBottomBar, so a
                // null here breaks that invariant.
                if (pThis.validBody == null) {
                    throw new AssertionError("this.validSelfPromoBody is null.");
                }
                WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(pThis);
                CStore store = CStore.getInstance();
                // handleIncompletePurchase returns true when it takes over the flow. Its callback
                // re-runs the estimate through a weak reference, so a destroyed activity is
                // skipped.
                if (store.handleIncompletePurchase(pThis, () -> {
                    CSelfPromoActivity pThis1 = activityRef.get();
                    if (CUtil.isActivityInvalid(pThis1)) {
                        return;
                    }
                    if (pThis1.binding == null) {
                        return;
                    }
// Retry estimating now for pThis.numEstimatedTargets.
                    pThis1.estimateTargets();
                }
                )) {
// An incomplete purchase is being handled, so no new purchase is offered now.
                    return;
                }
                // Without a positive estimate there is nothing to size a product against, so the
                // click does nothing.
                if (pThis.numEstimatedTargets == null) {
                    return;
                }
                if (pThis.numEstimatedTargets <= 0) {
                    return;
                }
// Ask the user to select an IAP that covers enough targets.
                if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) {
// Prevent opening the sheet twice.
                    return;
                }
                ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();
                String itemTitleFormat = pThis.getString(R.string.self_promotion_sheet_item_title);
                int textColor = pThis.getColor(R.color.neutral4Color);
                int itemBackgroundResId = R.drawable.textview_button_background_neutral2;
                // Products are listed in the order of selfPromoProductIdList. If any product's
                // details are not loaded, the whole sheet is dropped rather than shown partly.
                for (String productId : CConstants.selfPromoProductIdList) {
                    ProductDetails productDetails = store.getProductDetails(productId);
                    if (productDetails == null) {
                        return;
                    }
                    // The title fills {N} with the product's maximum target count and {PRICE} with
                    // its store-formatted one-time price.
                    int productTargets = CMiscTypes.ProductId.getMaxTargets(productId);
                    String itemTitle =
                            itemTitleFormat.
                                    replace("{N}", String.valueOf(productTargets)).
                                    replace("{PRICE}", productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                    CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
                    buttonItem.itemId = productId;
                    buttonItem.title = itemTitle;
                    buttonItem.titleColor = textColor;
                    buttonItem.backgroundResId = itemBackgroundResId;
                    buttonItemList.add(buttonItem);
// Stop after the first product that covers all estimated targets.
                    if (pThis.numEstimatedTargets <= productTargets) {
                        break;
                    }
                }
                CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
                options.sheetTitle = pThis.getString(R.string.self_promotion_sheet_title);
                options.buttonItemList = buttonItemList;
                Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
                intent.putExtra("options", options);
                // The sheet goes through sendResultLauncher, so the user's choice comes back in
                // that launcher's result callback.
                pThis.sendResultLauncher.launch(intent);
                CSimpleSheetActivity.overridePendingTransition(pThis, true);
            }
        }
    };

    /**
     * Launchers are created as field initialisers so that they are registered before the activity
     * starts, which registerForActivityResult requires. Each one passes its own code, 0 or 1, to
     * the shared callback type.
     */
    public final ActivityResultLauncher<Intent> sendResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelfPromoResultCallback(this, 0));

    public final ActivityResultLauncher<Intent> selfPromoDialogLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SelfPromoResultCallback(this, 1));

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySelfPromoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // When setup reports failure, none of the listeners, draft handling or estimate below are
        // set up.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }
        binding.backVG.setOnClickListener(singleClickListener);
        binding.filterVG.setOnClickListener(singleClickListener);
        binding.previewTV.setOnClickListener(singleClickListener);
        binding.sendTV.setOnClickListener(singleClickListener);
        // Sets up the body scroll view with the top and bottom cover views passed in.
        binding.bodySV.setup(true, binding.bodyTopCoverV, true, binding.bodyBottomCoverV, null, null, null);
        WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(this);
// Set the saved self-promo, if any, or a phrase template.
        EncryptedPreferences preferences = CAppDefaults.getPreferences();
        // A saved draft wins over the template, so returning users see what they last typed.
        String lastSelfpromoBody = preferences.getString("lastSelfpromoBody", "");
        if (!CUtil.isEmptyStr(lastSelfpromoBody, true)) {
            binding.selfPromoBodyET.setText(lastSelfpromoBody);
        } else {
            CAccount myAccount = CData.getInstance().getMyAccount();
            if (myAccount != null) {
                String template = getString(R.string.self_promotion_template);
                // The template's {AGE} is filled from the profile birthday and {GENDER} from the
                // profile gender code, localised for this context.
                int age = CUtil.getAgeFromDate(myAccount.apiModel.profile.birthday);
                String localizedGender = CUtil.getLocalizedGenderCodeStr(this, myAccount.apiModel.profile.genderCode);
                String bodyText = template.replace("{AGE}", String.valueOf(age)).replace("{GENDER}", localizedGender);
                binding.selfPromoBodyET.setText(bodyText);
            } else {
                // Without an account there is no template to fill. The draft is saved, the filter
                // listener is added and estimating starts, but this path returns before the length
                // limit and the text and focus listeners are attached.
                saveDraft();
                LocalMessageManager.getInstance().addListener(localMessageCallback5);
                estimateTargets();
                return;
            }
        }
        // Caps typed input at 150 characters, the same limit that saveDraft counts down from and
        // updateBottomBar accepts.
        CUtil.setEditTextMaxLength(binding.selfPromoBodyET, 150);
        binding.selfPromoBodyET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s1) {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
                // Each edit saves the draft, which also refreshes the character counter and the
                // button states.
                pThis.saveDraft();
            }
        });
        binding.selfPromoBodyET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
                // On losing focus, the text is trimmed to 150 characters and set again; setting it
                // fires afterTextChanged, so the trimmed text is also saved as the draft.
                if (!hasFocus) {
                    String text = pThis.binding.selfPromoBodyET.getText().toString();
                    text = CUtil.truncateStr(text, true, 150);
                    pThis.binding.selfPromoBodyET.setText(text);
                }
            }
        });
        // The initial save sets the counter and button states for the loaded text before the first
        // estimate begins.
        saveDraft();
        LocalMessageManager.getInstance().addListener(localMessageCallback5);
        estimateTargets();
    }

    @Override
    public void onDestroy() {
        // Removes the listener before the binding is cleared, so that no filter message reaches
        // this activity after destruction.
        if (localMessageCallback5 != null) {
            LocalMessageManager.getInstance().removeListener(localMessageCallback5);
            localMessageCallback5 = null;
        }
        binding = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume only handles an incomplete purchase and returns, so a pending estimate
        // refresh is left for a later resume. The retry callback estimates again if the activity
        // is still valid.
        if (!incompletePurchaseChecked) {
            incompletePurchaseChecked = true;
            WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(this);
            CStore store = CStore.getInstance();
            store.handleIncompletePurchase(this, () -> {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
// Retry estimating now for pThis.numEstimatedTargets.
                pThis.estimateTargets();
            }
            );
            return;
        }
        // A filter change flagged while away is applied once here, and the flag is cleared first
        // so that it is not applied twice.
        if (estimateRefreshPending) {
            estimateRefreshPending = false;
            estimateTargets();
        }
    }

    /**
     * Listens for the account-filter-change message and only sets estimateRefreshPending; the
     * actual re-estimate waits for onResume.
     */
    public LocalMessageCallback localMessageCallback5 = new LocalMessageCallback() {
        private final WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(CSelfPromoActivity.this);

        @Override
        public void handleMessage(LocalMessage message) {
            CSelfPromoActivity pThis = activityRef.get();
            if (CUtil.isActivityInvalid(pThis)) {
                return;
            }
            if (pThis.binding == null) {
                return;
            }
            switch (message.getId()) {
                case CMiscTypes.LocalMessageId.didChangeAccountFilter:
                    pThis.estimateRefreshPending = true;
                    break;
            }
        }
    };

    /**
     * Shows the estimating indicator and hides the count, then calls updateBottomBar, which
     * disables send while the indicator is visible. Only the success callback is overridden, and
     * it clamps the reach, shows it and re-enables the buttons through updateBottomBar.
     */
    public final void estimateTargets() {
        WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(this);
        binding.numEstimatedTargetsTV.setVisibility(View.INVISIBLE);
        binding.estimatingIndV.setVisibility(View.VISIBLE);
        updateBottomBar();
        CApiModel.EstimateSelfpromoParam apiParam = new CApiModel.EstimateSelfpromoParam();
        CWebApiClient webApiClient = CWebApiClient.getInstance();
        webApiClient.callApi("estimateSelfpromo", apiParam, CApiModel.EstimateSelfpromoOk.class, new CWebApiClient.CallApiListener() {
            @Override
            public void webApiClientApiOk(Object response) {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
                CApiModel.EstimateSelfpromoOk rsp = (CApiModel.EstimateSelfpromoOk) response;
                pThis.binding.estimatingIndV.setVisibility(View.INVISIBLE);
                // The server count is a BigInteger. Values above Long.MAX_VALUE, for example 2^63,
                // are stored as Long.MAX_VALUE so that longValue cannot wrap to a negative number.
                if (rsp.numEstimatedTargets.compareTo(BigInteger.valueOf(Long.MAX_VALUE)) <= 0) {
                    pThis.numEstimatedTargets = rsp.numEstimatedTargets.longValue();
                } else {
                    pThis.numEstimatedTargets = Long.MAX_VALUE;
                }
                // Fills {N} in the reach label with the clamped count.
                String numEstimatedTargetsStr = pThis.getString(R.string.self_promotion_to_n_people).replace("{N}", String.valueOf(pThis.numEstimatedTargets));
                pThis.binding.numEstimatedTargetsTV.setText(numEstimatedTargetsStr);
                pThis.binding.numEstimatedTargetsTV.setVisibility(View.VISIBLE);
                pThis.updateBottomBar();
            }
        }, false, false, 0, this, null);
    }

    /**
     * Sends validBody with the chosen product. It asserts that the product is a self-promo product
     * and that the body and a non-zero estimate exist. Failures retry until attempt reaches 3, and
     * each retry calls this method again with attempt plus one.
     */
    public final void sendSelfPromo(int attempt, String productId) {
        if (!CConstants.selfPromoProductIdList.contains(productId)) {
            throw new AssertionError("!CConstants.selfPromoProductIdList.contains(productId)");
        }
        if (validBody == null) {
            throw new AssertionError("this.validSelfPromoBody is null.");
        }
        if (numEstimatedTargets == null) {
            throw new AssertionError("this.numEstimatedTargets is null.");
        }
        if (numEstimatedTargets == 0) {
            throw new AssertionError("this.numEstimatedTargets == 0");
        }
        WeakReference<CSelfPromoActivity> activityRef = new WeakReference<>(this);
        CApiModel.SendSelfpromoParam callParam = new CApiModel.SendSelfpromoParam();
        callParam.productId = productId;
        callParam.body = validBody;
        CWebApiClient webApiClient = CWebApiClient.getInstance();
        webApiClient.callApi("sendSelfpromo", callParam, CApiModel.SendSelfpromoOk.class, new CWebApiClient.CallApiListener() {
            @Override
            public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return false;
                }
                if (pThis.binding == null) {
                    return false;
                }
                // Returns true only when a retry has been scheduled; a null reason, a non-network
                // error or attempt 3 gives false.
                if (errorReason == null) {
                    return false;
                }
// Check if this is a network-related error.
                String lowerError = errorReason.toLowerCase();
                boolean isNetworkError = lowerError.contains("network") || lowerError.contains("timeout") || lowerError.contains("connection");
                if (isNetworkError) {
                    // The delay is attempt times 3000 ms: starting from attempt 0, retries wait 0,
                    // 3000 and 6000 ms, and attempt 3 stops retrying.
                    if (attempt < 3) {
                        CUtil.logDebug("CSelfPromoActivity::callSendSelfpromoApi Retrying on network error, attempt " + (attempt + 1) + "/3");
// Retry after a delay that grows with the attempt number.
                        CUtil.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                CSelfPromoActivity pThis = activityRef.get();
                                if (CUtil.isActivityInvalid(pThis)) {
                                    return;
                                }
                                pThis.sendSelfPromo(attempt + 1, productId);
                            }
                        }, attempt * 3000);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean webApiClientApiFailure() {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return false;
                }
                // Retries here are not limited to network errors; the delays are 0, 3000 and 6000
                // ms for attempts 0, 1 and 2.
                if (attempt < 3) {
                    CUtil.logDebug("CSelfPromoActivity::callSendSelfpromoApi Retrying on API failure, attempt " + (attempt + 1) + "/3");
// Retry after a delay that grows with the attempt number.
                    CUtil.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CSelfPromoActivity pThis = activityRef.get();
                            if (CUtil.isActivityInvalid(pThis)) {
                                return;
                            }
                            pThis.sendSelfPromo(attempt + 1, productId);
                        }
                    }, attempt * 3000);
                    return true;
                } else {
                    CUtil.logError("CSelfPromoActivity::callSendSelfpromoApi All retry attempts exhausted on failure");
                }
                return false;
            }

            @Override
            public void webApiClientApiUnsuccessful() {
                CSelfPromoActivity pThis = activityRef.get();
                // When the activity is gone, only the progress HUD is hidden and nothing is
                // retried or recorded.
                if (CUtil.isActivityInvalid(pThis)) {
                    CUtil.hideHud();
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
                // This path waits attempt times 2000 ms, which is 0, 2000 and 4000 ms, and after
                // attempt 3 it records the incomplete purchase below.
                if (attempt < 3) {
                    CUtil.logDebug("CSelfPromoActivity::callSendSelfpromoApi Retrying API call, attempt " + (attempt + 1) + "/3");
// Retry after a delay that grows with the attempt number.
                    CUtil.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CSelfPromoActivity pThis = activityRef.get();
                            if (CUtil.isActivityInvalid(pThis)) {
                                return;
                            }
                            pThis.sendSelfPromo(attempt + 1, productId);
                        }
                    }, attempt * 2000);
                    return;
                } else {
                    CUtil.logError("CSelfPromoActivity::callSendSelfpromoApi All retry attempts exhausted");
                }
                CAccount myAccount = CData.getInstance().getMyAccount();
                if (myAccount == null) {
                    return;
                }
                if (pThis.validBody == null) {
// Invalid body length.
                    return;
                }
// Mark this purchase as incomplete.
                EncryptedPreferences prefs = CAppDefaults.getPreferences();
                // Stores the account id, product id and body under fixed keys so that the send can
                // be identified again later; apply writes them asynchronously.
                prefs.edit().
                        putBoolean("incompletePurchaseExists", true).
                        putString("incompletePurchaseAccountId", String.valueOf(myAccount.apiModel.id)).
                        putString("incompletePurchaseProductId", productId).
                        putString("incompletePurchaseSelfpromoBody", pThis.validBody).
                        apply();
            }

            @Override
            public void webApiClientApiOk(Object response) {
                CSelfPromoActivity pThis = activityRef.get();
                if (CUtil.isActivityInvalid(pThis)) {
                    return;
                }
                if (pThis.binding == null) {
                    return;
                }
                CApiModel.SendSelfpromoOk rsp = (CApiModel.SendSelfpromoOk) response;
                String successDesc;
                // The receiver count is formatted in the app locale with grouping, so 12345
                // becomes "12,345" in an English locale.
                if (rsp.selfpromo != null) {
                    NumberFormat numberFormat = NumberFormat.getNumberInstance(CUtil.getAppLocale());
                    numberFormat.setGroupingUsed(true);
                    successDesc = numberFormat.format(rsp.selfpromo.numReceivers.longValue());
                } else {
                    successDesc = null;
                }
// Show a confirmation only when the number of receivers is known.
                if (successDesc != null) {
                    // Any open simple dialog is finished first, so the success dialog is the only
                    // one shown.
                    Activity activeActivity = CSimpleDialogActivity.getActiveActivity();
                    if (activeActivity != null) {
                        activeActivity.finish();
                    }
                    successDesc = pThis.getString(R.string.self_promotion_success_desc).replace("{N}", successDesc);
                    ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();
                    CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                    buttonItem.itemId = "dismiss";
                    buttonItem.title = pThis.getString(R.string.dismiss);
                    buttonItem.titleColor = pThis.getColor(R.color.neutral4Color);
                    buttonItem.titleFontSize = 13.0f;
                    buttonItem.autoDismissOnTouch = true;
                    buttonItemList.add(buttonItem);
                    CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                    options.iconBgrColorId = R.color.successColor;
                    options.iconImage = R.drawable.app_iconset_check_40x40;
                    options.dialogTitle = pThis.getString(R.string.self_promotion_success);
                    options.dialogTitleColor = pThis.getColor(R.color.accent1Color);
                    options.dialogDesc = successDesc;
                    options.buttonItemList = buttonItemList;
                    options.autoDismissOnTouchBgr = true;
                    Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                    intent.putExtra("options", options);
                    startActivityLogged(pThis, intent);
                    CSimpleDialogActivity.overridePendingTransition(pThis, true);
                }
            }
        }, attempt == 1, attempt == 3, 0, this, null);
    }

    /**
     * Refreshes the remaining-character counter, for example 110 for a 40-character body, or a
     * negative value for text over 150 characters. It then stores the raw text, newlines included,
     * as the draft and recalculates the buttons.
     */
    public final void saveDraft() {
        String v = binding.selfPromoBodyET.getText().toString();
        int len = 150 - v.length();
        binding.numLeftCharsTV.setText(String.valueOf(len));
        EncryptedPreferences prefs = CAppDefaults.getPreferences();
        prefs.edit().putString("lastSelfpromoBody", v).apply();
        updateBottomBar();
    }

    /**
     * Preview needs only a valid body. Send also needs a finished estimate, with the indicator not
     * visible, and a positive count.
     */
    public final void updateBottomBar() {
        validBody = null;
        // Newlines count as spaces, so "Hi\nthere" is accepted as "Hi there" with length 8, while
        // a 2-character body leaves validBody null.
        String compactText = binding.selfPromoBodyET.getText().toString().replace("\n", " ");
        int compactTextLen = compactText.length();
        CUtil.logDebug("CSelfPromoActivity::updateBottomBarVG compactText: " + compactText);
        CUtil.logDebug("CSelfPromoActivity::updateBottomBarVG compactTextLen: " + compactTextLen);
        if (compactTextLen >= 3 && compactTextLen <= 150) {
            validBody = compactText;
        }
        if (validBody != null) {
            binding.previewTV.setEnabled(true);
            binding.previewTV.setBackgroundResource(R.drawable.textview_button_background_success);
        } else {
            binding.previewTV.setEnabled(false);
            binding.previewTV.setBackgroundResource(R.drawable.textview_button_background_disabled);
        }
        if (binding.estimatingIndV.getVisibility() != View.VISIBLE &&
                validBody != null &&
                numEstimatedTargets != null &&
                numEstimatedTargets > 0) {
            binding.sendTV.setEnabled(true);
            binding.sendTV.setBackgroundResource(R.drawable.textview_button_background_accent1);
        } else {
            binding.sendTV.setEnabled(false);
            binding.sendTV.setBackgroundResource(R.drawable.textview_button_background_disabled);
        }
    }

    /**
     * Writes a fixed debug log line, then starts the activity; a null intent is logged but not
     * started.
     */
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
