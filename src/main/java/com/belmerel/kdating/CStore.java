/*
 * Wraps the Play Billing client in one process-wide instance. setup connects the client;
 * onBillingSetupFinished then consumes leftover one-time purchases, loads one-time and
 * subscription product details in a chain, sets prepared, checks owned subscriptions and tells the
 * delegate. purchase and subscribe record a single PurchaseContext and launch the billing flow.
 * onPurchasesUpdated acknowledges and consumes one-time purchases and hands every OK result to
 * sendSubsPurchases, whose server response can also end the flow. When an acknowledge or consume
 * fails, the purchase is saved in preferences, and handleIncompletePurchase later reports it to
 * the server. A non-OK result at any preparation step calls notifyPrepareFailed instead of
 * continuing the chain.
 */
package com.belmerel.kdating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

import eu.inloop.localmessagemanager.LocalMessage;
import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Implements both listeners, so the same instance goes to the builder as PurchasesUpdatedListener
 * and to every startConnection call as BillingClientStateListener.
 */
public class CStore implements PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Holder whose static initializer builds the instance on first use of getInstance. It fills
     * both lists and the message callback before assigning instance, so readers of instance never
     * see those fields null.
     */
    public abstract static class Singleton {
        public static final CStore instance;
        static {
            CStore tempInstance = new CStore();
            tempInstance.productDetailsList = new ArrayList<>();
            tempInstance.subsLatestPurchases = new ArrayList<>();
            // Registered by setup. It acts only on a reachability-change message while a reconnect
            // is pending from onBillingServiceDisconnected. It clears the flag before
            // reconnecting, so a later message starts no second connection unless another
            // disconnect sets it again.
            tempInstance.messageCallback = new LocalMessageCallback() {
                @Override
                public void handleMessage(final LocalMessage message) {
                    // Reads through the holder, because by the time any message arrives the
                    // initializer has finished and instance is assigned.
                    CStore self = CStore.Singleton.instance;
                    int msgId = message.getId();
                    if (msgId == CMiscTypes.LocalMessageId.didChangeNetworkReachability) {
                        if (self.pendingReconnect) {
                            if (CNetworkManager.getInstance().isReachable()) {
                                self.pendingReconnect = false;
                                self.billingClient.startConnection(self /*BillingClientStateListener*/);
                            }
                        }
                    }
                }
            };
            instance = tempInstance;
        }
    }
    public static CStore getInstance() { return Singleton.instance; }

    /**
     * Base listener with no-op defaults, so callers override only what they need. In purchase and
     * subscribe, a true return from storePurchaseFailure means the caller gave its own feedback,
     * and the generic failure dialog is skipped.
     */
    public static class PurchaseListener {
        public void storePurchaseOk(@NonNull String productId, @Nullable Object model) {}
        public void storePurchaseUnsuccessful(@NonNull String productId) {}
        /**
         * responseCode is a billing response code, or null when the setPlaystoreSubsInfo call in
         * sendSubsPurchases failed without one.
         */
        public boolean storePurchaseFailure(@NonNull String productId, @Nullable Integer responseCode) { return false; }
        /**
         * sendSubsPurchases passes the web API errorReason, errorExtra, title and desc, in that
         * order, as code, desc, extra0 and extra1.
         */
        public boolean storePurchaseError(@NonNull String productId, @Nullable String code, @Nullable String desc, @Nullable String extra0, @Nullable String extra1) { return false; }
    }
    /** A PurchaseListener that gets the purchase token, or an error for any unsuccessful end. */
    public static abstract class StorePurchaseListener extends PurchaseListener {
        public abstract void onStorePurchaseComplete(String purchaseToken);

        public abstract void onStorePurchaseError();

        @Override
        public void storePurchaseOk(@NonNull String productId, @Nullable Object model) {
            // Any model that is not a Purchase, including null, gives a null token. The calls in
            // this file pass null after a consume, or the setPlaystoreSubsInfo response body.
            onStorePurchaseComplete(model instanceof Purchase ? ((Purchase) model).getPurchaseToken() : null);
        }

        @Override
        public void storePurchaseUnsuccessful(@NonNull String productId) {
            // storePurchaseFailure and storePurchaseError keep the base behaviour and return
            // false. Only storePurchaseUnsuccessful is routed to onStorePurchaseError.
            onStorePurchaseError();
        }
    }
    /**
     * handleIncompletePurchase runs this only after the server accepted the recovered purchase and
     * while the host activity is still valid.
     */
    public interface OnSuccessCallback {
        void onSuccess();
    }
    /**
     * Notifications from the preparation chain are posted to CUtil.handler. The already-set-up
     * path in setup calls storeHasPrepared inline instead.
     */
    public interface Delegate {
        void storeHasPrepared(CStore store);
        void storeFailedToPrepare(CStore store);
    }

    /**
     * Describes the one purchase or subscription flow in progress. Starting a new flow overwrites
     * the field, so each callback reads self.purchaseContext at that moment to decide which
     * listener to notify.
     */
    public static class PurchaseContext {
        public String productId;
        public PurchaseListener listener;
    }

    /**
     * The first call stores the delegates, builds the client and starts connecting. Later calls
     * only tell the given delegate, or the one behind delegateRef, that the store is prepared.
     * They do this even if preparation is still running or has failed, and they don't replace the
     * stored delegates.
     */
    public void setup(@NonNull Context context, @Nullable Delegate delegate, @Nullable WeakReference<Delegate> delegateRef) {
        if (setupDone) {
            CUtil.logDebug("CStore::setup alreadyDone");
            if (delegate == null && delegateRef != null) {
                delegate = delegateRef.get();
            }
            if (delegate != null) {
                delegate.storeHasPrepared(this);
            }
            return;
        }
        CUtil.logDebug("CStore::setup");
        // Set before the asynchronous work starts, so a second call during connection takes the
        // early-return path.
        setupDone = true;
        // delegate is held strongly and delegateRef weakly. Every notification tries delegate
        // first and falls back to delegateRef.get().
        this.delegate = delegate;
        this.delegateRef = delegateRef;
        // With pending one-time purchases enabled, updates can carry purchases not yet in the
        // PURCHASED state; onPurchasesUpdated skips those.
        PendingPurchasesParams pendingParams = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(pendingParams)
                .setListener(this) // PurchasesUpdatedListener
                .build();
        // The connection result arrives in onBillingSetupFinished, or in
        // onBillingServiceDisconnected if the connection drops.
        billingClient.startConnection(this); // BillingClientStateListener
        // Added once here, because every later setup call returns before reaching this line.
        LocalMessageManager.getInstance().addListener(messageCallback);
    }

    @Nullable
    public ProductDetails.PricingPhase getPricePhase(@NonNull String productId) {
        ProductDetails productDetails = getProductDetails(productId);
        if (productDetails == null) {
            return null;
        }
        if (productDetails.getSubscriptionOfferDetails().size() == 0) {
            return null;
        }
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails().get(0);
        if (subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().size() == 0) {
            return null;
        }
        return subscriptionOfferDetails.getPricingPhases().getPricingPhaseList().get(0);
    }

    @Nullable
    public ProductDetails getProductDetails(@NonNull String productId) {
        for (ProductDetails productDetails : productDetailsList) {
            if (productDetails.getProductId().equals(productId)) {
                return productDetails;
            }
        }
        return null;
    }

    @NonNull
    public List<ProductDetails> getProductDetailsList() {
        return productDetailsList;
    }

    @NonNull
    public List<Purchase> getSubsLatestPurchaseList() {
        return subsLatestPurchases;
    }

    /**
     * Recovers a one-time purchase that was paid for but not finished, using the record
     * saveIncompleteInappPurchase keeps in preferences. It returns false when no record exists, or
     * when the record belongs to another account or has no product id; in those cases the record
     * is wiped. Otherwise it starts a server call and returns true before that call ends. The
     * record is cleared only when the server succeeds, so on failure it stays for the next call.
     */
    public boolean handleIncompletePurchase(@NonNull AppCompatActivity activity, @NonNull OnSuccessCallback successCallback) {
        // Held weakly so the pending API call doesn't keep the activity alive. The callbacks stop
        // once it is gone or invalid.
        final WeakReference<AppCompatActivity> hostRef = new WeakReference<>(activity);
        EncryptedPreferences sharedPreferences = CAppDefaults.getPreferences();
        if (!sharedPreferences.getBoolean("incompletePurchaseExists", CAppDefaults.defaultValue_incompletePurchaseExists)) {
            return false;
        }
        BigInteger myAccountId = CData.getInstance().getMyAccountId();
        BigInteger incompletePurchaseAccountId = null;
        String incompletePurchaseProductId = null;
        String incompletePurchaseSelfpromoBody = null;
        String incompletePurchaseAccountIdStr = sharedPreferences.getString("incompletePurchaseAccountId", "");
        // An empty stored id means the record can't be matched. Otherwise the string is parsed as
        // a decimal BigInteger for the comparison below.
        boolean incompletePurchaseAccountIdIsEmpty = CUtil.isEmptyStr(incompletePurchaseAccountIdStr, false);
        if (!incompletePurchaseAccountIdIsEmpty) {
            incompletePurchaseAccountId = new BigInteger(incompletePurchaseAccountIdStr);
        }
        boolean incompleteDataExists = false;
        // Example: a record saved while account 42 was signed in, checked while account 7 is
        // signed in. The ids differ, incompleteDataExists stays false and the record is erased
        // below.
        if (!incompletePurchaseAccountIdIsEmpty  &&  myAccountId.equals(incompletePurchaseAccountId)) {
            incompletePurchaseProductId = sharedPreferences.getString("incompletePurchaseProductId", "");
            if (!CUtil.isEmptyStr(incompletePurchaseProductId, false)) {
                incompletePurchaseSelfpromoBody = sharedPreferences.getString("incompletePurchaseSelfpromoBody", "");
                incompleteDataExists = true;
            }
        }
        // All four keys are reset together, so a foreign or partial record isn't examined again.
        if (!incompleteDataExists) {
            sharedPreferences.edit()
                    .putBoolean("incompletePurchaseExists", false)
                    .putString("incompletePurchaseAccountId", "")
                    .putString("incompletePurchaseProductId", "")
                    .putString("incompletePurchaseSelfpromoBody", "")
                    .apply();
            return false;
        }
        // Self-promotion products send the stored body with the product id.
        // saveIncompleteInappPurchase always stores an empty body.
        if (CConstants.selfPromoProductIdList.contains(incompletePurchaseProductId)) {
            CApiModel.SendSelfpromoParam params = new CApiModel.SendSelfpromoParam();
            params.productId = incompletePurchaseProductId;
            params.body = incompletePurchaseSelfpromoBody;
            CWebApiClient.getInstance().callApi("sendSelfpromo", params, CApiModel.SendSelfpromoOk.class, new CWebApiClient.CallApiListener() {

                @Override
                public void webApiClientApiOk(Object body) {
                    // Returning here when the host is gone also skips clearing the record, so it
                    // remains for a later attempt.
                    AppCompatActivity host = hostRef.get();
                    if (CUtil.isActivityInvalid(host)) {
                        return;
                    }
                    CApiModel.SendSelfpromoOk objectBody = (CApiModel.SendSelfpromoOk) body;
                    successCallback.onSuccess();
                    CAppDefaults.getPreferences().edit()
                            .putBoolean("incompletePurchaseExists", false)
                            .putString("incompletePurchaseAccountId", "")
                            .putString("incompletePurchaseProductId", "")
                            .putString("incompletePurchaseSelfpromoBody", "")
                            .apply();

                    // The count is formatted with the app locale's grouping; for example, 12345
                    // shows as 12,345 in an English locale. When selfpromo is null, the record is
                    // still cleared but no dialog appears.
                    String finalNumReceivers = null;
                    if (objectBody.selfpromo != null) {
                        NumberFormat numberFormat = NumberFormat.getNumberInstance(CUtil.getAppLocale());
                        numberFormat.setGroupingUsed(true);
                        finalNumReceivers = numberFormat.format(objectBody.selfpromo.numReceivers.longValue());
                    }
                    if (finalNumReceivers != null) {
                        // Finishes any dialog activity already showing, so the success dialog
                        // replaces it rather than stacking on it.
                        Activity simpleDialogActivity = CSimpleDialogActivity.getActiveActivity();
                        if (simpleDialogActivity != null) {
                            simpleDialogActivity.finish();
                        }
                        // Puts the formatted count in place of the {N} placeholder in the resource
                        // string.
                        String dialogDesc = host.getString(AppResources.string.self_promotion_success_desc)
                                .replace("{N}", finalNumReceivers);

                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList();
                        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                        buttonItem.itemId = "dismiss";
                        buttonItem.title = host.getString(AppResources.string.dismiss);
                        buttonItem.titleColor = host.getColor(AppResources.color.neutral4Color);
                        buttonItem.titleFontSize = 13;
                        buttonItem.autoDismissOnTouch = true;
                        buttonItemList.add(buttonItem);

                        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                        options.iconBgrColorId = AppResources.color.successColor;
                        options.iconImage = AppResources.drawable.app_iconset_check_40x40;
                        options.dialogTitle = host.getString(AppResources.string.self_promotion_success);
                        options.dialogTitleColor = host.getColor(AppResources.color.accent1Color);
                        options.dialogDesc = dialogDesc;
                        options.buttonItemList = buttonItemList;
                        options.autoDismissOnTouchBgr = true;

                        // Options travels as an intent extra, so putExtra only accepts it as a
                        // Serializable or Parcelable value.
                        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                        intent.putExtra("options", options);
                        host.startActivity(intent);
                        CSimpleDialogActivity.overridePendingTransition(host, true);
                    }
                }
            }, true, /*separateHud*/ true, 0, activity, /*placeHolderResponseObjects*/ null);
            // Success is reported later through successCallback; true only means a recovery call
            // was started.
            return true;
        }
        // Tells the server the chat keys were delivered. Error, failure and unsuccessful results
        // only log, and the record stays for the next call.
        if (CConstants.chatKeyProductIdList.contains(incompletePurchaseProductId)) {
            final String finalIncompletePurchaseProductId = incompletePurchaseProductId;
            CApiModel.GotChatKeysParam params = new CApiModel.GotChatKeysParam();
            params.productId = incompletePurchaseProductId;
            CWebApiClient.getInstance().callApi("gotChatKeys", params, CApiModel.GotChatKeysOk.class, new CWebApiClient.CallApiListener() {

                @Override
                public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                    CUtil.logDebug("CStore::handleIncompletePurchase gotChatKeys API error, will retry later: " + errorReason);
                    // Returns false, leaving any further error handling to CWebApiClient.
                    return false;
                }

                @Override
                public boolean webApiClientApiFailure() {
                    CUtil.logDebug("CStore::handleIncompletePurchase gotChatKeys API failure, will retry later");
                    return false;
                }

                @Override
                public void webApiClientApiOk(Object body) {
                    AppCompatActivity host = hostRef.get();
                    if (CUtil.isActivityInvalid(host)) {
                        return;
                    }
                    CApiModel.GotChatKeysOk objectBody = (CApiModel.GotChatKeysOk) body;
                    CData data = CData.getInstance();
                    CApiModel.SigninOk signinOk = data.getSigninOk();
                    // Returns before clearing the record, so it stays stored.
                    if (signinOk == null) {
                        // logout async already
                        return;
                    }
                    // Copies the server's key count into the cached sign-in data, so later readers
                    // of signinOk see the recovered balance.
                    signinOk.numChatKeysLeft = objectBody.numChatKeysLeft;

                    successCallback.onSuccess();
                    CAppDefaults.getPreferences().edit()
                            .putBoolean("incompletePurchaseExists", false)
                            .putString("incompletePurchaseAccountId", "")
                            .putString("incompletePurchaseProductId", "")
                            .putString("incompletePurchaseSelfpromoBody", "")
                            .apply();
                    CUtil.logDebug("CStore::handleIncompletePurchase Successfully recovered incomplete chat keys purchase: " + finalIncompletePurchaseProductId);
                }

                @Override
                public void webApiClientApiUnsuccessful() {
                    CUtil.logDebug("CStore::handleIncompletePurchase gotChatKeys API unsuccessful, will retry later");
                }
            }, false, /*separateHud*/ false, 0, activity, /*placeHolderResponseObjects*/ null);
        }
        // For chat keys, true is returned as soon as the call is started.
        return true;
    }

    /**
     * Becomes true only after both product-detail queries succeed. Nothing in this class sets it
     * back to false, even after a disconnect.
     */
    public boolean hasPrepared() {
        return prepared;
    }

    // Called when the Google Play service disconnected.
    @Override
    public void onBillingServiceDisconnected() {
        // When the network is reachable, it reconnects after 1000 ms. Otherwise it sets
        // pendingReconnect, and messageCallback reconnects on the next reachability change.
        CUtil.logDebug("CStore::onBillingServiceDisconnected");
        CNetworkManager networkManager = CNetworkManager.getInstance();
        if (networkManager.isReachable()) {
            CUtil.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CStore self = CStore.Singleton.instance;
                    self.billingClient.startConnection(self /*BillingClientStateListener*/);
                }
            }, 1000);
        } else {
            pendingReconnect = true;
        }
    }

    // Invoked when the setup of BillingClient is complete.
    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        // Each non-OK result in this chain calls notifyPrepareFailed and stops; these paths
        // schedule no retry.
        CUtil.logDebug("CStore::onBillingSetupFinished billingResult: " + billingResult.toString());
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            notifyPrepareFailed();
            return;
        }
        // consume pending inapp purchases
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP).build();
        // Each returned one-time purchase is consumed so the product can be bought again. The
        // consumes are only logged, and preparation carries on without waiting for them.
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<Purchase> purchaseHistory) {
                CUtil.logDebug("CStore::onQueryPurchasesResponse billingResult: " + billingResult.toString());
                CStore self = CStore.Singleton.instance;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notifyPrepareFailed();
                    return;
                }
                for (Purchase purchase : purchaseHistory) {
                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                    self.billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                        @Override
                        public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                            CUtil.logDebug("CStore::onBillingSetupFinished consumeAsync billingResult: " + billingResult.toString());
                        }
                    });
                }
                // Each step starts the next from its own callback: one-time details, then
                // subscription details, then the subscription status check.
                self.fetchConsumableProductsInfo(); // this method calls fetchSubsProductsInfo() which calls checkSubscriptionStatus()
            }
        });
    }

    // To be implemented in a class that implements PurchasesUpdatedListener.
    // Listener to the updated purchases.
    // This listener is registered by calling BillingClient.Builder.setListener(PurchasesUpdatedListener) during BillingClient initialization.
    @Override
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
        CUtil.logDebug("CStore::onPurchasesUpdated billingResult: " + billingResult.toString());
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            PurchaseContext purchaseContext = this.purchaseContext;
            if (purchaseContext != null) {
                if (CConstants.inappProductIdList.contains(purchaseContext.productId)) {
                    boolean ok = false;
                    Purchase nonAckedPurchase = null;
                    for (Purchase purchase : purchases) {
                        // Only purchases from the hard-coded package and for the requested product
                        // count. The first product id is used because a one-time purchase carries
                        // one product.
                        if (!purchase.getPackageName().equals("com.belmerel.kdating")) {
                            continue;
                        }
                        List<String> products = purchase.getProducts();
                        String productId = products.get(0); // inapp purchase has only one product
                        if (!productId.equals(purchaseContext.productId)) {
                            continue;
                        }
                        // Pending or other non-PURCHASED purchases are skipped. If none qualifies,
                        // ok stays false and no acknowledge starts.
                        if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                            CUtil.logDebug("CStore::didPurchaseInapp Purchase state is not PURCHASED: " + purchase.getPurchaseState() + " for productId: " + productId);
                            continue;
                        }
                        if (purchase.isAcknowledged()) {
                            continue;
                        }
                        ok = true;
                        nonAckedPurchase = purchase;
                        break;
                    }
                    if (ok) {
                        AcknowledgePurchaseParams acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                        .setPurchaseToken(nonAckedPurchase.getPurchaseToken())
                                        .build();
                        // Final copy so the nested anonymous listeners can capture the chosen
                        // purchase.
                        final Purchase acknowledgedPurchase = nonAckedPurchase;
                        billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                                CUtil.logDebug("CStore::didPurchaseInapp acknowledgePurchase billingResult: " + billingResult.toString());
                                CStore self = CStore.Singleton.instance;
                                int responseCode = billingResult.getResponseCode();
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    // Re-read after the asynchronous acknowledge. If the field has
                                    // since been cleared, the consume is skipped and no listener
                                    // is called from here.
                                    PurchaseContext purchaseContext = self.purchaseContext;
                                    if (purchaseContext == null) {
                                        CUtil.logDebug("CStore::consumeInappProduct purchaseContext is null, aborting");
                                        return;
                                    }
                                    ConsumeParams consumeParams = ConsumeParams.newBuilder()
                                            .setPurchaseToken(acknowledgedPurchase.getPurchaseToken()).build();
                                    // Consuming after the acknowledge makes the one-time product
                                    // purchasable again.
                                    self.billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                                        @Override
                                        public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String purchaseToken) {
                                            CUtil.logDebug("CStore::consumeInappProduct consumeAsync billingResult: " + billingResult.toString());
                                            CStore self = CStore.Singleton.instance;
                                            int responseCode = billingResult.getResponseCode();
                                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                // Clears the field only if it still refers to this
                                                // flow, so a newer flow started in the meantime
                                                // keeps its context.
                                                if (self.purchaseContext == purchaseContext) {
                                                    self.purchaseContext = null;
                                                }
                                                CUtil.hideHud();
                                                // The listener gets a null model, so a
                                                // StorePurchaseListener receives a null token.
                                                purchaseContext.listener.storePurchaseOk(purchaseContext.productId, /*body*/ null);
                                                return;
                                            }
                                            // Failed to consume - save incomplete purchase for retry
                                            saveIncompleteInappPurchase(self, acknowledgedPurchase, purchaseContext.productId);
                                            // From here on, purchaseContext names the field's
                                            // current value rather than the captured one, so the
                                            // failure goes to whichever flow is current.
                                            PurchaseContext purchaseContext = self.purchaseContext;
                                            if (purchaseContext == null) {
                                                return;
                                            }
                                            self.purchaseContext = null;
                                            CUtil.hideHud();
                                            purchaseContext.listener.storePurchaseUnsuccessful(purchaseContext.productId);
                                            // responseCode here is the consume result's code.
                                            purchaseContext.listener.storePurchaseFailure(purchaseContext.productId, responseCode);
                                        }
                                    });
                                    return;
                                }
                                // Failed to acknowledge - save incomplete purchase for retry
                                saveIncompleteInappPurchase(self, acknowledgedPurchase, self.purchaseContext.productId);
                                PurchaseContext purchaseContext = self.purchaseContext;
                                if (purchaseContext == null) {
                                    return;
                                }
                                self.purchaseContext = null;
                                CUtil.hideHud();
                                purchaseContext.listener.storePurchaseUnsuccessful(purchaseContext.productId);
                                // responseCode here is the acknowledge result's code.
                                purchaseContext.listener.storePurchaseFailure(purchaseContext.productId, responseCode);
                            }
                        });
                    }
                }
            }
            sendSubsPurchases(purchases);
        } else {
            // Any non-OK result, including a user cancel, ends the current flow: the listener gets
            // storePurchaseUnsuccessful, then storePurchaseFailure with the billing code.
            PurchaseContext purchaseContext = this.purchaseContext;
            if (purchaseContext != null) {
                this.purchaseContext = null;
                CUtil.hideHud();
                purchaseContext.listener.storePurchaseUnsuccessful(purchaseContext.productId);
                purchaseContext.listener.storePurchaseFailure(purchaseContext.productId, responseCode);
            }
        }
    }

    public void purchase(@NonNull CBaseActivity activity, @NonNull String productId, @NonNull PurchaseListener listener) {
        CUtil.showHud(activity, /*loadingViewVisibilityDelayMs*/ 0);

        CData data = CData.getInstance();
        CApiModel.SigninOk signinOk = data.getSigninOk();
        // Signed-out state returns without launching a flow.
        if (signinOk == null) {
            // logged out
            return;
        }
        String playstoreObfuscatedAccountId = signinOk.playstoreObfuscatedAccountId;
        if (playstoreObfuscatedAccountId == null) {
            throw new AssertionError("playstoreObfuscatedAccountId is null.");
        }
        ProductDetails productDetails = getProductDetails(productId);
        if (productDetails == null) {
            throw new AssertionError("productDetails is null.");
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Arrays.asList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .build()
                );
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(/*accountId*/ playstoreObfuscatedAccountId)
                ;
        // The context is stored before launching, because onPurchasesUpdated reads it when the
        // flow reports back.
        PurchaseContext purchaseContext = new PurchaseContext();
        this.purchaseContext = purchaseContext;
        purchaseContext.productId = productId;
        purchaseContext.listener = listener;
        BillingResult response = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());

        int responseCode = response.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            PurchaseContext purchaseContextTmp = this.purchaseContext;
            this.purchaseContext = null;
            CUtil.hideHud();
            // If the listener returns true it has handled the failure. Otherwise a generic dialog
            // is shown for every code except USER_CANCELED.
            if (listener.storePurchaseFailure(purchaseContextTmp.productId, responseCode)) {
                // already handled
                return;
            }
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
                activity.showSimpleDialog(/*dialogType*/ null, activity.getString(AppResources.string.purchase_failure),
                        /*titleColor*/ activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.purchase_failure_desc),
                        activity.defaultActivityLauncher);
            }
        }
    }

    /**
     * Starts a subscription with the first offer's token. When the account has an active premium
     * product, it replaces another owned subscription and prorates the remaining time.
     */
    public void subscribe(@NonNull CBaseActivity activity, @NonNull String productId, @NonNull PurchaseListener listener) {
        CUtil.showHud(activity, /*loadingViewVisibilityDelayMs*/ 0);

        CData data = CData.getInstance();
        CApiModel.SigninOk signinOk = data.getSigninOk();
        if (signinOk == null) {
            // logged out
            return;
        }
        String playstoreObfuscatedAccountId = signinOk.playstoreObfuscatedAccountId;
        if (playstoreObfuscatedAccountId == null) {
            throw new AssertionError("playstoreObfuscatedAccountId is null.");
        }
        ProductDetails productDetails = getProductDetails(productId);
        if (productDetails == null) {
            throw new AssertionError("productDetails is null.");
        }
        // Uses the first offer; subscription products need its offer token on the product params.
        ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails = productDetails.getSubscriptionOfferDetails().get(0);
        if (subscriptionOfferDetails == null) {
            throw new AssertionError("subscriptionOfferDetails is null.");
        }
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                Arrays.asList(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(subscriptionOfferDetails.getOfferToken())
                                .build()
                );
        // get currently subscribed for "oldToken"
        String oldToken = null;
        // Looks for a PURCHASED subscription to a different product. Example: owning A while
        // buying B makes A's token oldToken. If the only owned subscription is B itself, oldToken
        // stays null and a plain subscription flow starts.
        if (signinOk.activePremiumProductId != null) {
            for (Purchase purchase : subsLatestPurchases) {
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                    continue;
                }
                List<String> products = purchase.getProducts();
                String purchasedProductId = products.get(0); // subscription purchase has only one product
                if (purchasedProductId.equals(productId)) {
                    continue;
                }
                oldToken = purchase.getPurchaseToken();
                break;
            }
        }
        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(/*accountId*/ playstoreObfuscatedAccountId)
                ;
        // With an old token, the flow replaces that subscription using WITH_TIME_PRORATION.
        // Without one, it is a new subscription.
        if (oldToken != null) {
            flowParamsBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                    .setOldPurchaseToken(oldToken)
                    .setSubscriptionReplacementMode(BillingFlowParams.SubscriptionUpdateParams.ReplacementMode.WITH_TIME_PRORATION)
                    .build());
        }
        // show BillingClient flow
        PurchaseContext purchaseContext = new PurchaseContext();
        this.purchaseContext = purchaseContext;
        purchaseContext.productId = productId;
        purchaseContext.listener = listener;
        BillingResult response = billingClient.launchBillingFlow(activity, flowParamsBuilder.build());

        int responseCode = response.getResponseCode();
        if (responseCode != BillingClient.BillingResponseCode.OK) {
            PurchaseContext purchaseContextTmp = this.purchaseContext;
            this.purchaseContext = null;
            CUtil.hideHud();
            if (listener.storePurchaseFailure(purchaseContextTmp.productId, responseCode)) {
                // already handled
                return;
            }
            // Unlike purchase, ITEM_ALREADY_OWNED is also silent here, along with USER_CANCELED.
            if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED  &&  responseCode != BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                activity.showSimpleDialog(/*dialogType*/ null, activity.getString(AppResources.string.subs_failure),
                        /*titleColor*/ activity.getColor(AppResources.color.errorColor), activity.getString(AppResources.string.subs_failure_desc),
                        activity.defaultActivityLauncher);
            }
        }
    }

    public CStore() {
    }

    /**
     * Queries owned subscriptions and forwards them to sendSubsPurchases. It runs after prepared
     * is already true, so a non-OK result reports a prepare failure after storeHasPrepared has
     * been posted.
     */
    private void checkSubscriptionStatus() {
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS).build();
        billingClient.queryPurchasesAsync(queryPurchasesParams, new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<Purchase> purchases) {
                CUtil.logDebug("CStore::checkSubscriptionStatus billingResult: " + billingResult.toString());
                CStore self = CStore.Singleton.instance;
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    notifyPrepareFailed();
                    return;
                }
                self.sendSubsPurchases(purchases);
            }
        });
    }

    /**
     * Builds one query listing every id in inappProductIdList as INAPP. On success it appends the
     * details and moves on to the subscription query.
     */
    private void fetchConsumableProductsInfo() {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList();
        for (String productId : CConstants.inappProductIdList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build();
            productList.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<ProductDetails> productDetailsList) {
                CUtil.logDebug("CStore::fetchConsumableProductsInfo billingResult: " + billingResult.toString());
                CUtil.logDebug("CStore::fetchConsumableProductsInfo numProductDetails: " + productDetailsList.size());
                CStore self = CStore.Singleton.instance;
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    notifyPrepareFailed();
                    return;
                }
                for (ProductDetails productDetails : productDetailsList) {
                    CUtil.logDebug(productDetails.toString());
                }
                // Appends rather than replaces, so each later setup-finished callback after a
                // reconnect adds the details again.
                self.productDetailsList.addAll(productDetailsList);
                self.fetchSubsProductsInfo();
            }
        });
    }

    /**
     * Same shape as the one-time query, but for subsProductIdList with type SUBS; its success
     * marks the store prepared.
     */
    private void fetchSubsProductsInfo() {
        ArrayList<QueryProductDetailsParams.Product> productList = new ArrayList();
        for (String productId : CConstants.subsProductIdList) {
            QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build();
            productList.add(product);
        }
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(productList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult,
                                                 @NonNull List<ProductDetails> productDetailsList) {
                CUtil.logDebug("CStore::fetchSubsProductsInfo billingResult: " + billingResult.toString());
                CUtil.logDebug("CStore::fetchSubsProductsInfo numProductDetails: " + productDetailsList.size());
                CStore self = CStore.Singleton.instance;
                int responseCode = billingResult.getResponseCode();
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    notifyPrepareFailed();
                    return;
                }
                for (ProductDetails productDetails : productDetailsList) {
                    CUtil.logDebug(productDetails.toString());
                }
                self.productDetailsList.addAll(productDetailsList);
                // prepared is set before checkSubscriptionStatus completes, so hasPrepared can be
                // true while subsLatestPurchases is still empty.
                self.prepared = true;
                self.checkSubscriptionStatus();
                // notify delegate about prepared status
                CUtil.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        CStore self = CStore.Singleton.instance;
                        Delegate delegate = self.delegate;
                        if (delegate == null  &&  self.delegateRef != null) {
                            delegate = self.delegateRef.get();
                        }
                        if (delegate != null) {
                            delegate.storeHasPrepared(self);
                        }
                    }
                });
            }
        });
    }

    /**
     * Static so the anonymous listeners can call it. It uses the same delegate lookup as the
     * prepared notification and is posted once for each failing step.
     */
    public static void notifyPrepareFailed() {
        // notify delegate about prepare failed
        CUtil.handler.post(new Runnable() {
            @Override
            public void run() {
                CStore self = CStore.Singleton.instance;
                Delegate delegate = self.delegate;
                if (delegate == null  &&  self.delegateRef != null) {
                    delegate = self.delegateRef.get();
                }
                if (delegate != null) {
                    delegate.storeFailedToPrepare(self);
                }
            }
        });
    }

    /**
     * Rebuilds subsLatestPurchases from the given purchases. It keeps those from the hard-coded
     * package whose first product id is a known subscription, and sends their ids and tokens to
     * setPlaystoreSubsInfo. With no qualifying purchases, purchaseList stays null and the call is
     * still made. The response updates premium ids in CData and, if a flow is in progress, ends
     * it.
     */
    public final void sendSubsPurchases(List<Purchase> purchases) {
        final CApiModel.SetPlaystoreSubsInfoParam p = new CApiModel.SetPlaystoreSubsInfoParam();
        // Cleared before the loop, so the list mirrors exactly the purchases from this call.
        subsLatestPurchases.clear();
        for (Purchase purchase : purchases) {
            if (!purchase.getPackageName().equals("com.belmerel.kdating")) {
                continue;
            }
            // subscription purchase has only one product
            List<String> products = purchase.getProducts();
            String productId = products.get(0);
            if (!CConstants.subsProductIdList.contains(productId)) {
                continue;
            }
            CApiModel.SetPlaystoreSubsInfoParam.Purchase purchaseForReq = new CApiModel.SetPlaystoreSubsInfoParam.Purchase();
            purchaseForReq.productId = productId;
            purchaseForReq.purchaseToken = purchase.getPurchaseToken();
            if (p.purchaseList == null) {
                p.purchaseList = new ArrayList();
            }
            p.purchaseList.add(purchaseForReq);
            subsLatestPurchases.add(purchase);
        }

        CWebApiClient.getInstance().callApi("setPlaystoreSubsInfo", p, CApiModel.SetPlaystoreSubsInfoOk.class, new CWebApiClient.CallApiListener() {

            // Error and failure end the current flow and return the listener's answer.
            // Unsuccessful only notifies, leaving the context and HUD in place.
            @Override
            public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                CStore self = CStore.Singleton.instance;
                PurchaseContext purchaseContext = self.purchaseContext;
                if (purchaseContext != null) {
                    self.purchaseContext = null;
                    CUtil.hideHud();
                    return purchaseContext.listener.storePurchaseError(purchaseContext.productId, errorReason, errorExtra, title, desc);
                }
                return false;
            }

            @Override
            public boolean webApiClientApiFailure() {
                CStore self = CStore.Singleton.instance;
                PurchaseContext purchaseContext = self.purchaseContext;
                if (purchaseContext != null) {
                    self.purchaseContext = null;
                    CUtil.hideHud();
                    return purchaseContext.listener.storePurchaseFailure(purchaseContext.productId, /*playstoreBillingResponseCode*/ null);
                }
                return false;
            }

            @Override
            public void webApiClientApiOk(Object body) {
                CStore self = CStore.Singleton.instance;
                CApiModel.SetPlaystoreSubsInfoOk objectBody = (CApiModel.SetPlaystoreSubsInfoOk) body;
                // sync premium product id
                if (objectBody.accountInfoList != null) {
                    for (CApiModel.SetPlaystoreSubsInfoOk.AccountInfo accountInfo : objectBody.accountInfoList) {
                        // Each account entry passes its active and effective premium product ids
                        // to CData.
                        CData.getInstance().didChangePremiumProductIdInfo(accountInfo.activePremiumProductId, accountInfo.effectivePremiumProductId);
                    }
                }
                PurchaseContext purchaseContext = self.purchaseContext;
                if (purchaseContext == null) {
                    return;
                }
                self.purchaseContext = null;
                CUtil.hideHud();
                // The listener receives the server response body as the model.
                purchaseContext.listener.storePurchaseOk(purchaseContext.productId, body);
            }

            @Override
            public void webApiClientApiUnsuccessful() {
                PurchaseContext purchaseContext = CStore.Singleton.instance.purchaseContext;
                if (purchaseContext != null) {
                    purchaseContext.listener.storePurchaseUnsuccessful(purchaseContext.productId);
                }
            }
        }, true, /*separateHud*/true, 0, /*host*/ null, /*placeHolderResponseObjects*/ null);
    }

    // Helper method to save incomplete inapp purchase for later recovery
    public static void saveIncompleteInappPurchase(CStore store, Purchase purchase, String productId) {
        BigInteger myAccountId = CData.getInstance().getMyAccountId();
        if (myAccountId == null) {
            CUtil.logError("CStore::saveIncompleteInappPurchase myAccountId is null");
            return;
        }
        CAppDefaults.getPreferences().edit()
                .putBoolean("incompletePurchaseExists", true)
                .putString("incompletePurchaseAccountId", myAccountId.toString())
                .putString("incompletePurchaseProductId", productId)
                .putString("incompletePurchaseSelfpromoBody", "")
                .apply();
        CUtil.logDebug("CStore::saveIncompleteInappPurchase Saved incomplete purchase for recovery: productId=" + productId + ", token=" + purchase.getPurchaseToken());
    }

    /**
     * Null until setup builds it; every billing call in this class goes through it.
     */
    public BillingClient billingClient;

    public Delegate delegate;
    public WeakReference<Delegate> delegateRef;
    /**
     * Set only by the subscription-details callback.
     */
    public boolean prepared;
    /**
     * Set when a disconnect happens while the network is unreachable; cleared by messageCallback
     * when it reconnects.
     */
    public boolean pendingReconnect;
    public boolean setupDone;
    public LocalMessageCallback messageCallback;

    /**
     * Holds one-time and subscription product details together, one-time first, in the order the
     * callbacks returned them.
     */
    public ArrayList<ProductDetails> productDetailsList;
    public ArrayList<Purchase> subsLatestPurchases;
    /**
     * Set by purchase and subscribe, and cleared by whichever callback ends the flow. Callbacks
     * that find it null report to no listener.
     */
    public PurchaseContext purchaseContext;
}
