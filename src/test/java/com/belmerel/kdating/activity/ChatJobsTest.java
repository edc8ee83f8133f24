package com.belmerel.kdating.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CConstants;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CEventWssClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CChatsV;
import com.belmerel.kdating.control.CLatestChatmsgsItemV;
import com.belmerel.kdating.model.CChatmsg;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.net.URI;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Chats tab and chat screen: me in the app, the other account through the server's API. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppTestBase {
    long me, other, matchreqId;
    CMainActivity main;

    /** Signs in a new account and gives it the wizard's first photo. */
    static long account(String googleUserId, String firstName, int genderCode) throws Exception {
        signIn(googleUserId, firstName, genderCode);
        long id = server.api.findAccountIdByGoogleUserId(googleUserId);
        long fileId = as(id, "getTempS3FileNames", "{tempS3FileList:[{fileExt:'jpg'}]}").getAsJsonArray("tempS3FileList").get(0).getAsJsonObject().get("fileId").getAsLong();
        as(id, "setPhoto", "{displayWeight:0, fileId:" + fileId + ", averageColor:'#808080'}");
        return id;
    }

    /** Makes two accounts that like each other, then starts the app anew (its socket closed) signed in as me. */
    void match(String tag) throws Exception {
        other = account(tag + "-other", "Bea", 0);
        me = account(tag + "-me", "Al", 1);
        server.api.like(other, me);
        matchreqId = server.api.like(me, other);
        until(() -> CEventWssClient.getInstance().connected, 10000);
        CEventWssClient.getInstance().disconnect();
        ActivityController<CInitialActivity> start = Robolectric.buildActivity(CInitialActivity.class).setup();
        Intent toMain = next(start.get(), CMainActivity.class);
        start.pause().stop().destroy(); // it finished itself
        main = Robolectric.buildActivity(CMainActivity.class, toMain).setup().get();
        until(() -> server.hasEventSubscriber("account_" + me), 10000);
    }

    /** Opens the chat as the app does for a match (CChatActivity.showUnlessPresented) and waits for its first page. */
    CChatActivity openChat() throws Exception {
        CChatActivity.showUnlessPresented(main, main.chatActivityLauncher, new CChatActivity.StartArgs(BigInteger.valueOf(matchreqId)));
        CChatActivity chat = Robolectric.buildActivity(CChatActivity.class, next(main, CChatActivity.class)).setup().get();
        until(() -> !chat.isLoadingInitial, 10000);
        return chat;
    }

    CChatActivity openChat(String tag) throws Exception {
        match(tag);
        return openChat();
    }

    /** An account calls an API through the server's own handler, as its own app would. */
    static JsonObject as(long account, String api, String json) {
        JsonObject r = server.api.callAs(account, api, JsonParser.parseString(json).getAsJsonObject());
        assertFalse(r.toString(), r.has("errorReason"));
        return r;
    }

    @Before
    public void setUpFrames() {
        // Frames wait for the clock, which until() moves on, so endless animations don't stall idling.
        ShadowChoreographer.setPaused(true);
    }

    /** Runs the main looper, its clock moving, until the condition holds (at most ms). */
    static void until(BooleanSupplier condition, long ms) throws InterruptedException {
        for (long end = System.currentTimeMillis() + ms; !condition.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        assertTrue("condition not met in " + ms + " ms", condition.getAsBoolean());
    }

    /** The next activity the given one started of that class (others are skipped). */
    static Intent next(Activity from, Class<?> cls) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
                if (cls.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())) found[0] = i;
            return found[0] != null;
        }, 10000);
        return found[0];
    }

    /** Answers the sheet or dialog the chat opened last, as a tap on its item would. */
    static void choose(CChatActivity chat, String itemId) throws InterruptedException {
        Intent i = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Serializable data = i.getComponent().getClassName().equals(CSimpleSheetActivity.class.getName())
                ? new CSimpleSheetActivity.ActionData_ItemSelected((CSimpleSheetActivity.Options) i.getSerializableExtra("options"), itemId)
                : new CSimpleDialogActivity.ActionData_ItemSelected((CSimpleDialogActivity.Options) i.getSerializableExtra("options"), itemId, null);
        shadowOf(chat).receiveResult(i, Activity.RESULT_OK, new Intent().putExtra("actionData", data));
        passTime(100);
    }

    /** Lets ms pass on the app's clock (and about as much real time for network answers). */
    static CChatmsg msg(CChatActivity chat, String body) {
        for (CChatmsg m : chat.chatmsgs) if (body.equals(m.body)) return m;
        return null;
    }

    void send(CChatActivity chat, String text) {
        chat.binding.inputET.setText(text);
        chat.binding.sendVG.performClick();
    }

    String otherReads() { return as(other, "getChatmsgs", "{matchreqId:" + matchreqId + "}").toString(); }

    /** A message from the other arrives through the socket event; mine reaches the other, and their reading comes back as a receipt. Blank input sends nothing. */
    @Test
    public void messagesGoBothWaysWithReadReceipt() throws Exception {
        CChatActivity chat = openChat("chat-send");
        chat.pollTimer.cancel(); // so only the socket events bring news in
        server.api.sendChatmsg(other, matchreqId, "hi Al");
        until(() -> msg(chat, "hi Al") != null, 10000);
        assertEquals(2, chat.binding.itemsRV.getAdapter().getItemCount()); // its day and itself, no longer the welcome row
        send(chat, "   ");
        passTime(600);
        assertEquals(1, chat.chatmsgs.size());
        send(chat, "hello Bea");
        until(() -> msg(chat, "hello Bea") != null && msg(chat, "hello Bea").id != null, 10000);
        assertTrue(otherReads().contains("hello Bea"));
        until(() -> Boolean.TRUE.equals(msg(chat, "hello Bea").hasRead), 10000);
    }

    /** Scrolling to the top pages in the older messages. */
    @Test
    public void olderMessagesPageIn() throws Exception {
        match("chat-older");
        for (int i = 0; i < 65; i++) server.api.sendChatmsg(other, matchreqId, "m" + i);
        CChatActivity chat = openChat();
        assertEquals(30, chat.chatmsgs.size());
        chat.binding.itemsRV.scrollToPosition(0);
        until(() -> chat.chatmsgs.size() == 60 && chat.binding.itemsRV.computeVerticalScrollOffset() > 0, 10000); // the rows shown before stay in place
        chat.binding.itemsRV.scrollToPosition(0);
        until(() -> chat.chatmsgs.size() == 65, 10000);
        assertEquals("m0", chat.chatmsgs.get(0).body);
    }

    /** A photo picked and cropped is uploaded to S3 and sent as a photo message. */
    @Test
    public void photoMessageUploadsAndShows() throws Exception {
        CChatActivity chat = openChat("chat-photo");
        CData.getInstance().getSigninOk().effectivePremiumProductId = "gold_1mo"; // sending photos is Gold; only the test can grant it
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CConstants.albumPermissions);
        chat.binding.shareVG.performClick();
        choose(chat, "send_photo_from_gallery");
        Intent pick = shadowOf(chat).peekNextStartedActivityForResult().intent;
        File picked = jpeg(new File(chat.getCacheDir(), "picked.jpg"));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        passTime(100);
        Intent crop = shadowOf(chat).peekNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        jpeg(new File(new File(chat.getCacheDir(), "temp_image_dir"), "image_crop.jpg"));
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        until(() -> chat.chatmsgs.stream().anyMatch(m -> m.photoUrl != null), 15000);
        URI url = URI.create(chat.chatmsgs.get(chat.chatmsgs.size() - 1).photoUrl);
        assertNotNull(server.s3Object(url.getHost().split("\\.")[0], url.getPath().substring(1)));
        assertTrue(otherReads().contains(url.toString()));
    }

    static File jpeg(File f) throws Exception {
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.JPEG, 90, o); }
        return f;
    }

    /** The other's typing shows in my chat; my typing is reported to the other. */
    @Test
    public void typingShowsOnTheOtherSide() throws Exception {
        match("chat-typing");
        server.api.sendChatmsg(other, matchreqId, "hi");
        CChatActivity chat = openChat();
        as(other, "setTypingStatus", "{matchreqId:" + matchreqId + ", isTyping:true}");
        until(() -> chat.showsTypingIndicator, 10000);
        assertEquals(3, chat.binding.itemsRV.getAdapter().getItemCount()); // date, message, typing
        chat.binding.inputET.setText("hel");
        until(() -> server.api.events.stream().anyMatch(e -> e.get("accountId").getAsLong() == other && "typingStatus".equals(e.get("event").getAsString())
                && e.get("isTyping").getAsBoolean()), 10000);
    }

    /** With auto-translation on, the message goes out translated into the other's language; the send answer's quota ends it with the upsell. */
    @Test
    public void autotranslatedMessageIsSentTranslated() throws Exception {
        server.api.settings.addProperty("numAutotransCharsPerDay", 10);
        CChatActivity chat;
        try {
            chat = openChat("chat-transl");
        } finally {
            server.api.settings.addProperty("numAutotransCharsPerDay", 10000);
        }
        chat.binding.langVG.performClick();
        assertTrue(chat.autotranslTranslating);
        send(chat, "good morning");
        until(() -> otherReads().contains("[en] good morning"), 10000);
        assertTrue(otherReads().contains("\"isAutotranslated\":true"));
        assertTrue(as(me, "getLatestChatmsgs", "{}").toString().contains("\"autotranslEnabled\":true"));
        until(() -> CData.getInstance().getSigninOk().numAutotransCharsLeft == 0, 10000); // 12 characters of 10
        CSimpleDialogActivity.Options upsell = (CSimpleDialogActivity.Options) next(chat, CSimpleDialogActivity.class).getSerializableExtra("options");
        assertEquals(chat.getString(R.string.autotranslation_insufficient_dialog_title), upsell.dialogTitle);
    }

    /** Sharing my local time from the share sheet sends it as a message. */
    @Test
    public void sharedLocalTimeIsSent() throws Exception {
        CChatActivity chat = openChat("chat-share");
        chat.binding.shareVG.performClick();
        choose(chat, "share_your_local_time");
        String prefix = chat.getString(R.string.my_local_time_is_x).split("\\{TIME\\}")[0];
        until(() -> chat.chatmsgs.stream().anyMatch(m -> m.id != null && m.body.startsWith(prefix)), 10000);
    }

    /** A locked chat opens with a chat key and the key count drops; with none left the purchase path ends unpaid. */
    @Test
    public void lockedChatOpensWithAKey() throws Exception {
        server.api.settings.addProperty("needsToEnableChat", true);
        try {
            CChatActivity chat = openChat("chat-key");
            assertEquals(View.VISIBLE, chat.binding.unlockVG.getVisibility());
            int keys = CData.getInstance().getSigninOk().numChatKeysLeft;
            chat.binding.unlockVG.performClick();
            until(() -> chat.binding.unlockVG.getVisibility() != View.VISIBLE, 10000);
            assertEquals(keys - 1, (int) CData.getInstance().getSigninOk().numChatKeysLeft);
            send(chat, "unlocked");
            until(() -> otherReads().contains("unlocked"), 10000);
        } finally {
            server.api.settings.addProperty("needsToEnableChat", false);
        }
    }

    @Test
    public void noChatKeysLeftEndsUnpaid() throws Exception {
        server.api.settings.addProperty("needsToEnableChat", true);
        server.api.settings.addProperty("numChatKeysPerDay", 0);
        try {
            CChatActivity chat = openChat("chat-nokey");
            chat.binding.unlockVG.performClick();
            CSimpleDialogActivity.Options dialog = (CSimpleDialogActivity.Options) shadowOf(chat).peekNextStartedActivityForResult().intent.getSerializableExtra("options");
            assertEquals(chat.getString(R.string.inapp_unavailable), dialog.dialogTitle);
            passTime(300);
            assertEquals(View.VISIBLE, chat.binding.unlockVG.getVisibility());
        } finally {
            server.api.settings.addProperty("needsToEnableChat", false);
            server.api.settings.addProperty("numChatKeysPerDay", 3);
        }
    }

    /** The chats tab lists the new match, moves it to the conversations when a message arrives, and opens its chat. */
    @Test
    public void chatsTabListsAndOpensTheChat() throws Exception {
        match("chat-tab");
        main.selectTab(CMainActivity.TabIndex.chats);
        CChatsV tab = (CChatsV) main.getTabContent(CMainActivity.TabIndex.chats, false);
        until(() -> tab.newMatches != null && tab.newMatches.stream().anyMatch(m -> m.apiModel.matchreqId.longValue() == matchreqId), 10000);
        until(() -> tab.selfpromos != null && tab.selfpromos.size() == 1, 10000); // the seed's self-promotion from Emma
        server.api.sendChatmsg(other, matchreqId, "hey");
        until(() -> tab.newMatches.isEmpty() && tab.latestChatmsgs != null && tab.latestChatmsgs.size() == 1, 10000);
        passTime(300);
        tab.binding.mainRV.scrollToPosition(3); // below the three section headers
        passTime(100);
        CLatestChatmsgsItemV row = ((CChatsV.MainItemsRVAdapter) tab.binding.mainRV.getAdapter()).items.get(0);
        row.performClick();
        CChatActivity.Options options = (CChatActivity.Options) next(main, CChatActivity.class).getSerializableExtra("options");
        assertEquals(matchreqId, options.matchedAccount.matchreqId.longValue());
    }

    /** Unmatching from the chat menu closes the chat and removes it from my chats tab and the other's lists. */
    @Test
    public void unmatchRemovesTheChatFromBothLists() throws Exception {
        match("chat-unmatch");
        server.api.sendChatmsg(other, matchreqId, "hey");
        main.selectTab(CMainActivity.TabIndex.chats);
        CChatsV tab = (CChatsV) main.getTabContent(CMainActivity.TabIndex.chats, false);
        until(() -> tab.latestChatmsgs != null && tab.latestChatmsgs.size() == 1, 10000);
        CChatActivity chat = openChat();
        chat.binding.topBarOptionVG.performClick();
        choose(chat, "unmatch");
        choose(chat, "unmatch");
        until(chat::isFinishing, 10000);
        until(() -> tab.latestChatmsgs.isEmpty() && tab.newMatches.isEmpty(), 10000);
        assertEquals("[]", as(other, "getLatestChatmsgs", "{}").getAsJsonArray("latestChatmsgList").toString());
        assertEquals("[]", as(other, "getNewMatches", "{}").getAsJsonArray("newMatchList").toString());
    }
}
