/*
 * Drives the app's CWebApiClient against the stub server after a real sign-in through AppTestBase.
 * Callbacks append tagged strings to the heard list, and the tests wait on its size or its
 * contents. The tests cover four things: the state that sign-in leaves in CData, the success and
 * error results for each of the six listener shapes that callApi accepts, the error dialog shown
 * when an activity is passed, and server events arriving over the event socket to
 * LocalMessageManager listeners.
 */
package com.belmerel.kdating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belmerel.kdating.activity.CInitialActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;

import eu.inloop.localmessagemanager.LocalMessageCallback;
import eu.inloop.localmessagemanager.LocalMessageManager;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The app's web API client against the stub server: sign-in, its listener shapes, the event socket. */
@RunWith(RobolectricTestRunner.class)
public class CWebApiClientTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so the list starts empty for every test; callbacks
     * run on the main looper that waitForApp drives.
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void signinLeavesTheAccountInCData() throws Exception {
        signIn("api-signin", "Ann", 1);
        CData data = CData.getInstance();
        // The id that the stub server gave this Google user must be the one that CData now reports
        // as the signed-in account.
        assertEquals(BigInteger.valueOf(server.api.findAccountIdByGoogleUserId("api-signin")), data.getMyAccountId());
        assertEquals("Ann", data.getMyAccount().apiModel.profile.firstName);
        assertTrue(CWebApiClient.getInstance().signedIn);
    }

    /** Each listener shape that callers pass to callApi gets the result, and the server's error. */
    @Test
    public void everyListenerShapeGetsResultAndError() throws Exception {
        signIn("api-shapes", "Bo", 0);
        // Round 0 makes calls that succeed and round 1 makes calls that fail; each round is waited
        // on before the next starts, so index 6 splits the ok results from the errors.
        for (int i = 0; i < 2; i++) {
            boolean ok = i == 0;
            callEveryShape(ok);
            waitUntilHeard(12 * (i + 1));
        }
        // The shapes' answers can arrive in any order, so each half is sorted before it is
        // compared.
        assertEquals(List.of("async ok", "callback ok", "delegate ok", "handler ok", "lambda ok", "listener ok"),
                heard.subList(0, 6).stream().sorted().toList());
        // Shapes that receive an error reason report it; the one-argument lambda only sees a null
        // response, and WebApiListener's onWebApiError carries no reason.
        assertEquals(List.of("async Data Not Exists", "callback Data Not Exists", "delegate Data Not Exists",
                "handler Data Not Exists", "lambda null", "listener error"), heard.subList(6, 12).stream().sorted().toList());
    }

    private void callEveryShape(boolean ok) {
        CWebApiClient client = CWebApiClient.getInstance();
        // setAccountFilter succeeds, while getSomeoneAccount with the id from param(false) gets a
        // server error, as the expected "Data Not Exists" strings show.
        String api = ok ? "setAccountFilter" : "getSomeoneAccount";
        Class<?> result = ok ? CApiModel.SetAccountFilterOk.class : CApiModel.GetSomeoneAccountOk.class;
        // The null in the second-to-last argument means no activity is given, so an error stays
        // with the listener and no dialog opens.
        client.callApi(api, param(ok), result, new CWebApiClient.Handler<Object>() {
            @Override
            public void handleApiResponse(Object apiOk, CApiModel.Error error, Exception exception) {
                heard.add("handler " + (apiOk != null ? "ok" : error.errorReason));
            }
        }, false, false, 0, null, null);
        client.callApi(api, param(ok), result, new CWebApiClient.WebApiListener() {
            @Override
            public void onWebApiSuccess(Object okObject) {
                heard.add("listener ok");
            }

            @Override
            public void onWebApiError() {
                heard.add("listener error");
            }
        }, false, false, 0, null, null);
        client.callApi(api, param(ok), result, new CWebApiClient.AsyncCallback() {
            @Override
            public void onEnd(String errCode, String errCodeLabel, String errMessageInEnglish, CApiModel.BaseOkResp respObj) {
                heard.add("async " + (respObj != null ? "ok" : errCode));
            }
        }, false, false, 0, null, null);
        client.callApi(api, param(ok), result, new CWebApiClient.WebApiCallback<Object>() {
            @Override
            public void didFail(int errorCode, String errorString) {
                heard.add("callback " + errorString);
            }

            @Override
            public void didSucceed(Object okResult) {
                heard.add("callback ok");
            }
        }, false, false, 0, null, null);
        client.callApi(api, param(ok), result, new CWebApiClientDelegate() {
            @Override
            public void apiDidSucceed(CApiModel.CApiOk okResult) {
                heard.add("delegate ok");
            }

            @Override
            public void apiDidFail(CApiModel.CApiError error) {
                heard.add("delegate " + error.errorReason);
            }
        }, false, false, 0, null, null);
        client.callApi(api, param(ok), result, responseObject -> heard.add("lambda " + (responseObject != null ? "ok" : "null")),
                false, false, 0, null, null);
    }

    private static CApiModel.ApiParam param(boolean ok) {
        if (ok) {
            CApiModel.SetAccountFilterParam p = new CApiModel.SetAccountFilterParam();
            p.minAge = 20;
            return p;
        }
        CApiModel.GetSomeoneAccountParam p = new CApiModel.GetSomeoneAccountParam();
        // The tests expect the stub server to answer this id with "Data Not Exists".
        p.matchreqId = BigInteger.valueOf(987654321);
        return p;
    }

    private void waitUntilHeard(int count) throws InterruptedException {
        // Each try runs the main looper for about 20 ms, so the wait is bounded at roughly 6 s; on
        // a timeout it returns quietly and the assertions report the shortfall.
        for (int i = 0; i < 300 && heard.size() < count; i++) waitForApp(20);
    }

    /** With an activity, an error that the listener leaves unhandled shows the app's error dialog. */
    @Test
    public void unhandledErrorShowsTheErrorDialog() throws Exception {
        signIn("api-dialog", "Cy", 1);
        // The activity is only built and never set up; it exists so the client has something to
        // start the dialog from.
        CInitialActivity activity = Robolectric.buildActivity(CInitialActivity.class).get();
        CWebApiClient.getInstance().callApi("getSomeoneAccount", param(false), CApiModel.GetSomeoneAccountOk.class,
                responseObject -> heard.add("lambda"), false, false, 0, activity, null);
        waitUntilHeard(1);
        // The dialog is a CSimpleDialogActivity whose text travels in the serialized "options"
        // extra.
        Intent dialog = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CSimpleDialogActivity.class.getName(), dialog.getComponent().getClassName());
        CSimpleDialogActivity.Options options = (CSimpleDialogActivity.Options) dialog.getSerializableExtra("options");
        assertEquals(activity.getString(R.string.error_dne_desc), options.dialogDesc);
    }

    /** After sign-in the event socket subscribes to the account, and its events reach local listeners. */
    @Test
    public void serverEventReachesLocalListeners() throws Exception {
        signIn("api-events", "Di", 0);
        long me = server.api.findAccountIdByGoogleUserId("api-events");
        // The socket connects asynchronously after sign-in, so the test waits up to about 5 s for
        // it.
        for (int i = 0; i < 250 && !CEventWssClient.getInstance().connected; i++) waitForApp(20);
        LocalMessageCallback callback = message -> heard.add("message " + message.getId());
        LocalMessageManager.getInstance().addListener(callback);
        try {
            // The listener is registered and the looper runs for a short time before the like, so
            // the event cannot arrive before the test is listening.
            waitForApp(300);
            // A like from the seeded account to this account makes the server push an event; the
            // test expects a message with id 2000.
            server.api.like(server.api.findAccountIdByGoogleUserId("seed-sora"), me);
            for (int i = 0; i < 250 && !heard.contains("message 2000"); i++) waitForApp(20);
        } finally {
            // LocalMessageManager is a singleton, so the listener is removed even on failure,
            // which keeps it from hearing later tests.
            LocalMessageManager.getInstance().removeListener(callback);
        }
        assertTrue(heard.toString(), heard.contains("message 2000"));
    }
}
