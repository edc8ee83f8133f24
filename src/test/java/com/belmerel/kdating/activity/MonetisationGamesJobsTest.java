/*
 * Robolectric tests that drive the app's gold, self-promotion, chat-key, ad and game screens
 * against the stub server from AppTestBase, then check what the screens show and which events the
 * server recorded. TestStore stands in for CStore's billing client and answers from CConstants'
 * product lists; useServedStore resets CStore to the real client, unprepared, and useStore then
 * swaps in TestStore and replays a successful setup. Each test signs in before it touches the
 * store or opens a screen. The shared helpers poll started intents and the server's event list,
 * because replies arrive on other threads or through the main looper.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.*;
import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CAppLovin;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CStore;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CFeedV;
import com.belmerel.kdating.control.CSubsPlansItemV;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Gold, self-promotion, chat keys, ads and games against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MonetisationGamesJobsTest extends AppTestBase {
    /**
     * PROMO_1 is both the item id the self-promotion sheet offers and part of the key the stub
     * server checks for a paid promotion.
     */
    static final String GOLD_1MO = "com.belmerel.kdating.gold_1mo", PROMO_1 = "com.belmerel.kdating.promotionscale1";
    /**
     * The first billing client CStore creates is kept across tests, so every reset puts the same
     * one back; TestStore also hands launchBillingFlow to it when no purchase is given.
     */
    static BillingClient served;

    /**
     * Test-only store: lists the catalogue Play would list; a purchase is paid only when the test gives one,
     * otherwise the served Play Billing client (which reaches no store here) answers it.
     */
    static class TestStore extends BillingClient {
        /**
         * When null, launchBillingFlow is passed to the served client instead of producing a
         * purchase.
         */
        final Purchase paid;
        /**
         * One OK result is shared by every answer, so each call this store handles reports
         * success.
         */
        final BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();

        TestStore(Purchase paid) { this.paid = paid; }

        @Override public void queryProductDetailsAsync(QueryProductDetailsParams p, ProductDetailsResponseListener l) {
            List<ProductDetails> list = new ArrayList<>();
            // The product type picks the list: SUBS uses subsProductIdList and anything else uses
            // inappProductIdList, with one ProductDetails per id.
            for (String id : p.zzb().equals(ProductType.SUBS) ? CConstants.subsProductIdList : CConstants.inappProductIdList) list.add(details(id)); // zzb: the params' product type
            l.onProductDetailsResponse(ok, list);
        }
        /**
         * Reports no owned purchases, so CStore starts each test with nothing to restore.
         */
        @Override public void queryPurchasesAsync(QueryPurchasesParams p, PurchasesResponseListener l) { l.onQueryPurchasesResponse(ok, new ArrayList<>()); }
        @Override public BillingResult launchBillingFlow(Activity a, BillingFlowParams p) {
            // Without a test purchase, the result is whatever the served client gives, which is
            // how the unpaid gold test reaches the failure dialog.
            if (paid == null) return served.launchBillingFlow(a, p);
            // Posting to the main looper delivers the update after launchBillingFlow has returned,
            // as an asynchronous store would; it only arrives once the test lets the looper run,
            // which the polling in dialog does.
            new Handler(Looper.getMainLooper()).post(() -> CStore.getInstance().onPurchasesUpdated(ok, List.of(paid)));
            return ok;
        }
        @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { l.onAcknowledgePurchaseResponse(ok); }
        /**
         * Consume reports the paid purchase's token back to the listener.
         */
        @Override public void consumeAsync(ConsumeParams p, ConsumeResponseListener l) { l.onConsumeResponse(ok, paid.getPurchaseToken()); }
        @Override public boolean isReady() { return true; }
        @Override public int getConnectionState() { return ConnectionState.CONNECTED; }
        /**
         * Connecting does nothing here; useStore calls onBillingSetupFinished itself to stand in
         * for the connection callback.
         */
        @Override public void startConnection(BillingClientStateListener l) {}
        @Override public void endConnection() {}
        @Override public BillingResult isFeatureSupported(String f) { return ok; }
        @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { return ok; }
        @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { return ok; }
        @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { return ok; }
        @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) {}
        @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) {}
        @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) {}
        @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) {}
        @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) {}
        @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) {}
        @Override public void queryPurchaseHistoryAsync(String t, PurchaseHistoryResponseListener l) {}
        @Override public void queryPurchasesAsync(String t, PurchasesResponseListener l) {}
        @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) {}

        /**
         * Builds ProductDetails from JSON through its non-public String constructor. Both kinds
         * cost 9990000 micros, which is 9.99 USD. Subscriptions get one offer with a single
         * pricing phase and a one-month period, and in-app products get a one-time offer.
         */
        static ProductDetails details(String id) {
            boolean subs = CConstants.subsProductIdList.contains(id);
            // The price object is left open on purpose: the subscription branch appends
            // billingPeriod before closing it, and the in-app branch closes it and the outer
            // object with "}}".
            String price = "{\"priceAmountMicros\":9990000,\"priceCurrencyCode\":\"USD\",\"formattedPrice\":\"$9.99\"";
            String json = "{\"productId\":\"" + id + "\",\"type\":\"" + (subs ? "subs" : "inapp") + "\",\"title\":\"" + id + "\","
                    + (subs ? "\"subscriptionOfferDetails\":[{\"offerIdToken\":\"o\",\"pricingPhases\":[" + price + ",\"billingPeriod\":\"P1M\"}]}]}"
                            : "\"oneTimePurchaseOfferDetails\":" + price + "}}");
            // A failure to reach or call the constructor becomes an AssertionError, so the test
            // fails instead of running with no catalogue.
            try {
                java.lang.reflect.Constructor<ProductDetails> c = ProductDetails.class.getDeclaredConstructor(String.class);
                c.setAccessible(true);
                return c.newInstance(json);
            } catch (Exception e) { throw new AssertionError(e); }
        }
    }

    /** The served Play Billing client alone, as on this host: it never reaches a store, so CStore stays unprepared. */
    static CStore useServedStore() {
        CStore store = CStore.getInstance();
        // setup is given nulls for its last two arguments; it also makes the client captured below
        // on the first call.
        store.setup(RuntimeEnvironment.getApplication(), null, null);
        // Only the first client is captured, so later resets keep putting back that same instance.
        if (served == null) served = store.billingClient;
        store.billingClient = served;
        // Clearing prepared and the catalogue keeps an earlier test's loaded products from
        // carrying over into this one.
        store.prepared = false;
        store.productDetailsList.clear();
        return store;
    }

    /** Puts the test store in front of CStore as Play would connect: the catalogue loads through CStore's own setup chain. */
    static void useStore(Purchase paid) {
        CStore store = useServedStore();
        // The client is replaced before setup is replayed, so the catalogue queries in CStore's
        // chain reach TestStore.
        store.billingClient = new TestStore(paid);
        store.onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build());
        // Passing right after the call depends on TestStore answering each query synchronously.
        assertTrue(store.hasPrepared());
    }

    static Purchase purchase(String productId, String token) throws Exception {
        // purchaseState 0 and acknowledged false make the purchase one the app still has to
        // acknowledge; the last argument is the signature string.
        return new Purchase("{\"orderId\":\"GPA.test\",\"packageName\":\"com.belmerel.kdating\",\"productId\":\"" + productId
                + "\",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"acknowledged\":false}", "test");
    }

    /** Waits for the screen to start an activity of that class and returns its intent. */
    static Intent started(Activity a, Class<?> cls) throws InterruptedException {
        // Makes up to 750 checks. It waits 20 ms only when nothing is queued, so the waits add up
        // to about 15 s at most, and an intent for another class is dropped and the next one is
        // checked at once.
        for (int i = 0; i < 750; i++) {
            Intent next = Shadows.shadowOf(a).getNextStartedActivity();
            if (next != null && next.getComponent() != null && cls.getName().equals(next.getComponent().getClassName())) return next;
            if (next == null) waitForApp(20);
        }
        throw new AssertionError(cls.getSimpleName() + " was not started");
    }

    static CSimpleDialogActivity.Options dialog(Activity a) throws InterruptedException {
        // Reads the options of the CSimpleDialogActivity the screen started, which carry its title
        // and description.
        return (CSimpleDialogActivity.Options) started(a, CSimpleDialogActivity.class).getSerializableExtra("options");
    }

    static boolean hasEvent(String event, long accountId) {
        // Locks the server's event list, because the stub server adds to it from its own threads.
        synchronized (server.api.events) {
            return server.api.events.stream().anyMatch(e -> event.equals(e.get("event").getAsString()) && e.get("accountId").getAsLong() == accountId);
        }
    }

    /** Signs in a new other account, then me, and matches us: returns the other's sign-in. */
    static CApiModel.SigninOk signInMatched(String tag, long[] ids) throws Exception {
        // The other account signs in first, so the session left in the app after this helper is
        // mine.
        CApiModel.SigninOk other = signIn(tag + "-other", "Bea", 0);
        signIn(tag + "-me", "Al", 1);
        // ids ends up as [0] me, [1] the other, [2] the id returned by my like, which the tests
        // pass on as the match id.
        ids[0] = server.api.findAccountIdByGoogleUserId(tag + "-me");
        ids[1] = server.api.findAccountIdByGoogleUserId(tag + "-other");
        // i = 0 sets up me and i = 1 the other, each with one uploaded photo file and a location.
        for (int i = 0; i < 2; i++) { // the wizard's photo and the device's location
            JsonObject files = server.api.callAs(ids[i], "getTempS3FileNames", JsonParser.parseString("{tempS3FileList:[{fileExt:'jpg'}]}").getAsJsonObject());
            // The server hands out a file id for the requested jpg, and setPhoto attaches that
            // file to the account.
            long fileId = files.getAsJsonArray("tempS3FileList").get(0).getAsJsonObject().get("fileId").getAsLong();
            server.api.callAs(ids[i], "setPhoto", JsonParser.parseString("{displayWeight:0, fileId:" + fileId + ", averageColor:'#808080'}").getAsJsonObject());
            server.api.callAs(ids[i], "setAccount", JsonParser.parseString("{geolocLat:37.5, geolocLng:127.0}").getAsJsonObject());
        }
        signIn(tag + "-me", "Al", 1);
        // The other likes me first, so my like afterwards is the one whose result is kept as the
        // match id.
        server.api.like(ids[1], ids[0]);
        ids[2] = server.api.like(ids[0], ids[1]);
        return other;
    }

    static CMainActivity main() {
        // Marks the walkthrough as seen before the activity is built.
        CAppDefaults.getPreferences().edit().putBoolean("hasSeenWalkthrough", true).apply();
        return Robolectric.buildActivity(CMainActivity.class).setup().get();
    }

    static CChatActivity openChat(CBaseActivity main, long matchreqId) throws Exception {
        // The chat is launched through the host's launcher, and its intent is then taken from the
        // host's started activities to build the real CChatActivity.
        CChatActivity.showUnlessPresented(main, main.chatActivityLauncher, new CChatActivity.StartArgs(BigInteger.valueOf(matchreqId)));
        CChatActivity chat = Robolectric.buildActivity(CChatActivity.class, started(main, CChatActivity.class)).setup().get();
        // Waits up to 250 × 20 ms = 5 s for the first load to finish.
        for (int i = 0; i < 250 && chat.isLoadingInitial; i++) waitForApp(20);
        return chat;
    }

    /** Once the reach is estimated, taps send and picks the first self-promotion the app's sheet offers. */
    static void buyPromo(CSelfPromoActivity a) throws InterruptedException {
        // The send tap is made only after the estimate is shown, up to 5 s of polling.
        for (int i = 0; i < 250 && a.numEstimatedTargets == null; i++) waitForApp(20);
        a.binding.sendTV.performClick();
        Intent sheet = started(a, CSimpleSheetActivity.class);
        CSimpleSheetActivity.Options options = (CSimpleSheetActivity.Options) sheet.getSerializableExtra("options");
        assertEquals(PROMO_1, options.buttonItemList.get(0).itemId);
        // Feeds back the sheet's result as if the first item, PROMO_1, had been picked, which
        // starts the purchase through CStore.
        Shadows.shadowOf(a).receiveResult(sheet, Activity.RESULT_OK, new Intent().putExtra("actionData", new CSimpleSheetActivity.ActionData_ItemSelected(options, PROMO_1)));
    }

    @Test
    public void goldListsPlansAndAPurchaseEndsUnpaidWithTheAppsMessage() throws Exception {
        signIn("mg-gold", "Gil", 1);
        // With no test purchase, buying goes to the served client, which reaches no store here.
        useStore(null);
        waitForApp(500);
        CGoldActivity gold = Robolectric.buildActivity(CGoldActivity.class).setup().get();
        waitForApp(100);
        RecyclerView plans = gold.findViewById(R.id.subsItemsRV);
        // The plan list is expected to hold three rows, the first titled with the one-month gold
        // string.
        assertEquals(3, plans.getChildCount());
        assertEquals(gold.getString(R.string.subs_title_com_belmerel_kdating_gold_1mo), ((CSubsPlansItemV) plans.getChildAt(0)).binding.titleTV.getText().toString());
        gold.findViewById(R.id.subsTV).performClick();
        assertEquals(gold.getString(R.string.subs_failure), dialog(gold).dialogTitle);
        assertNull(CData.getInstance().getSigninOk().activePremiumProductId);
    }

    @Test
    public void goldPaidInATestReachesSetPlaystoreSubsInfo() throws Exception {
        signIn("mg-gold-paid", "Gus", 1);
        // The stub server treats a subscription as paid when its purchase token is in
        // paidPurchases, mapped to the buyer's account.
        server.api.paidPurchases.put("tok-gold", server.api.findAccountIdByGoogleUserId("mg-gold-paid"));
        useStore(purchase(GOLD_1MO, "tok-gold"));
        CGoldActivity gold = Robolectric.buildActivity(CGoldActivity.class).setup().get();
        gold.findViewById(R.id.subsTV).performClick();
        CSimpleDialogActivity.Options success = dialog(gold);
        assertEquals(gold.getString(R.string.subs_success), success.dialogTitle);
        assertTrue(success.dialogDesc, success.dialogDesc.contains(gold.getString(R.string.subs_title_com_belmerel_kdating_gold_1mo)));
        // The new premium product is read back from the app's signed-in state after the success
        // dialog.
        assertEquals(GOLD_1MO, CData.getInstance().getSigninOk().activePremiumProductId);
    }

    @Test
    public void selfPromoEstimatesReachAndPaidInATestIsSent() throws Exception {
        signIn("mg-promo", "Pat", 1);
        long me = server.api.findAccountIdByGoogleUserId("mg-promo");
        // A self-promotion counts as paid under the key accountId/productId, unlike gold, which is
        // keyed by token.
        server.api.paidPurchases.put(me + "/" + PROMO_1, me);
        useStore(purchase(PROMO_1, "tok-promo"));
        CSelfPromoActivity a = Robolectric.buildActivity(CSelfPromoActivity.class).setup().get();
        for (int i = 0; i < 250 && a.numEstimatedTargets == null; i++) waitForApp(20);
        // The reach the server gives directly is the number the screen's text and the success
        // description must both show.
        BigInteger reach = call("estimateSelfpromo", new CApiModel.EstimateSelfpromoParam(), CApiModel.EstimateSelfpromoOk.class).numEstimatedTargets;
        assertTrue(reach.signum() > 0);
        assertEquals(a.getString(R.string.self_promotion_to_n_people).replace("{N}", reach.toString()), a.binding.numEstimatedTargetsTV.getText().toString());
        buyPromo(a);
        CSimpleDialogActivity.Options sent = dialog(a);
        assertEquals(a.getString(R.string.self_promotion_success), sent.dialogTitle);
        assertEquals(a.getString(R.string.self_promotion_success_desc).replace("{N}", reach.toString()), sent.dialogDesc); // sent to those estimated
        // seed-emma is one of the accounts the promotion was sent to, since the server logged a
        // newSelfpromo event for that account.
        assertTrue(hasEvent("newSelfpromo", server.api.findAccountIdByGoogleUserId("seed-emma")));
    }

    @Test
    public void aPaidSelfPromoTheServerHasNotConfirmedIsKeptAndSentOnTheNextTry() throws Exception {
        signIn("mg-promo-late", "Lee", 1);
        long me = server.api.findAccountIdByGoogleUserId("mg-promo-late");
        // paidPurchases has no entry for this promotion yet, so the server does not confirm the
        // purchase.
        useStore(purchase(PROMO_1, "tok-late"));
        CSelfPromoActivity a = Robolectric.buildActivity(CSelfPromoActivity.class).setup().get();
        buyPromo(a);
        for (int i = 0; i < 100 && !CAppDefaults.getPreferences().getBoolean("incompletePurchaseExists", false); i++) { // the app's retries, 2 s and 4 s apart
            // Advancing the main looper 200 ms per step lets the app's delayed retries run without
            // waiting for them in real time.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // After the retries stop, the app has saved the unconfirmed product so it can send it
        // later.
        assertEquals(PROMO_1, CAppDefaults.getPreferences().getString("incompletePurchaseProductId", ""));
        server.api.paidPurchases.put(me + "/" + PROMO_1, me); // the store's confirmation reaches the server
        while (Shadows.shadowOf(a).getNextStartedActivity() != null) ;
        // The started activities were drained just before, so the dialog read below is the one
        // this second tap starts, which completes the saved purchase without buying again.
        a.binding.sendTV.performClick();
        assertEquals(a.getString(R.string.self_promotion_success), dialog(a).dialogTitle);
        assertFalse(CAppDefaults.getPreferences().getBoolean("incompletePurchaseExists", true));
    }

    @Test
    public void receivedSelfPromoShowsTranslatedAndIsMarkedRead() throws Exception {
        signIn("mg-promo-to", "Rae", 1);
        long me = server.api.findAccountIdByGoogleUserId("mg-promo-to");
        // Any screen can host the incoming promotion dialog, so a CSelfPromoActivity is used.
        CSelfPromoActivity host = Robolectric.buildActivity(CSelfPromoActivity.class).setup().get();
        long id = server.api.addSelfpromo(server.api.findAccountIdByGoogleUserId("seed-emma"), "Coffee this weekend?");
        CSelfPromoDialogActivity d = Robolectric.buildActivity(CSelfPromoDialogActivity.class, started(host, CSelfPromoDialogActivity.class)).setup().get();
        // The stub server's translation prefixes the text with the language tag, so "[en]" shows
        // the translated text was displayed.
        assertTrue(d.binding.descTV.getText().toString(), d.binding.descTV.getText().toString().contains("[en] Coffee this weekend?"));
        waitForApp(300);
        CApiModel.GetSelfpromosOk left = call("getSelfpromos", new CApiModel.GetSelfpromosParam(), CApiModel.GetSelfpromosOk.class);
        // Once read, the promotion is no longer listed by the server for this account.
        assertTrue(left.selfpromoList.stream().noneMatch(p -> p.id.longValue() == id));
    }

    @Test
    public void unpaidBillingStopsChatKeysSelfPromoAndGoldWithTheAppsMessage() throws Exception {
        long[] ids = new long[3];
        signInMatched("mg-keys", ids);
        // The served client never prepares, so every paid feature should stop with the app's
        // unavailable message.
        useServedStore();
        CChatActivity chat = openChat(Robolectric.buildActivity(CSelfPromoActivity.class).setup().get(), ids[2]);
        // Setting the key count to zero makes the unlock tap try to buy keys instead of using one.
        CData.getInstance().getSigninOk().numChatKeysLeft = 0; // the day's keys used up
        chat.binding.unlockVG.performClick();
        assertEquals(chat.getString(R.string.inapp_unavailable), dialog(chat).dialogTitle);
        // canShow returns false and also starts the unavailable dialog, which is why a dialog is
        // read after each call.
        assertFalse(CSelfPromoActivity.canShow(chat));
        assertEquals(chat.getString(R.string.inapp_unavailable), dialog(chat).dialogTitle);
        assertFalse(CGoldActivity.canShow(chat));
        assertEquals(chat.getString(R.string.subs_unavailable), dialog(chat).dialogTitle);
    }

    @Test
    public void anAdThatFailsToLoadLetsFeedAndChatGoOn() throws Exception {
        long[] ids = new long[3];
        signInMatched("mg-ads", ids);
        CApiModel.SigninOk signinOk = CData.getInstance().getSigninOk();
        // Both flags turn on full-screen ads for this test, so the feed and the chat would try to
        // show one.
        signinOk.showsFullscreenAdInFeed = true;
        signinOk.showsFullscreenAdInChat = true;
        CAppLovin ads = CAppLovin.getInstance();
        // setup gets nulls for its last two arguments, and the load that follows is expected to
        // fail here, so canShowAd stays false.
        ads.setup(RuntimeEnvironment.getApplication(), null, null);
        ads.loadAd();
        waitForApp(1000);
        assertFalse(ads.canShowAd());
        CMainActivity main = main();
        CFeedV feed = (CFeedV) main.getTabContent(CMainActivity.TabIndex.feed, false);
        for (int i = 0; i < 250 && feed.feedProfiles.isEmpty(); i++) waitForApp(20);
        assertFalse(feed.feedProfiles.isEmpty());
        CChatActivity chat = openChat(main, ids[2]);
        // With no ad loaded, the chat is expected to go on, shown by the message below reaching
        // the other account.
        chat.maybeShowFullscreenAd();
        chat.binding.inputET.setText("still here");
        chat.binding.sendVG.performClick();
        for (int i = 0; i < 250 && !hasEvent("newChatmsg", ids[1]); i++) waitForApp(20);
        assertTrue(hasEvent("newChatmsg", ids[1]));
    }

    /** Signs in matched accounts, opens a screen, and has the other account invite me to a game through the games server. */
    static CSelfPromoActivity invited(String tag, long[] ids) throws Exception {
        // The other account, ids[1] with its own access token, sends the invite for match ids[2];
        // the app learns of it over the websocket.
        CApiModel.SigninOk other = signInMatched(tag, ids);
        CSelfPromoActivity host = Robolectric.buildActivity(CSelfPromoActivity.class).setup().get();
        HttpURLConnection c = (HttpURLConnection) new URL(server.gamesUrl() + "/api/inviteGame").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        try (OutputStream o = c.getOutputStream()) {
            // The body is built by hand; gameName "rps" is the game the accepted-game test later
            // expects in the URL path.
            o.write(("{\"myAccountId\":" + ids[1] + ",\"accessToken\":\"" + other.accessToken + "\",\"matchreqId\":" + ids[2] + ",\"gameName\":\"rps\"}").getBytes(StandardCharsets.UTF_8));
        }
        // A 200 reply only means the games server took the invite; the dialog arriving is checked
        // by the callers.
        assertEquals(200, c.getResponseCode());
        return host;
    }

    static void answer(Activity host, Intent dialog, String itemId) {
        CSimpleDialogActivity.Options options = (CSimpleDialogActivity.Options) dialog.getSerializableExtra("options");
        // Only the new-game dialog is answered, so a different dialog fails here instead of being
        // answered.
        assertEquals("newGameDialog", options.dialogId);
        // The item id, game_accept or game_reject, decides how the app answers the invite.
        Shadows.shadowOf(host).receiveResult(dialog, Activity.RESULT_OK, new Intent().putExtra("actionData", new CSimpleDialogActivity.ActionData_ItemSelected(options, itemId, null)));
    }

    @Test
    public void gameInviteArrivesByWebsocketAndRejectingItReachesTheGamesServer() throws Exception {
        long[] ids = new long[3];
        CSelfPromoActivity host = invited("mg-game", ids);
        answer(host, started(host, CSimpleDialogActivity.class), "game_reject");
        // The rejection is checked by the gameRejected event recorded for the inviter, polled up
        // to 5 s.
        for (int i = 0; i < 250 && !hasEvent("gameRejected", ids[1]); i++) waitForApp(20);
        assertTrue(hasEvent("gameRejected", ids[1]));
    }

    @Test
    public void acceptedGameOpensSignedInAndLeavingItReachesTheGamesServer() throws Exception {
        long[] ids = new long[3];
        CSelfPromoActivity host = invited("mg-game-on", ids);
        answer(host, started(host, CSimpleDialogActivity.class), "game_accept");
        org.robolectric.android.controller.ActivityController<CGameActivity> gc = Robolectric.buildActivity(CGameActivity.class, started(host, CGameActivity.class)).setup();
        CGameActivity game = gc.get();
        String url = Shadows.shadowOf(game.binding.webV).getLastLoadedUrl();
        // The game page must be opened for this match as the invited side, and signed in with my
        // account id and an access token.
        assertTrue(url, url.startsWith(server.gamesUrl() + "/rps?matchreqId=" + ids[2] + "&invited=1") && url.contains("&accountId=" + ids[0] + "&accessToken="));
        // Closing the game is what should make the games server log gameCancelled for the inviter.
        game.binding.closeVG.performClick();
        for (int i = 0; i < 250 && !hasEvent("gameCancelled", ids[1]); i++) waitForApp(20);
        synchronized (server.api.events) { // the game's name, read from the path at the games host's root
            assertTrue(server.api.events.stream().anyMatch(e -> "gameCancelled".equals(e.get("event").getAsString()) && "rps".equals(e.get("gameName").getAsString())));
        }
        // The game activity is taken through pause, stop and destroy, so the screen with its
        // WebView ends within this test.
        gc.pause().stop().destroy();
    }
}
