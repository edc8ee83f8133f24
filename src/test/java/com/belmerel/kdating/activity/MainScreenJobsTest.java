/*
 * Robolectric tests that drive the app's main screen (feed, likes tab, home notifications,
 * filters, update dialog, badges and first-run permissions) for a freshly signed-in account. They
 * then check the effects by calling the test server's API directly as that account or as a seeded
 * one. Each test calls prepare first, which sets the shared `me`, and then launchMain, which waits
 * for the feed's first load. The helpers find views, answer the feed's questions, pull started
 * intents off the application's queue, and play simple dialogs by building them and handing their
 * result back to the caller. Server settings a test changes are put back in finally blocks.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CLocManager;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.control.CAnswerV;
import com.belmerel.kdating.control.CFeedProfileV;
import com.belmerel.kdating.control.CFeedV;
import com.belmerel.kdating.control.CHomeV;
import com.belmerel.kdating.control.CLikesItemV;
import com.belmerel.kdating.control.CLikesV;
import com.belmerel.kdating.control.CNotifsItemV;
import com.google.android.gms.location.LocationResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * The seeded women (Minji, Emma, Sora) are reached by their "seed-..." Google user ids. Every test
 * signs in its own Google user id, which prepare also uses as the first name, so the server's
 * answers can be searched for it.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends AppTestBase {
    /**
     * Server id of the account prepare signs in; serverCall defaults and serverSignin act as this
     * account.
     */
    long me;

    @Before
    public void setUpFrames() {
        // Frames wait for the clock, which waitFor advances, so endless animations don't stall idling.
        ShadowChoreographer.setPaused(true);
    }

    /** Signs in a new account with one photo (the wizard needs one) and a location (as a device gives it). */
    void prepare(String googleUserId) throws Exception {
        // The first sign-in creates the account; givePhotoAndLocation then stores the photo and
        // location against it.
        signIn(googleUserId, googleUserId, 1);
        givePhotoAndLocation(37.5, 127.0);
        // Signing in again after the photo and location exist, so the session the app holds is the
        // one taken with them in place.
        signIn(googleUserId, googleUserId, 1);
        me = server.api.findAccountIdByGoogleUserId(googleUserId);
        // Later server events (likes, messages, flags) can only reach the app once the server
        // lists a subscriber on this account's channel, so every test waits for it here.
        passTimeUntil(() -> server.hasEventSubscriber("account_" + me));
        // Stored before any launchMain, so every main activity a test builds reads these values.
        CAppDefaults.getPreferences().edit().putBoolean("hasSeenWalkthrough", true).putInt("systemCode", 0).apply();
    }

    /**
     * setup() takes the activity through create, start and resume. The wait then holds until
     * feedStatus leaves 1, so feedProfiles is read only after the feed has left that state. Each
     * call builds a new activity, which the update test relies on.
     */
    static ActivityController<CMainActivity> launchMain() throws Exception {
        ActivityController<CMainActivity> c = Robolectric.buildActivity(CMainActivity.class).setup();
        passTimeUntil(() -> feedOf(c.get()).feedStatus != 1);
        return c;
    }

    /**
     * A null lastPageIndex gives false rather than an unboxing failure. Scroll state 0 is
     * ViewPager2's idle state, so a pager still animating toward the page does not count as
     * settled.
     */
    static boolean settledAt(CFeedV feed, int page) {
        return feed.lastPageIndex != null && feed.lastPageIndex == page && feed.binding.feedProfilesVP.getScrollState() == 0;
    }

    /**
     * The tab content is cast to CFeedV; tests keep this reference across later taps and waits.
     */
    static CFeedV feedOf(CMainActivity a) {
        return (CFeedV) a.getTabContent(CMainActivity.TabIndex.feed, true);
    }

    /**
     * Feed order is kept, so assertions like List.of("Emma", "Sora") also check the order. Any
     * element that is not a CFeedProfileV throws ClassCastException.
     */
    static List<String> names(List<?> feedProfiles) {
        List<String> names = new ArrayList<>();
        for (Object p : feedProfiles) names.add(((CFeedProfileV) p).getFeed().someoneAccount.profile.firstName);
        return names;
    }

    /** First names in the server's answer (a JSON list of feeds or matchreqs with someoneAccount). */
    static List<String> names(JsonElement list) {
        List<String> names = new ArrayList<>();
        // An element lacking someoneAccount, profile or firstName throws instead of being skipped,
        // so a change in the answer's shape fails the test loudly.
        for (JsonElement e : list.getAsJsonArray()) names.add(e.getAsJsonObject().getAsJsonObject("someoneAccount").getAsJsonObject("profile").get("firstName").getAsString());
        return names;
    }

    /**
     * Unlike a checked call, any error the server returns comes back inside the object unexamined;
     * callers read only the fields they expect.
     */
    JsonObject serverCall(long accountId, String apiName) {
        return server.api.callAs(accountId, apiName, new JsonObject());
    }

    /** What a new sign-in would get from the server (the app's session token changes). */
    JsonObject serverSignin(String googleUserId) {
        JsonObject p = new JsonObject();
        p.add("userInfo", new JsonObject());
        p.getAsJsonObject("userInfo").addProperty("googleUserId", googleUserId);
        // The call is made as `me` whatever googleUserId is passed, so callers pass the id that
        // prepare used. It reads state the server holds now, such as showsLikesBadge or
        // pushNotifBadgeNum.
        return server.api.callAs(me, "signin", p);
    }

    /** Taps yes (0) or no (1) on the answer view the feed shows over a liked profile. */
    static void answer(CFeedV feed, int... answers) throws InterruptedException {
        // The view is looked up only once it exists and shows its questions; it is then captured
        // once because all the taps land on that same view.
        passTimeUntil(() -> answerViewOf(feed) != null && answerViewOf(feed).questionsShown);
        CAnswerV v = answerViewOf(feed);
        for (int a : answers) {
            // Each tap waits until the yes button is enabled again, so answer(feed, 0, 1) taps
            // yes, waits, and then taps no. Only the yes button is checked; the no button is
            // expected to be ready at the same moment.
            passTimeUntil(() -> v.binding.yesIconVG.isEnabled());
            (a == 0 ? v.binding.yesIconVG : v.binding.noIconVG).performClick();
        }
    }

    static CAnswerV answerViewOf(CFeedV feed) {
        android.view.ViewGroup root = feed.binding.getRoot();
        // Only direct children of the feed's root are searched; the first CAnswerV wins, and null
        // means none is attached yet.
        for (int i = 0; i < root.getChildCount(); i++) if (root.getChildAt(i) instanceof CAnswerV) return (CAnswerV) root.getChildAt(i);
        return null;
    }

    /** Waits for the next started activity the test wants (skipping others) and returns its intent. */
    static Intent started(Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = new Intent[1];
        // The queue is the application's, so it holds activities started by any activity. Intents
        // that don't match are taken off and lost, so a later started() call cannot see them. The
        // one-slot array lets the lambda hand its find back out.
        passTimeUntil(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                if (wanted.test(i)) found[0] = i;
            return found[0] != null;
        });
        return found[0];
    }

    static Intent started(Class<?> cls) throws InterruptedException {
        // Implicit intents, such as the store's market URI, have no component and never match
        // here; the predicate form covers them.
        return started(i -> i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName()));
    }

    /** Opens the next simple dialog offering itemId, types input, taps that button, hands the result to the caller and returns its options. */
    static CSimpleDialogActivity.Options choose(Activity caller, String itemId, String input) throws InterruptedException {
        // Only a dialog whose options offer a button with this itemId is accepted; any other
        // started intent seen first is consumed on the way.
        Intent i = started(x -> x.getSerializableExtra("options") instanceof CSimpleDialogActivity.Options
                && ((CSimpleDialogActivity.Options) x.getSerializableExtra("options")).buttonItemList.stream().anyMatch(b -> itemId.equals(b.itemId)));
        // The real dialog activity is built from the intent, so its own button handling makes the
        // result rather than the test faking one.
        CSimpleDialogActivity d = Robolectric.buildActivity(CSimpleDialogActivity.class, i).setup().get();
        if (input != null) d.binding.inputET.setText(input);
        // The tag of each button view must be a ButtonItem; every button with the matching itemId
        // is clicked.
        for (View b : d.buttonViews) if (itemId.equals(((CSimpleDialogActivity.ButtonItem) b.getTag()).itemId)) b.performClick();
        // The dialog's result code and data are delivered to the caller by hand, against the same
        // intent, as if the dialog had returned to it.
        shadowOf(caller).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        return (CSimpleDialogActivity.Options) i.getSerializableExtra("options");
    }

    // The feed shows what the filter admits; a dislike and a like with answers advance it and reach the server.
    @Test
    public void feedLikeAndDislikeReachServer() throws Exception {
        prepare("main-feed");
        CApiModel.SetAccountFilterParam f = new CApiModel.SetAccountFilterParam();
        f.maxNumCats = 0; // Minji has a cat
        call("setAccountFilter", f, CApiModel.SetAccountFilterOk.class);
        long sora = server.api.findAccountIdByGoogleUserId("seed-sora");
        CFeedV feed = feedOf(launchMain().get());
        // With maxNumCats 0 the filter leaves these two, in this order.
        assertEquals(List.of("Emma", "Sora"), names(feed.feedProfiles));

        feed.binding.dislikeVG.performClick();
        // The dislike moves the pager from page 0 to page 1.
        passTimeUntil(() -> settledAt(feed, 1));
        assertFalse(names(serverCall(me, "getFeeds").get("feedList")).contains("Emma"));

        feed.binding.likeVG.performClick();
        answer(feed, 1); // "Are you a morning person?" Sora answered yes
        passTimeUntil(() -> settledAt(feed, 2));
        JsonObject like = serverCall(sora, "getLikesReceived").getAsJsonArray("likeReceivedList").get(0).getAsJsonObject();
        assertEquals(me, like.getAsJsonObject("someoneAccount").get("id").getAsLong());
        assertEquals(1, like.getAsJsonArray("answerList").get(0).getAsJsonObject().get("answerCode").getAsInt());
        // The one answer given (no, code 1) differs from Sora's yes, so 0 of 1 answers are right:
        // 0 percent.
        assertEquals(0, like.getAsJsonObject("someoneAccount").get("rightAnswersPercent").getAsInt());
        passTimeUntil(() -> feed.binding.emptyVG.getVisibility() == View.VISIBLE); // the footer fetched no more
    }

    // Liking someone who liked me raises the match dialog, whose "message" opens the chat. The app
    // stays in the foreground when the main screen stops behind them.
    @Test
    public void mutualLikeRaisesMatchDialog() throws Exception {
        prepare("main-match");
        ActivityController<CMainActivity> mc = launchMain();
        CMainActivity main = mc.get();
        CFeedV feed = feedOf(main);
        assertEquals("Minji", names(feed.feedProfiles).get(0)); // she likes newcomers
        feed.binding.likeVG.performClick();
        // Two questions are answered here: yes, then no.
        answer(feed, 0, 1);
        Intent i = started(CMatchDialogActivity.class);
        CMatchDialogActivity d = Robolectric.buildActivity(CMatchDialogActivity.class, i).setup().get();
        passTime(300); // laid out, its confetti starts
        assertEquals("Minji", d.options.matchedAccount.firstName);
        d.binding.messageTV.performClick();
        // Hands the "message" tap's result back to the main screen, which then starts the chat.
        shadowOf(main).receiveResult(i, shadowOf(d).getResultCode(), shadowOf(d).getResultIntent());
        assertNotNull(started(CChatActivity.class));
        mc.pause().stop(); // stopping after the dialog showed
        assertTrue(CApp.getInstance().isForeground());
    }

    // Revert: a Gold user's rewind after a dislike brings the card taken back to the front of the reloaded feed.
    @Test
    public void revertShowsTheCardTakenBack() throws Exception {
        prepare("main-revert");
        CFeedV feed = feedOf(launchMain().get());
        CData.getInstance().getSigninOk().effectivePremiumProductId = "com.belmerel.kdating.gold_1mo"; // rewind is Gold; only the test can grant it
        String first = names(feed.feedProfiles).get(0);
        feed.binding.dislikeVG.performClick();
        passTimeUntil(() -> settledAt(feed, 1));
        feed.binding.revertVG.performClick();
        // The rewind is done once the card at page 0 is neither liked nor disliked and the pager
        // has stopped moving.
        passTimeUntil(() -> !feed.getFeedProfileAt(0).hasLikedDisliked() && feed.binding.feedProfilesVP.getScrollState() == 0);
        assertEquals(0, feed.binding.feedProfilesVP.getCurrentItem());
        assertEquals(first, names(feed.feedProfiles).get(0));
    }

    // A newer patch in the store offers the update, and "Later" holds it back; a newer minor version requires it.
    @Test
    public void storeVersionRaisesUpdateDialog() throws Exception {
        // The version name is set before prepare, so the sign-in and every launch below compare
        // the store's version with it.
        new SettingsJobsTest().setVersionName();
        prepare("main-update");
        try {
            server.storeVersion = "2.11.1";
            CMainActivity main = launchMain().get();
            // The optional offer has two buttons; tapping "later" holds the update back.
            assertEquals(2, choose(main, "later", null).buttonItemList.size());
            passTime(300);
            launchMain();
            passTime(2000); // the store page read again
            // Every activity started by this second launch is drained, and none may be a dialog
            // whose first button is "update".
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
                assertFalse(i.getSerializableExtra("options") instanceof CSimpleDialogActivity.Options o && "update".equals(o.buttonItemList.get(0).itemId));

            server.storeVersion = "2.12.0";
            main = launchMain().get();
            CSimpleDialogActivity.Options required = choose(main, "update", null);
            // A required update has a single button and cannot be dismissed with back.
            assertEquals(1, required.buttonItemList.size());
            assertTrue(required.doNotDismissOnBackPressed);
            // Tapping "update" opens the app's store page through a market URI.
            assertNotNull(started(i -> "market://details?id=com.belmerel.kdating".equals(String.valueOf(i.getData()))));
        } finally {
            // Put back so that later tests see no newer version in the store.
            server.storeVersion = com.belmerel.kdating.BuildConfig.VERSION_NAME;
        }
    }

    // The likes tab lists the likes received; accepting one makes a match.
    @Test
    public void likesTabAcceptMakesMatch() throws Exception {
        prepare("main-likes");
        CMainActivity main = launchMain().get();
        main.binding.likesTabVG.performClick();
        CLikesV likes = (CLikesV) main.getTabContent(CMainActivity.TabIndex.likes, false);
        // Two likes are received from the seed, one row each.
        passTimeUntil(() -> likes.binding.likesReceivedRV.getChildCount() == 2);
        CLikesItemV first = (CLikesItemV) likes.binding.likesReceivedRV.getChildAt(0);
        assertEquals("Emma", first.matchreq.apiModel.someoneAccount.profile.firstName); // newest first
        first.binding.likeVG.performClick();
        likes.binding.likesReceivedRV.getAdapter().notifyDataSetChanged(); // redrawn during the stamp: that tap is dropped, nothing sent
        passTime(500);
        // Both likes are still on the server, confirming the dropped tap sent nothing.
        assertEquals(2, serverCall(me, "getLikesReceived").getAsJsonArray("likeReceivedList").size());
        first = (CLikesItemV) likes.binding.likesReceivedRV.getChildAt(0);
        first.binding.likeVG.performClick();
        // Accepting moves the like out of the first list, leaving one.
        passTimeUntil(() -> likes.lists[0].matchreqs.size() == 1);
        assertEquals(List.of("Minji"), names(serverCall(me, "getLikesReceived").get("likeReceivedList")));
        assertEquals("Emma", serverCall(me, "getNewMatches").getAsJsonArray("newMatchList").get(0).getAsJsonObject().get("firstName").getAsString());
        assertNotNull(started(CMatchDialogActivity.class));

        passTimeUntil(() -> likes.binding.likesReceivedRV.getChildCount() == 1);
        ((CLikesItemV) likes.binding.likesReceivedRV.getChildAt(0)).binding.dislikeVG.performClick();
        passTimeUntil(() -> likes.lists[0].matchreqs.isEmpty());
        assertEquals(0, serverCall(me, "getLikesReceived").getAsJsonArray("likeReceivedList").size());
        // Only Emma's match from the earlier accept exists.
        assertEquals(1, serverCall(me, "getNewMatches").getAsJsonArray("newMatchList").size());
    }

    // A profile opens from the feed; report and block reach the server.
    @Test
    public void profileFromFeedReportAndBlockReachServer() throws Exception {
        prepare("main-profile");
        long sora = server.api.findAccountIdByGoogleUserId("seed-sora");
        CApiModel.SetAccountFilterParam f = new CApiModel.SetAccountFilterParam();
        f.langCodes = "ja"; // only Sora among the women
        call("setAccountFilter", f, CApiModel.SetAccountFilterOk.class);
        CMainActivity main = launchMain().get();
        CFeedV feed = feedOf(main);
        assertEquals(List.of("Sora"), names(feed.feedProfiles));
        feed.binding.detailsVG.performClick();
        // The details button is disabled while the profile opens; enabled again means the profile
        // view is ready.
        passTimeUntil(() -> feed.profileView != null && feed.binding.detailsVG.isEnabled());
        assertEquals("Sora", feed.profileView.account.apiModel.profile.firstName);

        feed.profileView.binding.reportTV.performClick();
        // The reason typed into the dialog's input goes with the report.
        choose(main, "report_done", "fake profile");
        passTimeUntil(() -> !names(serverCall(me, "getFeeds").get("feedList")).contains("Sora"));

        // Before the block, Sora's feed includes this account, found by its first name
        // "main-profile".
        assertTrue(names(serverCall(sora, "getFeeds").get("feedList")).contains("main-profile"));
        feed.profileView.binding.blockTV.performClick();
        choose(main, "block_done", null);
        passTimeUntil(() -> !names(serverCall(sora, "getFeeds").get("feedList")).contains("main-profile"));
    }

    // A filter change reaches the server and reloads the feed; a refused change rolls back. Stored
    // languages show, and the picker adds one.
    @Test
    public void filterChangeReloadsFeedAndRefusalRollsBack() throws Exception {
        prepare("main-filters");
        CApiModel.SetAccountFilterParam f = new CApiModel.SetAccountFilterParam();
        f.langCodes = "ko"; // all the women speak it
        call("setAccountFilter", f, CApiModel.SetAccountFilterOk.class);
        CData.getInstance().getSigninOk().accountFilter.langCodes = f.langCodes; // as the next sign-in brings it
        ActivityController<CMainActivity> mc = launchMain();
        CFeedV feed = feedOf(mc.get());
        assertEquals(List.of("Minji", "Emma", "Sora"), names(feed.feedProfiles));
        feed.binding.filterVG.performClick();
        Intent i = started(CFiltersActivity.class);
        // Paused as it would be behind the filters screen; it is resumed at the end, which is when
        // it reloads.
        mc.pause();
        CFiltersActivity filters = Robolectric.buildActivity(CFiltersActivity.class, i).setup().get();
        passTimeUntil(() -> filters.binding.langsItemsRV.getChildCount() == 1); // the stored language shows
        filters.binding.langsAddVG.performClick();
        // The picker's intent is taken off the queue so that its result can be fed back.
        Intent picker = shadowOf(filters).getNextStartedActivityForResult().intent;
        CLangSelectorActivity.Options options = (CLangSelectorActivity.Options) picker.getSerializableExtra("options");
        // Languages already stored are excluded from the picker.
        assertEquals(List.of("ko"), options.langCodeToExcludeList);
        shadowOf(filters).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("actionData", new CLangSelectorActivity.ActionData_ItemSelected(options, "en")));
        // The pick is applied to the sign-in data at once, giving "en,ko".
        assertEquals("en,ko", CData.getInstance().getSigninOk().accountFilter.langCodes);
        passTimeUntil(() -> filters.binding.langsItemsRV.getChildCount() == 2);
        filters.binding.drinking2S.setChecked(false); // Emma drinks often
        passTimeUntil(() -> !names(serverCall(me, "getFeeds").get("feedList")).contains("Emma"));

        // While the name is listed, the server refuses that API.
        server.api.refusedApis.add("setAccountFilter");
        try {
            filters.binding.drinking1S.setChecked(false);
            // The refused change makes the switch go back to checked.
            passTimeUntil(() -> filters.binding.drinking1S.isChecked());
        } finally {
            // Removed in finally, so a failed wait cannot leave the API refused for other tests.
            server.api.refusedApis.remove("setAccountFilter");
        }
        // The stored codes still match the last accepted change, not the refused one.
        assertEquals("0,1,3", CData.getInstance().getSigninOk().accountFilter.drinkingCodes);
        assertTrue(names(serverCall(me, "getFeeds").get("feedList")).contains("Minji")); // drinks sometimes

        filters.finish();
        mc.resume();
        // Resuming reloads the feed with the accepted filter: English or Korean, and no Emma.
        passTimeUntil(() -> names(feed.feedProfiles).equals(List.of("Minji", "Sora")));
    }

    // A notification opens its screen and is marked read.
    @Test
    public void notifOpensItsScreenAndIsMarkedRead() throws Exception {
        prepare("main-notifs");
        CMainActivity main = launchMain().get();
        main.binding.homeTabVG.performClick();
        CHomeV home = (CHomeV) main.getTabContent(CMainActivity.TabIndex.home, false);
        // The notifications button is tapped only after the home view's global layout has
        // finished.
        passTimeUntil(() -> home.isGlobalLayoutFinished());
        home.binding.notifsVG.performClick();
        CNotifsActivity notifs = Robolectric.buildActivity(CNotifsActivity.class, started(CNotifsActivity.class)).setup().get();
        passTimeUntil(() -> notifs.binding.itemsRV.getChildCount() == 2);
        CNotifsItemV item = (CNotifsItemV) notifs.binding.itemsRV.getChildAt(0);
        // The order of the two notifications is not fixed, so the one with code 2 is picked from
        // either row.
        if (item.getNotif().notifCode != 2) item = (CNotifsItemV) notifs.binding.itemsRV.getChildAt(1);
        assertEquals(2, item.getNotif().notifCode.intValue()); // questions
        long notifId = item.getNotif().id.longValue();
        item.binding.actionTV.performClick();
        assertNotNull(started(CQuestionsActivity.class));
        // Polls the server until this notification's hasRead is true; a missing notification
        // counts as unread.
        passTimeUntil(() -> {
            for (JsonElement n : serverCall(me, "getNotifs").getAsJsonArray("notifList"))
                if (n.getAsJsonObject().get("id").getAsLong() == notifId) return n.getAsJsonObject().get("hasRead").getAsBoolean();
            return false;
        });
    }

    // The likes and chats badges follow the server's flags; opening the likes tab clears its flag.
    @Test
    public void badgesFollowServerFlags() throws Exception {
        prepare("main-badges"); // two seeded likes raise the likes flag
        CMainActivity main = launchMain().get();
        assertEquals(View.VISIBLE, main.binding.likesTabBadgeV.getVisibility());
        // Before any message arrives, the chats badge is hidden but keeps its space.
        assertEquals(View.INVISIBLE, main.binding.chatsTabBadgeV.getVisibility());

        long minji = server.api.findAccountIdByGoogleUserId("seed-minji");
        // like returns the matchreq id, which Minji's message then goes to.
        server.api.sendChatmsg(minji, server.api.like(me, minji), "hi");
        passTimeUntil(() -> main.binding.chatsTabBadgeV.getVisibility() == View.VISIBLE);

        main.binding.likesTabVG.performClick();
        // The badge hides on the tap itself, before any server answer.
        assertEquals(View.INVISIBLE, main.binding.likesTabBadgeV.getVisibility());
        CLikesV likes = (CLikesV) main.getTabContent(CMainActivity.TabIndex.likes, false);
        passTimeUntil(() -> likes.lists[0].matchreqs.size() == 1); // loaded after the setAccount that clears the flag
        // The flag's clearing reached the server, as a new sign-in shows.
        assertFalse(serverSignin("main-badges").get("showsLikesBadge").getAsBoolean());
    }

    // The first resume asks for location, then notifications, and clears the push badge count;
    // a location fix is sent once.
    @Test
    public void firstResumeAsksPermissionsClearsBadgeAndSendsLocationOnce() throws Exception {
        prepare("main-start");
        JsonObject badge = new JsonObject();
        badge.addProperty("pushNotifBadgeNum", 3);
        // A non-zero badge count is stored first, so the final check proves the launch reset it.
        server.api.callAs(me, "setAccountSetting", badge);
        CMainActivity main = launchMain().get();
        assertEquals(CMiscTypes.PermissionRequestCode.locationPermission, shadowOf(main).getLastRequestedPermission().requestCode);
        assertArrayEquals(CConstants.locationPermissions, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CConstants.locationPermissions);
        // Both results are 0, Android's PERMISSION_GRANTED.
        main.onRequestPermissionsResult(CMiscTypes.PermissionRequestCode.locationPermission, CConstants.locationPermissions, new int[]{0, 0});
        assertArrayEquals(CConstants.pushNotifPermissions, shadowOf(main).getLastRequestedPermission().requestedPermissions);

        CLocManager.getInstance().onLocationResult(LocationResult.create(List.of(location(35.1796, 129.0756)))); // at Sora's
        // The first fix is sent; at Sora's own point her distance becomes 0.
        passTimeUntil(() -> soraDistance() == 0);
        CLocManager.getInstance().onLocationResult(LocationResult.create(List.of(location(37.5665, 126.9780))));
        passTime(1000);
        // A second fix elsewhere, a second later, leaves the distance at 0, so it was not sent.
        assertEquals(0, soraDistance());

        assertEquals(0, serverSignin("main-start").getAsJsonObject("accountSetting").get("pushNotifBadgeNum").getAsInt());
    }

    static android.location.Location location(double lat, double lng) {
        // Only latitude and longitude are set on the fix.
        android.location.Location l = new android.location.Location("fused");
        l.setLatitude(lat);
        l.setLongitude(lng);
        return l;
    }

    int soraDistance() {
        for (JsonElement e : serverCall(me, "getFeeds").getAsJsonArray("feedList")) {
            JsonObject a = e.getAsJsonObject().getAsJsonObject("someoneAccount");
            if (a.getAsJsonObject("profile").get("firstName").getAsString().equals("Sora")) return a.get("distance").getAsInt();
        }
        // -1 means Sora is not in the feed, so a wait for 0 keeps polling.
        return -1;
    }
}
