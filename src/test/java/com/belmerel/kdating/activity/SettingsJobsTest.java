/*
 * Drives the settings screen against the test server and checks that changes reach it, that
 * refused changes roll back and that account exits lead to the login screen. openSettings signs
 * in, can mark the account as premium, and builds the activity. Server state is read either by
 * signing in again through serverSetting or through the fake API. The version-name setup is public
 * because OsJobsTest runs it as well.
 */
package com.belmerel.kdating.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.R;
import com.belmerel.kdating.databinding.ActivitySettingsBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Settings, account exit and licences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends AppTestBase {

    /** A device's package has the version name the build gives it; Robolectric's has none. */
    @Before
    public void setVersionName() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Sets the name on the package info that the shadow PackageManager hands out, so any later
        // package info lookup sees the build's name.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = com.belmerel.kdating.BuildConfig.VERSION_NAME;
    }

    private CSettingsActivity openSettings(String googleUserId, String premiumProductId) throws Exception {
        signIn(googleUserId, "Settings", 1).effectivePremiumProductId = premiumProductId; // paid path only where given, test-only
        CSettingsActivity a = Robolectric.buildActivity(CSettingsActivity.class).setup().get();
        waitForApp(300);
        return a;
    }

    /** The server's settings for the account, read by signing in again. */
    private static CApiModel.AccountSetting serverSetting() throws Exception {
        // Signing in again is only a read here: the answer's settings are returned, and CData is
        // not loaded from them.
        return call("signin", CLoginActivity.makeSigninParam(RuntimeEnvironment.getApplication(), null, "KR"), CApiModel.SigninOk.class).accountSetting;
    }

    private static String nextClass(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void switchesAndUnitsReachServerAndRefusalRollsBack() throws Exception {
        CSettingsActivity a = openSettings("settings-switches", "com.belmerel.kdating.gold_1mo"); // visibility unlocked
        ActivitySettingsBinding b = a.binding;

        // With the settings API refused, both changes must be undone: the switch stays checked and
        // the cached height unit stays 0.
        server.api.refusedApis.add("setAccountSetting");
        b.notifsNewLikesS.performClick();
        b.miscHeightUnitFtTV.performClick();
        waitForApp(1500);
        server.api.refusedApis.remove("setAccountSetting");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // clicks on one view count 500 ms apart
        waitForApp(500);
        CApiModel.AccountSetting cached = CData.getInstance().getSigninOk().accountSetting;
        assertTrue(b.notifsNewLikesS.isChecked());
        assertTrue(cached.pushNotifNewLikes);
        assertEquals(0, (int) cached.appHeightUnitCode);

        // Each view is tapped once after the clock moved on, so the 500 ms rule does not swallow
        // any of the seven changes.
        b.visibilityHideOnlineStatusS.performClick();
        b.visibilityHideMeFromFeedS.performClick();
        b.notifsNewMatchesS.performClick();
        b.notifsNewLikesS.performClick();
        b.notifsNewMessagesS.performClick();
        b.miscHeightUnitFtTV.performClick();
        b.miscDistanceUnitMiTV.performClick();
        waitForApp(1500);
        CApiModel.AccountSetting s = serverSetting();
        assertTrue(s.visibilityHideOnline);
        assertTrue(s.visibilityHideFromFeed);
        // These switches start on, as the rollback above showed for new likes, so one tap each
        // turns them off.
        assertFalse(s.pushNotifNewMatches);
        assertFalse(s.pushNotifNewLikes);
        assertFalse(s.pushNotifNewMessages);
        assertEquals(1, (int) s.appHeightUnitCode);
        assertEquals(1, (int) s.appDistanceUnitCode);
    }

    /** Without Gold, a locked visibility row goes to Gold (here the store has no plans, so Gold says so). */
    @Test
    public void lockedVisibilityRowsGoToGold() throws Exception {
        CSettingsActivity a = openSettings("settings-locked", null);
        a.binding.visibilityHideOnlineStatusVG.performClick();
        assertEquals(a.getString(R.string.subs_unavailable), MonetisationGamesJobsTest.dialog(a).dialogTitle);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // taps count 500 ms apart
        a.binding.visibilityHideMeFromFeedVG.performClick();
        assertEquals(a.getString(R.string.subs_unavailable), MonetisationGamesJobsTest.dialog(a).dialogTitle);
    }

    @Test
    public void appLanguageReachesServer() throws Exception {
        CSettingsActivity a = openSettings("settings-lang", null);
        a.binding.miscAppLangVG.performClick();
        // The picker is answered with fr the way its result would arrive.
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        CLangSelectorActivity.Options options = (CLangSelectorActivity.Options) picker.getSerializableExtra("options");
        Intent data = new Intent().putExtra("actionData", new CLangSelectorActivity.ActionData_ItemSelected(options, "fr"));
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, data);
        waitForApp(1000);
        assertEquals("fr", CUtil.getCurrentLangCode());
        // After the language changes, the app starts the main screen anew.
        assertEquals(CMainActivity.class.getName(), nextClass(a));
        assertEquals("fr", serverSetting().appLangCode);
    }

    @Test
    public void logoutClearsStateAndClosesEventSocket() throws Exception {
        CSettingsActivity a = openSettings("settings-logout", null);
        // Each account has its own event channel, and logout must unsubscribe from it.
        String channel = "account_" + CData.getInstance().getMyAccountId();
        assertTrue(server.hasEventSubscriber(channel));

        a.binding.accountLogoutVG.performClick();
        waitForApp(1500);
        assertNull(CData.getInstance().getSigninOk());
        // The default true makes the check fail if the key is missing, so logout must have written
        // false.
        assertFalse(CAppDefaults.getPreferences().getBoolean("autoSignin", true));
        assertEquals(CLoginActivity.class.getName(), nextClass(a));
        assertFalse(server.hasEventSubscriber(channel));
    }

    @Test
    public void logoutCompletesAfterLeavingSettings() throws Exception {
        CSettingsActivity a = openSettings("settings-logout-leave", null);
        a.binding.accountLogoutVG.performClick();
        a.finish(); // back, before the server's answer
        waitForApp(1500);
        // The logout ends after the activity has gone, so its completion does not depend on the
        // screen being alive.
        assertNull(CData.getInstance().getSigninOk());
        assertFalse(CAppDefaults.getPreferences().getBoolean("autoSignin", true));
    }

    @Test
    public void deleteAccountAfterConfirmRemovesAccount() throws Exception {
        CSettingsActivity a = openSettings("settings-delete", null);
        a.binding.accountDeleteVG.performClick();
        Intent dialog = shadowOf(a).getNextStartedActivityForResult().intent;
        CSimpleDialogActivity.Options options = (CSimpleDialogActivity.Options) dialog.getSerializableExtra("options");
        // delete_account is the confirming item id; no text goes with it.
        Intent data = new Intent().putExtra("actionData", new CSimpleDialogActivity.ActionData_ItemSelected(options, "delete_account", null));
        shadowOf(a).receiveResult(dialog, Activity.RESULT_OK, data);
        waitForApp(1000);
        // The fake API returns null once no account has that Google user id.
        assertNull(server.api.findAccountIdByGoogleUserId("settings-delete"));
        assertEquals(CLoginActivity.class.getName(), nextClass(a));
    }

    @Test
    public void licencesListOpensOneLicence() throws Exception {
        CSettingsActivity a = openSettings("settings-licences", null);
        a.binding.docLicensesVG.performClick();
        CLicensesActivity list = Robolectric.buildActivity(CLicensesActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitForApp(200);
        // The first row opens its licence screen, whose title and long body are checked.
        list.binding.itemsRV.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        CLicenseActivity one = Robolectric.buildActivity(CLicenseActivity.class, next).setup().get();
        assertEquals("AVLoadingIndicatorView", one.binding.titleTV.getText().toString());
        assertTrue(one.binding.descTV.getText().length() > 100);
    }

    @Test
    public void termsRowShowsServerTermsPage() throws Exception {
        CSettingsActivity a = openSettings("settings-terms", null);
        a.binding.docTermsVG.performClick();
        CWebviewActivity web = Robolectric.buildActivity(CWebviewActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        // The page is the server's base URL plus /terms, with the current language as the query.
        assertEquals(server.wasUrl() + "/terms?langCode=" + CUtil.getCurrentLangCode(), shadowOf(web.binding.webV).getLastLoadedUrl());
    }
}
