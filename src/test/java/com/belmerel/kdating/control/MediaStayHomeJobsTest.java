/*
 * Drives the main screen's media, stay and home tabs under Robolectric against the in-process test
 * server, each test signing in with its own user id. openMain stores the tab to show and builds
 * the main activity. tick advances the main looper in 20 ms steps with short real sleeps so
 * answers from other threads can land, and await repeats tick until a condition holds. Screens the
 * app starts are rebuilt from their intents by open, and server reads the server's state for a
 * user. Tests that make the server refuse an API add it to refusedApis and remove it in finally,
 * since server is a static field reached from static code.
 */
package com.belmerel.kdating.control;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MediaStayHomeJobsTest extends AppTestBase {
    /**
     * Frames come from the clock that tick advances, so endless animations (a video thumbnail's pan) don't hold up idling.
     */
    @org.junit.Before
    public void setUpHostExtras() {
        ShadowChoreographer.setPaused(true);
    }

    /** Opens the main screen on the given tab, as when that tab was the last one used. */
    private CMainActivity openMain(String user, int tab) throws Exception {
        signIn(user, "Mina", 1);
        // apply() updates the preferences in memory at once, so the activity built next reads the
        // tab index and the walkthrough flag.
        CAppDefaults.getPreferences().edit().putInt("systemCode", tab).putBoolean("hasSeenWalkthrough", true).apply();
        CMainActivity a = Robolectric.buildActivity(CMainActivity.class).setup().get();
        // Half a second of app time lets the tab start its first load.
        tick(500);
        return a;
    }

    /** Opens the media tab with its first page of articles. */
    private CMediaV openMedia(String user) throws Exception {
        CMediaV m = (CMediaV) openMain(user, CMainActivity.TabIndex.media).getTabContent(CMainActivity.TabIndex.media, false);
        // The first page holds four articles.
        await(() -> m.magarticles.size() == 4);
        return m;
    }

    /** Lets about ms of app time pass on the main looper, with real time for answers from other threads. */
    private static void tick(long ms) throws InterruptedException {
        // Steps of 20 ms, so tick(500) runs 25 steps and tick(30) runs 2 steps, 40 ms; each step
        // also sleeps 10 ms of real time, 250 ms in all for tick(500).
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** Ticks until the condition holds, at most 30 s of app time. */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // 600 rounds of tick(50) give the 30 s limit; when it runs out this returns without
        // failing, so callers assert the condition again afterwards.
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) tick(50);
    }

    /** What the server answers the user's API call with no parameters: its state as it stands. */
    private static com.google.gson.JsonObject server(String user, String apiName) {
        // The account id is looked up from the user id on each call, and an empty JSON object is
        // sent as the parameters.
        return server.api.callAs(server.api.findAccountIdByGoogleUserId(user), apiName, new com.google.gson.JsonObject());
    }

    /** Builds the activity the intent starts, its extras copied through a parcel as on a device. */
    private static <T extends android.app.Activity> T open(Class<T> c, Intent intent) {
        android.os.Parcel p = android.os.Parcel.obtain();
        // Writing and reading the intent forces every extra through a Parcel, as happens between
        // activities on a device.
        intent.writeToParcel(p, 0);
        // The read must start from the beginning, since writing left the position at the end.
        p.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(p);
        // recycle hands the parcel back to the pool once the copy is made.
        p.recycle();
        return Robolectric.buildActivity(c, copy).setup().get();
    }

    private static List<String> titles(List<CApiModel.GetMagazineOk.Magarticle> l) {
        List<String> r = new ArrayList<>();
        for (CApiModel.GetMagazineOk.Magarticle m : l) r.add(m.title);
        return r;
    }

    @Test
    public void magazineListsCategoryPagesMarksReadAndBookmarks() throws Exception {
        CMediaV m = openMedia("g-media-1");
        CMainActivity a = (CMainActivity) m.getContext();

        // Position 0 is the all cell, so position 1 is the first category.
        m.binding.categoriesRV.findViewHolderForAdapterPosition(1).itemView.performClick(); // category 0
        await(() -> m.magarticles.size() == 3);
        assertEquals(List.of("Five first-date spots in Seoul", "Jeju in autumn", "Rainy-day dates"), titles(m.magarticles));

        m.binding.categoriesRV.findViewHolderForAdapterPosition(0).itemView.performClick(); // all
        await(() -> m.magarticles.size() == 4);
        // Reaching the last article of the first page loads the next page, taking the list from 4
        // to 6 articles.
        m.binding.articlesVP.setCurrentItem(3, true); // the last of the first page
        await(() -> m.magarticles.size() == 6);
        assertEquals(6, m.magarticles.size());
        m.binding.articlesVP.setCurrentItem(5, true); // the last: no more come, and the list stays
        tick(1500);
        // The pager stays visible when no further page comes.
        assertEquals(View.VISIBLE, m.binding.articlesVP.getVisibility());
        // The server reports each of the first four articles as read for this user.
        com.google.gson.JsonArray read = server("g-media-1", "getMagazine").getAsJsonArray("magarticleList");
        for (int i = 0; i < 4; i++) assertTrue(read.get(i).getAsJsonObject().get("hasRead").getAsBoolean());

        m.magarticleViews.get(2).binding.bookmarkVG.performClick(); // "Jeju in autumn"
        tick(300);
        // The bookmarks screen is started by the main activity and rebuilt here with open.
        m.binding.bookmarksTV.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        CMagBookmarksActivity b = open(CMagBookmarksActivity.class, next);
        await(() -> !b.magarticles.isEmpty());
        assertEquals(List.of("Jeju in autumn"), titles(b.magarticles));
        b.binding.searchVG.performClick();
        // setQuery with submit true runs the search at once; a query matching no bookmark empties
        // the list.
        b.binding.searchView.setQuery("busan", true);
        await(() -> b.magarticles.isEmpty());
        assertTrue(b.magarticles.isEmpty());
        b.binding.searchVG.performClick();
        // A query can match the bookmarked article without appearing in its title, as this one
        // does.
        b.binding.searchView.setQuery("tangerines", true);
        await(() -> !b.magarticles.isEmpty());
        assertEquals(List.of("Jeju in autumn"), titles(b.magarticles));
    }

    @Test
    public void articleScreenShowsBodyAndItsBookmarkFollowsTabAndList() throws Exception {
        CMediaV m = openMedia("g-media-2");
        CMainActivity a = (CMainActivity) m.getContext();
        CMagarticleV v = m.magarticleViews.get(0);
        v.binding.infoVG.performClick();
        CMagarticleActivity art = open(CMagarticleActivity.class, shadowOf(a).getNextStartedActivity());
        // The body text is the last child of the content section.
        android.view.View body = art.binding.contentSectionVG.getChildAt(art.binding.contentSectionVG.getChildCount() - 1);
        assertTrue(((android.widget.TextView) body).getText().toString().startsWith("Seoul has no shortage"));
        art.binding.bookmarkVG.performClick();
        // Bookmarking in the article screen changes the same article object that the tab's view
        // holds.
        await(() -> Boolean.TRUE.equals(v.getMagarticle().isBookmarked));
        assertTrue(v.getMagarticle().isBookmarked);

        m.binding.bookmarksTV.performClick();
        CMagBookmarksActivity b = open(CMagBookmarksActivity.class, shadowOf(a).getNextStartedActivity());
        await(() -> !b.magarticles.isEmpty());
        // A short tick lets the list lay out, so a view holder exists at position 0.
        tick(100);
        ((CMagBookmarkItemV) b.binding.itemsRV.findViewHolderForAdapterPosition(0).itemView).binding.deleteVG.performClick();
        await(() -> Boolean.FALSE.equals(v.getMagarticle().isBookmarked));
        assertFalse(v.getMagarticle().isBookmarked);
        // Deleting in the bookmarks list also clears the bookmark on the server, which then lists
        // none.
        assertEquals(0, server("g-media-2", "getMagarticlesBookmarked").getAsJsonArray("magarticleList").size());
    }

    @Test
    public void articleVideoPlaysInYoutubePlayer() throws Exception {
        CMediaV m = openMedia("g-media-4");
        CMainActivity a = (CMainActivity) m.getContext();
        CMagarticleV v = m.magarticleViews.get(1);
        // The tab's play control starts the player with the article's videoId.
        v.binding.playVG.performClick();
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(CYoutubeVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("Kd4tingDemo", play.getStringExtra("videoId"));
        v.binding.infoVG.performClick();
        CMagarticleActivity art = open(CMagarticleActivity.class, shadowOf(a).getNextStartedActivity());
        // The article screen's hero play starts the same video.
        art.binding.heroPlayVG.performClick();
        assertEquals("Kd4tingDemo", shadowOf(art).getNextStartedActivity().getStringExtra("videoId"));
        // Building the player from the tab's intent checks that it starts with those extras.
        open(CYoutubeVideoActivity.class, play);
    }

    @Test
    public void refusedBookmarkIsUndone() throws Exception {
        CMagarticleV v = openMedia("g-media-3").magarticleViews.get(0);
        // While the name is in refusedApis, the server refuses that API.
        server.api.refusedApis.add("setMagarticleBookmarked");
        try {
            v.binding.bookmarkVG.performClick();
            // The bookmark flips at once, before the server has answered.
            assertTrue(v.getMagarticle().isBookmarked);
            // After the refusal arrives, the bookmark is set back.
            await(() -> !v.getMagarticle().isBookmarked);
            assertFalse(v.getMagarticle().isBookmarked);
        } finally {
            // Removed in finally so the refusal cannot reach later tests through the static
            // server.
            server.api.refusedApis.remove("setMagarticleBookmarked");
        }
    }

    private static List<String> names(List<CApiModel.GetAgodaHotelsOk.AgodaHotel> l) {
        List<String> r = new ArrayList<>();
        for (CApiModel.GetAgodaHotelsOk.AgodaHotel h : l) r.add(h.hotelName);
        return r;
    }

    /** Opens the stay tab and picks a category cell (null = all). */
    private CStayV openStay(String user, Integer catCode) throws Exception {
        CMainActivity a = openMain(user, CMainActivity.TabIndex.stay);
        // Set before the pick, so the listing that pick waits for is loaded with it.
        CAppDefaults.setAgodaHotelCityAll(a, true);
        return pick((CStayV) a.getTabContent(CMainActivity.TabIndex.stay, false), catCode);
    }

    /** Taps a category cell of the picker and waits for its list. */
    private CStayV pick(CStayV s, Integer catCode) throws Exception {
        // Every cell is checked; Objects.equals lets a null catCode select the all cell, and only
        // the cell equal to catCode is clicked.
        for (int i = 0; i < s.catSelV.binding.containerVG.getChildCount(); i++) {
            CAgodaHotelCatV c = (CAgodaHotelCatV) s.catSelV.binding.containerVG.getChildAt(i);
            if (java.util.Objects.equals(c.catCode, catCode)) c.bodyFrame.performClick();
        }
        // If no cell matched, nothing reloads and await gives up after 30 s, returning the view
        // unchanged.
        await(() -> s.status == CStayV.StayStatus.LISTING);
        return s;
    }

    @Test
    public void stayListsEachCityUnderItsCategoryOpensHotelWithItsCityBookmarksAndReloadsOnFilter() throws Exception {
        CStayV s = openStay("g-stay-1", 2);
        CMainActivity a = s.mainActivity;
        // Category 2 lists one hotel, and each pick below reloads the list for its own category.
        assertEquals(List.of("Haeundae Ocean Resort"), names(s.hotels));
        assertEquals(List.of("Namsan Garden Hotel", "Hongdae Stay Loft"), names(pick(s, 0).hotels));
        assertEquals(List.of("Jeju Hallasan Lodge", "Aewol Sunset Pension"), names(pick(s, 1).hotels));
        assertEquals(List.of("Gangneung Pine Hotel"), names(pick(s, 3).hotels));

        // Lets the list lay out before its first item is clicked.
        tick(300);
        ((CAgodaHotelItemV) s.binding.itemsRV.findViewHolderForAdapterPosition(0).itemView).binding.bodyB.performClick();
        CAgodaHotelActivity h = open(CAgodaHotelActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("Gangneung Pine Hotel", h.binding.hotelNameL.getText().toString());
        // The detail title carries the same category label that the bookmarks list later shows in
        // capitals.
        assertEquals("⛰️ Gangwon", h.binding.titleL.getText().toString());
        h.binding.bookmarkVG.performClick();
        tick(300);

        // The bookmark set in the detail screen is what the bookmarks list then loads.
        s.binding.bookmarksB.performClick();
        CAgodaHotelBookmarksActivity b = open(CAgodaHotelBookmarksActivity.class, shadowOf(a).getNextStartedActivity());
        await(() -> !b.hotels.isEmpty());
        assertEquals(List.of("Gangneung Pine Hotel"), names(b.hotels));
        tick(200);
        assertEquals("⛰️ GANGWON", ((CAgodaHotelBookmarkItemV) b.binding.itemsRV.findViewHolderForAdapterPosition(0).itemView).binding.categoryL.getText().toString());

        assertEquals(List.of("Haeundae Ocean Resort"), names(pick(s, 5).hotels));
        s.binding.filterB.performClick();
        CAgodaHotelFiltersActivity f = open(CAgodaHotelFiltersActivity.class, shadowOf(a).getNextStartedActivity());
        f.binding.cityBusanS.performClick(); // Busan off: the Premium list keeps Seoul, Jeju and Gangwon
        f.binding.backVG.performClick();
        // Closing the filters reloads the list; with Busan off, this category has no hotel left.
        await(() -> s.status == CStayV.StayStatus.LISTING && s.hotels.isEmpty());
        assertTrue(s.hotels.isEmpty());
    }

    @Test
    public void stayChatListsTheHotelsTheServerPicked() throws Exception {
        CStayV s = openStay("g-stay-2", null);
        CData.getInstance().getSigninOk().effectivePremiumProductId = "gold_1mo"; // the chat is a Gold feature
        s.binding.chatB.performClick();
        s.chatV.binding.inputV.setText("pine forest and coffee street"); // a hotel past the list's first page
        s.chatV.binding.inputV.sendButton.performClick();
        // The chat's answer replaces the list with the single hotel the server picked.
        await(() -> s.hotels.size() == 1);
        assertEquals(List.of("Gangneung Pine Hotel"), names(s.hotels));
        // The chat's last message names that hotel too.
        assertTrue(s.chatV.messages.get(s.chatV.messages.size() - 1).text.contains("Gangneung Pine Hotel"));
    }

    @Test
    public void stayPagesOnScrollAndChatIsGoldOnly() throws Exception {
        CStayV s = openStay("g-stay-3", null);
        // The first page holds four hotels.
        assertEquals(4, s.hotels.size());
        tick(500); // the category picker fades out
        // Scrolling to the last item of the first page loads the second page, taking the list from
        // 4 to 6 hotels.
        s.binding.itemsRV.scrollToPosition(3);
        await(() -> s.hotels.size() == 6);
        assertEquals(List.of("Namsan Garden Hotel", "Hongdae Stay Loft", "Haeundae Ocean Resort", "Jeju Hallasan Lodge", "Aewol Sunset Pension", "Gangneung Pine Hotel"), names(s.hotels));

        s.binding.chatB.performClick();
        // With effectivePremiumProductId left as signed in, the chat button starts a simple dialog
        // and the chat stays closed.
        assertEquals(CSimpleDialogActivity.class.getName(), shadowOf(s.mainActivity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(s.chatV.isExpanded());
    }

    @Test
    public void stayChatWithoutMatchKeepsListAndSaysSo() throws Exception {
        CStayV s = openStay("g-stay-4", 1);
        CData.getInstance().getSigninOk().effectivePremiumProductId = "gold_1mo"; // the chat is a Gold feature
        s.binding.chatB.performClick();
        s.chatV.binding.inputV.setText("xyzzy");
        s.chatV.binding.inputV.sendButton.performClick();
        String none = s.getContext().getString(AppResources.string.stay_chat_no_results_found);
        // The no-results text comes last, the message before it holds the reply, and the category
        // 1 list is left as it was.
        await(() -> s.chatV.messages.get(s.chatV.messages.size() - 1).text.equals(none));
        assertEquals(none, s.chatV.messages.get(s.chatV.messages.size() - 1).text);
        assertTrue(s.chatV.messages.get(s.chatV.messages.size() - 2).text.contains("couldn't find"));
        assertEquals(List.of("Jeju Hallasan Lodge", "Aewol Sunset Pension"), names(s.hotels));
    }

    @Test
    public void refusedChatMessageCanBeRetried() throws Exception {
        CStayV s = openStay("g-stay-6", null);
        CData.getInstance().getSigninOk().effectivePremiumProductId = "gold_1mo"; // the chat is a Gold feature
        s.binding.chatB.performClick();
        server.api.refusedApis.add("getStayChatResponse");
        try {
            s.chatV.binding.inputV.setText("Busan beach");
            s.chatV.binding.inputV.sendButton.performClick();
            // Message 1 is marked failed once the refused call returns.
            await(() -> Boolean.TRUE.equals(s.chatV.messages.get(1).hasFailedToSend));
            assertTrue(s.chatV.messages.get(1).hasFailedToSend);
        } finally {
            // Removed before the retry, so the retry can succeed.
            server.api.refusedApis.remove("getStayChatResponse");
        }
        tick(100);
        ((CStayChatMsgItemV) s.chatV.binding.messagesSV.findViewHolderForAdapterPosition(1).itemView).errorIV.performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // retry
        // The retried message loads its single hotel into the list.
        await(() -> s.hotels.size() == 1);
        assertEquals(List.of("Haeundae Ocean Resort"), names(s.hotels));
    }

    @Test
    public void hotelBookmarksListFollowsDetailScreenAndDeletesOnServer() throws Exception {
        CStayV s = openStay("g-stay-5", 1);
        s.binding.bookmarksB.performClick();
        CAgodaHotelBookmarksActivity b = open(CAgodaHotelBookmarksActivity.class, shadowOf(s.mainActivity).getNextStartedActivity());
        // Lets the bookmarks list load before the detail screen is opened.
        tick(300);
        // The detail screen is opened straight from an intent for the second hotel of category 1,
        // not through the list.
        Intent detail = new Intent(s.getContext(), CAgodaHotelActivity.class).putExtra("options", new CAgodaHotelActivity.Options(s.hotels.get(1)));
        CAgodaHotelActivity h = open(CAgodaHotelActivity.class, detail);
        h.binding.bookmarkVG.performClick();
        // The open bookmarks list picks up the bookmark made in the detail screen.
        await(() -> !b.hotels.isEmpty());
        assertEquals(List.of("Aewol Sunset Pension"), names(b.hotels));

        tick(200);
        ((CAgodaHotelBookmarkItemV) b.binding.itemsRV.findViewHolderForAdapterPosition(0).itemView).binding.deleteVG.performClick();
        // The list empties at once, before the server's answer is awaited through removing.
        assertTrue(b.hotels.isEmpty());
        await(() -> !b.removing);
        assertEquals(0, server("g-stay-5", "getAgodaHotelsBookmarked").getAsJsonArray("hotelList").size());
    }

    @Test
    public void homeShowsServerProfileCompletionAndOpensEntries() throws Exception {
        CMainActivity a = openMain("g-home-1", CMainActivity.TabIndex.home);
        CHomeV h = (CHomeV) a.getTabContent(CMainActivity.TabIndex.home, false);
        // The expected text is the resource with {PERCENT} replaced by the sign-in percent, so the
        // check follows whatever the server reported.
        String want = a.getString(AppResources.string.profile_completion_percent).replace("{PERCENT}", String.valueOf(CData.getInstance().getSigninOk().profileCompletionPercent));
        await(() -> h.binding.profileCompletionPercentTV.getText().toString().equals(want));
        assertEquals(want, h.binding.profileCompletionPercentTV.getText().toString());
        // Each pair is a control and the activity class its click must start.
        Object[][] entries = {{h.binding.profileCompletionVG, CEditProfileActivity.class}, {h.binding.questionsVG, CQuestionsActivity.class},
                {h.binding.messengersVG, CMessengersActivity.class}, {h.binding.notifsVG, CNotifsActivity.class}, {h.binding.settingsVG, CSettingsActivity.class},
                {h.binding.previewProfileVG, CProfileActivity.class}, {h.binding.topLogoIV, CAppIntroVideoActivity.class}};
        for (Object[] e : entries) {
            ((android.view.View) e[0]).performClick();
            // getNextStartedActivity takes each start off the queue, so every click is matched
            // with the start it caused, in order.
            assertEquals(((Class<?>) e[1]).getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
