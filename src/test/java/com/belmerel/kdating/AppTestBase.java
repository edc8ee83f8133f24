package com.belmerel.kdating;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.belmerel.kdating.activity.CLoginActivity;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.IOException;

import stubserver.StubServer;

/** Starts the stub servers once for the test JVM and gives the app what a device would. */
public abstract class AppTestBase {
    protected static StubServer server;

    @Before
    public void setUpHost() throws IOException {
        synchronized (AppTestBase.class) {
            if (server == null) server = StubServer.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        // A device's package has its signing certificate; Robolectric's has none.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        // A device's media player plays the app's sounds; Robolectric's needs to be told their length.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // A device's runtime has a default handler for uncaught exceptions; without one the ad SDK's handler
        // exits the JVM when Play services' measurement thread fails class verification under Robolectric.
        if (Thread.getDefaultUncaughtExceptionHandler() == null)
            Thread.setDefaultUncaughtExceptionHandler((t, e) -> System.err.println("uncaught in " + t.getName() + ": " + e));
    }

    /** Activities a test left alive would answer the next test's messages. */
    @After
    public void finishLiveActivities() {
        for (Object ref : new java.util.ArrayList<Object>(CApp.getInstance().liveActivityRefs)) {
            android.app.Activity activity = (android.app.Activity) ((java.lang.ref.WeakReference<?>) ref).get();
            if (activity != null) activity.finish();
        }
        // A hud still showing belongs to this test's windows; hiding it in the next test would fail.
        CUtil.hud = null;
    }

    /** A test class on another Robolectric configuration gets its own sandbox and server. */
    @AfterClass
    public static void stopServer() {
        synchronized (AppTestBase.class) {
            if (server != null) server.stop();
            server = null;
        }
    }

    /**
     * Signs in through the app's own API client as the Google user, filling the first-run wizard
     * data on the server when the account is new, and leaves CData holding the signed-in account.
     */
    protected static CApiModel.SigninOk signIn(String googleUserId, String firstName, int genderCode) throws InterruptedException {
        CApp app = (CApp) RuntimeEnvironment.getApplication();
        app.setup();
        CAppDefaults.getPreferences().edit().putString("googleUserId", googleUserId).apply();
        CEventWssClient.getInstance().disconnect(); // as a log out would: the sign-in subscribes the new account
        CApiModel.SigninOk ok = call("signin", CLoginActivity.makeSigninParam(app, null, "KR"), CApiModel.SigninOk.class);
        CData.getInstance().readFromApiModel(ok);
        if (!ok.hasPrepared) {
            CApiModel.SetWizardDataParam wizard = new CApiModel.SetWizardDataParam();
            wizard.firstName = firstName;
            wizard.birthday = new java.util.Date(631152000000L);
            wizard.appLangCode = "en";
            wizard.genderCode = genderCode;
            wizard.countryCode = "KR";
            wizard.langList = new java.util.ArrayList<>();
            CApiModel.AccountLang lang = new CApiModel.AccountLang();
            lang.langCode = "en";
            lang.langLevelCode = 0;
            wizard.langList.add(lang);
            call("setWizardData", wizard, CApiModel.SetWizardDataOk.class);
            ok = call("signin", CLoginActivity.makeSigninParam(app, null, "KR"), CApiModel.SigninOk.class);
            CData.getInstance().readFromApiModel(ok);
        }
        String channel = "account_" + CData.getInstance().getMyAccountId();
        for (int i = 0; i < 500 && !server.hasEventSubscriber(channel); i++) passTime(20);
        return ok;
    }

    /** Calls the API through CWebApiClient and returns its result, failing on an error. */
    @SuppressWarnings("unchecked")
    protected static <T> T call(String apiName, CApiModel.ApiParamUnauth param, Class<T> resultClass) throws InterruptedException {
        Object[] result = new Object[2];
        boolean[] done = new boolean[1];
        CWebApiClient.CallApiListener listener = new CWebApiClient.CallApiListener() {
            @Override
            public void webApiClientApiUnsuccessful() {
                done[0] = true;
            }

            @Override
            public boolean webApiClientApiError(String errorReason, String errorExtra, String title, String desc) {
                result[1] = errorReason + "/" + errorExtra;
                return true;
            }

            @Override
            public boolean webApiClientApiFailure() {
                result[1] = "network failure";
                return true;
            }

            @Override
            public void webApiClientApiOk(Object ok) {
                result[0] = ok;
                done[0] = true;
            }
        };
        CWebApiClient.getInstance().callApi(apiName, param, resultClass, listener, false, false, 0, null, null);
        for (int i = 0; i < 1500 && !done[0]; i++) passTime(20);
        if (result[0] == null) throw new AssertionError(apiName + " did not succeed: " + (done[0] ? result[1] : "no answer"));
        return (T) result[0];
    }

    /**
     * Runs the main looper while time passes, as on a device: frames that a test holds to the clock
     * (a paused Choreographer) run, so a view traversal's sync barrier does not hold messages back.
     */
    protected static void passTime(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 20) {
            ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    /** Lets time pass as in passTime until the condition holds (at most ~5 s), and fails if it does not. */
    protected static void passTimeUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) passTime(20);
        org.junit.Assert.assertTrue(condition.getAsBoolean());
    }

    /** Gives the signed-in account a first photo (a temporary S3 file made its photo) and a location, as the wizard and a device do. */
    protected static void givePhotoAndLocation(double lat, double lng) throws InterruptedException {
        CApiModel.GetTempS3FileNamesParam temp = new CApiModel.GetTempS3FileNamesParam();
        temp.tempS3FileList = new java.util.ArrayList<>();
        temp.tempS3FileList.add(new CApiModel.GetTempS3FileNamesParam.TempS3File());
        temp.tempS3FileList.get(0).fileExt = "jpg";
        CApiModel.SetPhotoParam photo = new CApiModel.SetPhotoParam();
        photo.photoCode = 0;
        photo.displayWeight = 0;
        photo.fileId = call("getTempS3FileNames", temp, CApiModel.GetTempS3FileNamesOk.class).tempS3FileList.get(0).fileId;
        photo.averageColor = "#808080";
        call("setPhoto", photo, CApiModel.SetPhotoOk.class);
        CApiModel.SetAccountParam location = new CApiModel.SetAccountParam();
        location.geolocLat = lat;
        location.geolocLng = lng;
        call("setAccount", location, CApiModel.SetAccountOk.class);
    }

    /** Runs the main looper until the app's network answers and posted work have arrived. */
    protected static void waitForApp(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
    }
}
