/*
 * Covers start-up, Google sign-in and the first-run wizard by walking real activity chains. Each
 * screen is built with Robolectric from the Intent the previous one started, and results flow back
 * through receiveResult. The static helpers play the user's and the OS's part, and each ends in
 * AppStart.settle so that background work lands before the next check. Sign-in state sits in CData
 * and the app preferences, which outlive a test in one process, so tests begin with freshInstall
 * or a helper that overwrites it.
 */
package com.belmerel.kdating.activity;

import static com.belmerel.kdating.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.belmerel.kdating.AppStart;
import com.belmerel.kdating.AppTestBase;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CAppDefaults;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CMiscTypes;
import com.belmerel.kdating.CS3Manager;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CPhotoActionV;
import androidx.core.content.FileProvider;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.mlkit.common.internal.MlKitInitProvider;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/** Start, sign-in and the first-run wizard. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartJobsTest extends AppTestBase {
    /** Builds the activity the given one started last, as the OS would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openNext(Activity from) throws Exception {
        // Takes the next plain start, not a start-for-result; answer and closeDialog's caller
        // chain handle the ones made for a result.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static String nextName(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Hands the result of a finished child to the activity that started it for a result. */
    static void returnResult(Activity parent, Activity child) throws InterruptedException {
        // The child must have finished itself; its code and data then reach the parent as the OS
        // would deliver them.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle(500);
    }

    /** Answers the request the activity started last for a result, as the OS would. */
    static void answer(Activity parent, Intent result) throws InterruptedException {
        shadowOf(parent).receiveResult(shadowOf(parent).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
        settle(500);
    }

    /** A user's tap, a moment after the last one: Robolectric refuses it on a hidden or disabled view. */
    static void click(View view) throws InterruptedException {
        // Moving the clock on a second first keeps the app's rapid-tap guard from ignoring this
        // tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(view).checkedPerformClick();
        settle(600);
    }

    /** A new install: nothing stored by earlier tests in this process. */
    static void freshInstall() {
        ((CApp) RuntimeEnvironment.getApplication()).setup();
        // reset(true) also drops what is stored, unlike reset(false), which keeps the preferences
        // as a process restart would.
        CData.getInstance().reset(true);
    }

    @Test
    public void coldStartShowsLogin() throws Exception {
        freshInstall();
        CInitialActivity initial = Robolectric.buildActivity(CInitialActivity.class).setup().get();
        settle(500);
        assertEquals(CLoginActivity.class.getName(), nextName(initial));
    }

    @Test
    public void newGoogleAccountFinishesWizard() throws Exception {
        freshInstall();
        // Granted up front so that the push step can finish without waiting on a permission
        // answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        CLoginActivity login = openNext(Robolectric.buildActivity(CInitialActivity.class).setup().get());
        click(login.binding.googleLoginVG);
        // A made-up Google result for a new user id; being new, the account is led to the
        // agreement sheet.
        answer(login, AppStart.googleSignInResult("start-wizard-1", "Mina2024"));

        CAgreementSheetActivity agreement = openNext(login);
        click(agreement.binding.createTV);
        returnResult(login, agreement);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the login screen goes on after the sheet's closing animation
        CAppIntroVideoActivity intro = openNext(login);
        click(intro.binding.closeVG);
        returnResult(login, intro);

        // The Google name has a digit, so the name step asks for one.
        CWizardNameActivity name = openNext(login);
        name.binding.firstNameET.setText("Mina");
        click(name.nextTV);

        CWizardCountryActivity country = openNext(name);
        click(country.binding.countryNameTV);
        CCountryPickerActivity picker = openNext(country);
        // The search narrows the list to one row, picked by tapping it, and the profile later
        // stores PT.
        picker.binding.searchV.setQuery("portugal", false);
        settle(300);
        click(picker.binding.itemsRV.getChildAt(0));
        returnResult(country, picker);
        click(country.nextTV);

        CWizardBirthdayActivity birthday = openNext(country);
        birthday.yearField.setText("1995");
        birthday.monthField.setText("02");
        birthday.dayField.setText("30");
        settle(300);
        // Fields are typed one by one, and settle lets validation run before next is checked.
        assertFalse(birthday.nextTV.isEnabled()); // no such day
        birthday.monthField.setText("04");
        birthday.dayField.setText("17");
        click(birthday.nextTV);

        CWizardGenderActivity gender = openNext(birthday);
        click(gender.binding.gender1TV);
        click(gender.nextTV);

        CWizardPhotoActivity photo = openNext(gender);
        int[] colors = {Color.BLUE, Color.GREEN, Color.DKGRAY};
        // Three slots, each with its own color, so the duplicate check passes.
        for (int i = 0; i < colors.length; i++) addPhoto(photo, i, colors[i]);
        click(photo.nextTV);

        CWizardPushNotifActivity push = openNext(photo);
        click(push.nextTV);
        // Two seconds for the wizard's final server calls before the main screen starts.
        settle(2000);
        assertEquals(CMainActivity.class.getName(), nextName(push));
        JsonObject account = JsonParser.parseString(server.api.accountJson(CData.getInstance().getMyAccountId().longValue())).getAsJsonObject();
        // The stored profile holds exactly the four answered fields, with the birthday at
        // midnight.
        assertEquals("{\"firstName\":\"Mina\",\"countryCode\":\"PT\",\"genderCode\":1,\"birthday\":\"1995-04-17T00:00:00\"}", account.get("profile").toString());
        assertEquals(3, account.getAsJsonArray("photoList").size());
        for (JsonElement p : account.getAsJsonArray("photoList")) {
            // Each photo URL names the bucket in the host before .s3. and the key in the path
            // without its leading slash, and that object must exist in the fake S3.
            Uri url = Uri.parse(p.getAsJsonObject().get("photoUrl").getAsString());
            assertNotNull(server.s3Object(url.getHost().substring(0, url.getHost().indexOf(".s3.")), url.getPath().substring(1)));
        }
    }

    @Test
    public void preparedAccountSignsInAtStart() throws Exception {
        signIn("start-auto-1", "Jisu", 0);
        CData.getInstance().reset(false); // the process ends; the preferences stay
        CInitialActivity initial = Robolectric.buildActivity(CInitialActivity.class).setup().get();
        settle(1500);
        assertEquals(CMainActivity.class.getName(), nextName(initial));
    }

    @Test
    public void blockedAccountGetsDialogAndReturnsToStart() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The block comes after the wizard data is saved, so only the final sign-in can meet it.
        signInWithWizardDone("start-blocked-1");
        server.api.blockAccount("start-blocked-1");

        CWizardPushNotifActivity push = Robolectric.buildActivity(CWizardPushNotifActivity.class).setup().get();
        click(push.nextTV);
        closeDialog(push, R.string.account_blocked);
        assertEquals(CInitialActivity.class.getName(), nextName(push));
    }

    @Test
    public void deniedPushPermissionStillFinishesWizard() throws Exception {
        signInWithWizardDone("start-push-denied-1");
        CWizardPushNotifActivity push = Robolectric.buildActivity(CWizardPushNotifActivity.class).setup().get();
        click(push.nextTV);
        // The denial is delivered straight to the permission callback; the second tap on next must
        // then carry on without the permission.
        push.onRequestPermissionsResult(CMiscTypes.PermissionRequestCode.pushNotifPermission, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        click(push.nextTV);
        settle(2000);
        assertEquals(CMainActivity.class.getName(), nextName(push));
    }

    @Test
    public void cancelledGoogleSignInCanBeTriedAgain() throws Exception {
        freshInstall();
        CLoginActivity login = openNext(Robolectric.buildActivity(CInitialActivity.class).setup().get());
        CAppDefaults.getPreferences().edit().putString("googleUserId", "start-cancel-1").apply();
        FirebaseAuth.getInstance().signOut(); // a Google account known, its Firebase session gone
        shadowOf(login).getNextStartedActivityForResult(); // the login screen's own start
        click(login.binding.googleLoginVG);
        // A cancelled result comes back from the launched sign-in; the button must then launch it
        // again.
        shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(login.binding.googleLoginVG);
        assertNotNull(shadowOf(login).getNextStartedActivityForResult());
    }

    @Test
    public void accountBlockedBeforeWizardsLastSignInGetsDialog() throws Exception {
        signInNew("start-blocked-2");
        CWizardPushNotifActivity push = Robolectric.buildActivity(CWizardPushNotifActivity.class).setup().get();
        // Blocked after the activity is built, so only the sign-in call below can notice it.
        server.api.blockAccount("start-blocked-2");
        com.belmerel.kdating.CWizard.signIn(push, null, "KR"); // what setWizardData's answer goes on to
        settle(1000);
        closeDialog(push, R.string.account_blocked);
    }

    @Test
    public void emptyNameKeepsWizardOnNameStep() throws Exception {
        ((CApp) RuntimeEnvironment.getApplication()).setup();
        CWizardNameActivity name = Robolectric.buildActivity(CWizardNameActivity.class).setup().get();
        name.binding.firstNameET.setText("Mina");
        name.binding.firstNameET.setText(" ");
        // A blank name leaves next disabled, so the checked click throws and no screen starts.
        assertThrows(RuntimeException.class, () -> click(name.nextTV));
        assertNull(nextName(name));
    }

    @Test
    public void minorBirthdayEndsSignUp() throws Exception {
        freshInstall();
        CAppDefaults.getPreferences().edit().putString("googleUserId", "start-minor-1").apply();
        // The wizard needs a country from an earlier step; saving it lets the birthday screen read
        // it.
        CData.getInstance().resetWizardData().countryCode = "KR";
        CData.getInstance().saveWizardData();
        // 18 by the year, 17 by the day: only the exact age check stops it.
        Calendar born = Calendar.getInstance();
        born.add(Calendar.YEAR, -18);
        born.add(Calendar.DAY_OF_MONTH, 1);
        // Skips the run on the last day of a year, when adding a day moves the birth year and the
        // user is no longer 18 by year.
        assumeTrue(born.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) - 18);
        CWizardBirthdayActivity birthday = Robolectric.buildActivity(CWizardBirthdayActivity.class).setup().get();
        birthday.yearField.setText(String.valueOf(born.get(Calendar.YEAR)));
        birthday.monthField.setText(String.format("%02d", born.get(Calendar.MONTH) + 1));
        birthday.dayField.setText(String.format("%02d", born.get(Calendar.DAY_OF_MONTH)));
        // No tap on next is needed: a full date starts the age check, and closing its dialog ends
        // sign-up at login with the stored Google user id cleared.
        settle(300);
        closeDialog(birthday, R.string.age_verification_minor_blocked);
        assertEquals(CLoginActivity.class.getName(), nextName(birthday));
        assertEquals("", CAppDefaults.getPreferences().getString("googleUserId", ""));
    }

    @Test
    public void photoStepRefusesNudityAndDuplicates() throws Exception {
        signInNew("start-photo-1");
        CWizardPhotoActivity photo = Robolectric.buildActivity(CWizardPhotoActivity.class).setup().get();
        addPhoto(photo, 0, Color.rgb(224, 172, 140)); // skin-toned all over
        closeDialog(photo, R.string.photo_must_not_show_nudity);
        addPhoto(photo, 0, Color.BLUE);
        addPhoto(photo, 1, Color.BLUE);
        // The same flat blue gives identical images, so the second slot is refused and only slot 0
        // reaches the server.
        closeDialog(photo, R.string.photo_must_unique);
        String account = server.api.accountJson(CData.getInstance().getMyAccountId().longValue());
        assertEquals(1, JsonParser.parseString(account).getAsJsonObject().getAsJsonArray("photoList").size());
    }

    /** Signs in a new Google user through the app's API client, as far as the launcher takes it. */
    /** A new account whose wizard data is filled up to the last step. */
    static void signInWithWizardDone(String googleUserId) throws InterruptedException {
        signInNew(googleUserId);
        // resetWizardData returns a fresh record; saveWizardData stores it so that activities
        // built next can read these answers.
        CData.WizardData wizard = CData.getInstance().resetWizardData();
        wizard.firstName = "Hana";
        wizard.birthdayDate = new Date(631152000000L);
        wizard.genderCode = 0;
        CData.getInstance().saveWizardData();
    }

    static void signInNew(String googleUserId) throws InterruptedException {
        CApp app = (CApp) RuntimeEnvironment.getApplication();
        app.setup();
        CS3Manager.getInstance().setup(app, null, null);
        CAppDefaults.getPreferences().edit().putString("googleUserId", googleUserId).apply();
        // The Google id is stored first, then signin is called through the API client and its
        // answer is loaded into CData without any activity.
        CData.getInstance().readFromApiModel(call("signin", CLoginActivity.makeSigninParam(app, null, "KR"), CApiModel.SigninOk.class));
    }

    /** The dialog the activity opened last has that title; the user closes it. */
    static void closeDialog(Activity parent, int titleId) throws Exception {
        // The dialog opened last is built, its title checked, its background tapped to close it,
        // and its result returned to the parent.
        CSimpleDialogActivity dialog = openNext(parent);
        assertEquals(parent.getString(titleId), dialog.binding.titleTV.getText().toString());
        click(dialog.binding.bgrV);
        returnResult(parent, dialog);
    }

    /** Adds a photo in the slot the way a user does: album, the system picker, UCrop, then the app's checks and upload. */
    static void addPhoto(CWizardPhotoActivity photo, int slot, int color) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        // The process start creates the providers of the manifest (ML Kit's context outlives a test).
        try {
            // setupContentProvider throws IllegalStateException once the provider exists, and that
            // throw is ignored on later calls.
            Robolectric.setupContentProvider(MlKitInitProvider.class, "com.belmerel.kdating.mlkitinitprovider");
        } catch (IllegalStateException started) {
        }
        Context app = RuntimeEnvironment.getApplication();
        // FileProvider is created from the manifest's declaration and its meta-data, as a process
        // start would, so that the app's content Uris resolve.
        Robolectric.buildContentProvider(FileProvider.class).create(app.getPackageManager()
                .getProviderInfo(new ComponentName(app, FileProvider.class), PackageManager.GET_META_DATA));
        click(((CPhotoActionV) photo.binding.itemsRV.getChildAt(slot)).binding.photoVG);
        CPhotoPickerSheetActivity sheet = openNext(photo);
        click(sheet.binding.albumTV);
        returnResult(photo, sheet);
        // The system picker's answer is a file Uri to a JPEG written in the cache dir.
        answer(photo, new Intent().setData(writeImage(new File(photo.getCacheDir(), "picked.jpg"), color)));
        // UCrop's activity writes the crop to the output Uri it was given and returns that Uri.
        Intent crop = shadowOf(photo).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream os = photo.getContentResolver().openOutputStream(out)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(photo).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // Up to 100 rounds of settle(100) while upload jobs remain.
        for (int t = 0; t < 100 && !CWizardPhotoActivity.uploadingContexts.isEmpty(); t++) settle(100);
    }

    static Bitmap bitmap(int color) {
        // One flat color, so two calls with the same color give the same pixels, which the
        // duplicate check relies on.
        Bitmap b = Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /** A small image, as a picked photo would be, and its Uri. */
    static Uri writeImage(File file, int color) throws Exception {
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        // The file is written and closed before its Uri is returned.
        return Uri.fromFile(file);
    }
}
