/*
 * Drives three things the operating system starts: a new FCM token, a tapped push notification and
 * a lost network. Each test signs in first, then builds the component the OS would start with
 * Robolectric and waits with waitForApp for the app's background work. It then checks either the
 * state the test server stores or the Intent the activity started, found by the started helper.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CFcmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the OS starts: FCM token, notification tap, network loss. */
@RunWith(RobolectricTestRunner.class)
public class OsJobsTest extends AppTestBase {

    @Before
    public void setVersionName() {
        // Reuses the settings test's setup so the package reports a version name before any
        // activity reads it.
        new SettingsJobsTest().setVersionName();
    }

    /** The first activity of that class the activity started, or null. */
    private static Intent started(Activity a, Class<?> c) {
        // Takes queued starts in order and drops the ones of other classes on the way, so a later
        // call only sees starts made after the match.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; )
            if (i.getComponent().getClassName().equals(c.getName())) return i;
        return null;
    }

    @Test
    public void newFcmTokenReachesServer() throws Exception {
        signIn("os-fcm", "Fcm", 1);
        // Calls onNewToken directly, as the platform does when it issues a token; the upload runs
        // in the background, hence the wait before reading the server.
        Robolectric.buildService(CFcmService.class).create().get().onNewToken("fcm-token-os");
        waitForApp(1000);
        assertEquals("fcm-token-os", server.api.fcmToken(CData.getInstance().getMyAccountId().longValue()));
    }

    @Test
    public void pushTapOnChatMessageOpensThatChat() throws Exception {
        signIn("os-push", "Push", 1);
        // A like each way makes a match; the second like's return value is the match request id
        // that the chat and the push payload refer to.
        long me = CData.getInstance().getMyAccountId().longValue(), minji = server.api.findAccountIdByGoogleUserId("seed-minji");
        server.api.like(me, minji);
        long matchreqId = server.api.like(minji, me);
        server.api.sendChatmsg(minji, matchreqId, "hi");
        CData.getInstance().reset(false); // a cold start: the process holds no sign-in yet
        // With the in-process sign-in cleared, this stored flag is what lets the initial screen
        // sign in again by itself.
        CAppDefaults.getPreferences().edit().putBoolean("autoSignin", true).apply();

        // The extras mirror a notification payload: the kind selects the target, and the id is
        // passed as a string, as push data values are.
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), CInitialActivity.class)
                .putExtra("pushNotifKind", "newChatmsg").putExtra("pushNotifData_matchreqId", String.valueOf(matchreqId));
        CInitialActivity initial = Robolectric.buildActivity(CInitialActivity.class, tap).setup().get();
        waitForApp(1000);
        // Built from the very Intent the initial activity started, so the main activity sees
        // whatever extras that Intent carries.
        CMainActivity main = Robolectric.buildActivity(CMainActivity.class, started(initial, CMainActivity.class)).setup().get();
        waitForApp(1000);
        Intent chat = started(main, CChatActivity.class);
        assertNotNull(chat);
        assertEquals(matchreqId, ((CChatActivity.Options) chat.getSerializableExtra("options")).matchedAccount.matchreqId.longValue());
    }

    @Test
    public void networkLossShowsOfflineDialog() throws Exception {
        signIn("os-network", "Net", 1);
        CSettingsActivity a = Robolectric.buildActivity(CSettingsActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Each registered callback hears that the active network is gone, as the system would
            // tell it on disconnect.
            for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onLost(cm.getActiveNetwork());
            waitForApp(300);
            Intent dialog = started(a, CSimpleDialogActivity.class);
            assertEquals("offlinedDialog", ((CSimpleDialogActivity.Options) dialog.getSerializableExtra("options")).dialogId);
        } finally {
            // Done in finally so a failed assertion cannot leave the shared CData flagged offline
            // for later tests in the process; the flag is reset by hand because the dialog is
            // never closed here.
            for (ConnectivityManager.NetworkCallback cb : shadowOf(cm).getNetworkCallbacks()) cb.onAvailable(cm.getActiveNetwork());
            CData.getInstance().isShowingOfflinedDialog = false;
        }
    }
}
