/*
 * Sends JSON POST requests to the server's versioned API through one shared Volley queue and turns
 * each reply into callbacks on a listener. callApi signs every request with a key pair chosen by
 * the system code and, for authorized parameters, with the signed-in account id and access token.
 * It serializes the parameter with Gson and queues an ApiRequest. CallApiListener then splits the
 * reply into a result or a server error, maps errors to localized dialog text, and shows a dialog
 * unless a subclass hook reports it handled. setup must run before any call, and the singleton's
 * signedIn flag, flipped by sign-in and logout replies, gates a repeating task that extends the
 * access token before it expires.
 */
package com.belmerel.kdating;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.StringRequest;
import com.belmerel.kdating.activity.CBaseActivity;
import com.belmerel.kdating.activity.CSimpleDialogActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLException;

/**
 * One shared instance, reached through getInstance, carries the queue, base URL, sign-in flag and
 * token-check task used by every call.
 */
public class CWebApiClient {
    public static CWebApiClient getInstance() {
        return Singleton.instance;
    }

    /**
     * Holder class: its instance is created when Singleton is first initialized, on the first
     * getInstance call or the first direct read of Singleton.instance, and the JVM runs that
     * initialization once.
     */
    public static abstract class Singleton {
        public static final CWebApiClient instance = new CWebApiClient();
    }

    /**
     * Null until setup runs, so callApi and cancelAllRequests need setup to have been called
     * first.
     */
    public RequestQueue requestQueue;
    /**
     * Holds the application context rather than the caller's, so the long-lived singleton keeps no
     * reference to an activity.
     */
    public Context context;
    public String baseUrl;
    /**
     * Set true by a successful reply to a SigninParam call and false by a successful reply to a
     * LogoutParam or SignoutParam call; the token-check task does nothing while it is false.
     */
    public boolean signedIn;
    /**
     * Kept so stopCheckingAccessTokenExpTime can remove the exact runnable that is scheduled on
     * CUtil.handler.
     */
    public Runnable accessTokenCheckTask;

    public void setup(@NonNull Context context) {
        this.context = context.getApplicationContext();
        baseUrl = CConstants.getWasUrl() + "/api/v2";

        // No response cache, and BasicNetwork over HurlStack for transport; the queue is started
        // here so requests added later are dispatched.
        requestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
        requestQueue.start();
    }

    /**
     * Returns the queued request, or null in three cases. The network is unreachable, which calls
     * no listener method. An authorized parameter has no account id or sign-in result, or the
     * parameter fails to serialize; both of these call webApiClientApiUnsuccessful and then
     * webApiClientApiFailure. showHudNow shows the HUD at once, while showHud tells the listener
     * to hide it when the reply arrives.
     */
    public Request callApi(
            @NonNull String apiName,
            @NonNull CApiModel.ApiParamUnauth apiParam,
            @NonNull Class apiResultClass,
            @Nullable CallApiListener listener,
            boolean showHudNow,
            boolean showHud,
            int hudTextId,
            @Nullable Activity activity,
            @Nullable ActivityResultLauncher<Intent> resultLauncher) {
        if (CNetworkManager.getInstance().isReachable()) {
            CData d = CData.getInstance();

            String urlString = baseUrl + "/" + apiName;

            // Any parameter that is not a CApiModel.ApiParam counts as unauthorized; the listener
            // later uses this flag to skip the blocked-account check.
            boolean unauthorized = !(apiParam instanceof CApiModel.ApiParam);

            String apiPublicKey;
            String apiPrivateKey;

            // A systemCode of 0 selects the Stg key pair, and any other value selects the Prd
            // pair.
            if (CConstants.systemCode == 0) {
                apiPublicKey = CNativeLib.getWebApiPublicKeyStg();
                apiPrivateKey = CNativeLib.getWebApiPrivateKeyStg();
                urlString += "";
            }
            else {
                apiPublicKey = CNativeLib.getWebApiPublicKeyPrd();
                apiPrivateKey = CNativeLib.getWebApiPrivateKeyPrd();
            }

            AppUtil.logDebugConcat("CWebApiClient::callApi urlString: ", urlString);

            // This early exit has to come before the secure-key line, which dereferences
            // getSigninOk() for authorized calls.
            if (apiParam instanceof CApiModel.ApiParam && (d.getMyAccountId() == null || d.getSigninOk() == null)) {
                if (listener != null) {
                    listener.webApiClientApiUnsuccessful();
                    listener.webApiClientApiFailure();
                }

                return null;
            }

            // The hashed string is the lowercased API name, the public key and the private key,
            // followed for authorized calls by "accountId_accessToken". For example, apiName
            // "GetProfile" contributes "getprofile". Locale.ENGLISH keeps the lowercasing
            // independent of the device locale.
            String apiSecureKey = CUtil.getMD5(apiName.toLowerCase(Locale.ENGLISH) + apiPublicKey + apiPrivateKey + (apiParam instanceof CApiModel.ApiParam ? d.getMyAccountId() + "_" + d.getSigninOk().accessToken : ""));

            // These fields are written into the caller's parameter object itself, so they appear
            // in the JSON body.
            apiParam.apiVersion = "2.0";
            apiParam.apiPublicKey = apiPublicKey;
            apiParam.apiSecureKey = apiSecureKey;

            // The account id and token are copied from CData at call time, so the body matches the
            // token used in the secure key above.
            if (apiParam instanceof CApiModel.ApiParam) {
                CApiModel.ApiParam myApiParam = (CApiModel.ApiParam)apiParam;

                myApiParam.myAccountId = d.getMyAccountId();
                myApiParam.accessToken = d.getSigninOk().accessToken;
            }

            // serializeNulls sends unset fields as JSON null instead of omitting them; onResponse
            // builds the same configuration to parse replies.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(Date.class, new CGsonUtcDateAdapter())
                    .serializeNulls()
                    .setPrettyPrinting()
                    .create();

            String apiParamStr = null;

            // A serialization exception is logged and leaves apiParamStr null, which sends the
            // call into the failure branch below.
            try {
                apiParamStr = gson.toJson(apiParam);
            }
            catch (Exception e1) {
                CUtil.logException(e1);
            }

            if (apiParamStr != null) {
                CUtil.logDebug("CWebApiClient::callApi apiParam: " + apiParamStr);

                if (showHudNow && activity != null) {
                    CUtil.showHud(activity, hudTextId);
                }

                // A default listener is created if none was given, so every queued request has
                // both a response and an error listener that run the default dialog handling.
                if (listener == null) {
                    listener = new CallApiListener();
                }

                // Per-call state lives on the listener, so one listener instance serves one call
                // at a time; a second callApi with the same listener overwrites these fields.
                listener.apiName = apiName;
                listener.unauthorized = unauthorized;
                listener.apiParam = apiParam;
                listener.apiResultClass = apiResultClass;
                listener.showHud = showHud;
                listener.apiParamStr = apiParamStr;
                listener.activity = activity;
                listener.resultLauncher = resultLauncher;

                // The same object receives both the success and the error callback from Volley.
                Request request = new ApiRequest(urlString, apiParamStr, listener, listener);
                requestQueue.add(request);

                return request;
            }
            else {
                if (listener != null) {
                    listener.webApiClientApiUnsuccessful();
                    listener.webApiClientApiFailure();
                }

                return null;
            }
        }

        // With no network, nothing is queued, no HUD is shown and the listener is not called.
        return null;
    }

    /**
     * callApi with a one-method listener: it gets the result on success and null when the call
     * did not succeed. The default error handling of CallApiListener stays.
     */
    public Request callApi(
            @NonNull String apiName,
            @NonNull CApiModel.ApiParamUnauth apiParam,
            @NonNull Class apiResultClass,
            @NonNull ResultListener listener,
            boolean showHudNow,
            boolean showHud,
            int hudTextId,
            @Nullable Activity activity,
            @Nullable ActivityResultLauncher<Intent> resultLauncher) {
        // Only webApiClientApiUnsuccessful is forwarded, as null, so the ResultListener receives
        // exactly one call per outcome. This does not happen when the network was unreachable at
        // call time, because then no listener method runs.
        return callApi(apiName, apiParam, apiResultClass, new CallApiListener() {
            @Override
            public void webApiClientApiUnsuccessful() {
                listener.webApiClientApiResult(null);
            }

            @Override
            public void webApiClientApiOk(@NonNull Object result) {
                listener.webApiClientApiResult(result);
            }
        }, showHudNow, showHud, hudTextId, activity, resultLauncher);
    }

    /**
     * CallApiListener also implements this interface, sending a null result to
     * webApiClientApiUnsuccessful and any other result to webApiClientApiOk.
     */
    public interface ResultListener {
        void webApiClientApiResult(@Nullable Object result);
    }

    /** Gets the typed result, or the server's error, or an exception for a failed request. */
    public static abstract class Handler<T> extends CallApiListener {
        /**
         * Exactly one argument is non-null on each call. The cast to T is unchecked, so an
         * apiResultClass that does not match T fails only where the value is used.
         */
        public abstract void handleApiResponse(@Nullable T apiOk, @Nullable CApiModel.Error error, @Nullable Exception exception);

        @Override
        public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
            CApiModel.Error error = new CApiModel.Error();
            error.apiName = apiName;
            error.errorReason = errorReason;
            error.errorExtra = errorExtra;
            handleApiResponse(null, error, null);
            // Returning false marks the error as not handled, so onResponse still shows its
            // default dialog when the activity is valid.
            return false;
        }

        @Override
        public boolean webApiClientApiFailure() {
            // Covers both early failures in callApi and Volley errors, so the exception carries
            // only the API name and no cause.
            handleApiResponse(null, null, new Exception(apiName + " failed"));
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void webApiClientApiOk(@NonNull Object result) {
            handleApiResponse((T) result, null, null);
        }
    }

    /**
     * Only the success and unsuccessful hooks are overridden; error and failure keep the base
     * return value of false, so the default dialogs still appear. onWebApiError also fires for
     * callApi's early failures.
     */
    public static abstract class WebApiListener extends CallApiListener {
        public abstract void onWebApiSuccess(Object okObject);

        public abstract void onWebApiError();

        @Override
        public void webApiClientApiUnsuccessful() {
            onWebApiError();
        }

        @Override
        public void webApiClientApiOk(@NonNull Object result) {
            onWebApiSuccess(result);
        }
    }

    /** errCode is the server's errorReason (or "Network Error"), errCodeLabel its errorExtra. */
    public static abstract class AsyncCallback extends CallApiListener {
        public abstract void onEnd(@Nullable String errCode, @Nullable String errCodeLabel, @Nullable String errMessageInEnglish, @Nullable CApiModel.BaseOkResp respObj);

        @Override
        public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
            // A null reason becomes "Unknown Error", and desc is the localized text chosen in
            // onResponse, which stays null when no activity was passed.
            onEnd(errorReason == null ? "Unknown Error" : errorReason, errorExtra, desc, null);
            return false;
        }

        @Override
        public boolean webApiClientApiFailure() {
            onEnd("Network Error", null, null, null);
            return false;
        }

        @Override
        public void webApiClientApiOk(@NonNull Object result) {
            // The cast requires apiResultClass to be a CApiModel.BaseOkResp type; otherwise this
            // throws ClassCastException inside onResponse's try block.
            onEnd(null, null, null, (CApiModel.BaseOkResp) result);
        }
    }

    /**
     * didFail receives code 0 with the server's errorReason for server errors, and code -1 with a
     * null string for request failures.
     */
    public static abstract class WebApiCallback<T> extends CallApiListener {
        public abstract void didFail(int errorCode, String errorString);

        public abstract void didSucceed(T result);

        @Override
        public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
            didFail(0, errorReason);
            return false;
        }

        @Override
        public boolean webApiClientApiFailure() {
            didFail(-1, null);
            return false;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void webApiClientApiOk(@NonNull Object result) {
            didSucceed((T) result);
        }
    }

    public void cancelAllRequests() {
        requestQueue.cancelAll("");
    }

    /**
     * Posts a fixed JSON body with fixed headers and hands the raw response text to the listener.
     */
    public static class ApiRequest extends StringRequest {
        public final String body;
        public final HashMap headers = new HashMap();

        public ApiRequest(String urlString, String apiParamStr, CallApiListener listener, CallApiListener errorListener) {
            super(com.android.volley.Request.Method.POST, urlString, listener, errorListener);

            this.body = apiParamStr;

            // 디폴트 정책 Timeout: 2,500ms, 최대 재시도 횟수: 1, 백오프 배수: 1
            int SOCKET_TIMEOUT = 60000;
            // The timeout grows by the backoff on each retry: 60000 ms, then 60000 + 120000 =
            // 180000 ms, then 180000 + 360000 = 540000 ms, across up to three attempts.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, 2, 2.0F);
            this.setRetryPolicy(retryPolicy);

            setShouldCache(false);

            // getHeaders returns this map unchanged, so entries added here are the request's extra
            // headers.
            headers.put("Cache-Control", "no-cache");
            headers.put("Content-Type", "application/json; charset=UTF-8");
        }

        @Override
        public final byte[] getBody() {
            // Encoded as UTF-8 to match the charset declared in the Content-Type header.
            return body.getBytes(StandardCharsets.UTF_8);
        }

        @Override
        public final Map getHeaders() {
            return headers;
        }

        @Override
        public final Response parseNetworkResponse(NetworkResponse response) {
            // The body is always decoded as UTF-8, whatever charset the response declares.
            return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
        }
    }

    /**
     * Base listener whose hooks do nothing and return false. Subclasses return true from
     * webApiClientApiError or webApiClientApiFailure to suppress the default dialog.
     */
    public static class CallApiListener implements Response.Listener<String>, Response.ErrorListener, ResultListener {
        public String apiName;
        public boolean unauthorized;

        /**
         * Filled in by callApi before the request is queued; onResponse asserts that two of them
         * are set.
         */
        public CApiModel.ApiParamUnauth apiParam;
        public Class apiResultClass;
        public boolean showHud;
        public Activity activity;

        public String apiParamStr;
        public ActivityResultLauncher resultLauncher;

        @Override
        public void onErrorResponse(VolleyError error) {
            if (showHud) {
                CUtil.hideHud();
            }

            // Cancelled requests end here without any listener callback, after only the HUD is
            // hidden.
            if (error.getCause() instanceof CancellationException) {
                return;
            }

            CUtil.firebaseLog(error);

            // For example, a 503 response or a cause message "Connection reset" (lowercased, it
            // contains "connection") counts as a network issue. A 404 response with an unrelated
            // cause does not.
            boolean hasNetworkIssue = !CNetworkManager.getInstance().isReachable()
                    || error instanceof NetworkError
                    || error instanceof TimeoutError
                    || (error.networkResponse != null && error.networkResponse.statusCode >= 500)
                    || (error.getCause() != null && (
                        error.getCause() instanceof UnknownHostException ||
                        error.getCause() instanceof SSLException ||
                        (error.getCause().getMessage() != null &&
                         (error.getCause().getMessage().toLowerCase(Locale.ENGLISH).contains("timeout") ||
                          error.getCause().getMessage().toLowerCase(Locale.ENGLISH).contains("connection") ||
                          error.getCause().getMessage().toLowerCase(Locale.ENGLISH).contains("network") ||
                          error.getCause().getMessage().toLowerCase(Locale.ENGLISH).contains("unreachable")))));

            // Network related errors are handled quietly, without a dialog
            if (hasNetworkIssue) {
                CUtil.logDebug("CWebApiClient: Network error occurred, handling quietly: " + apiName);

                // Return values are ignored here, so no dialog is shown whatever the subclass
                // returns.
                webApiClientApiUnsuccessful();
                webApiClientApiFailure();

                return;
            }

            // Remaining errors, such as 4xx responses, reach the UI path only when
            // webApiClientApiFailure returns false and the activity is still valid.
            webApiClientApiUnsuccessful();

            if (!webApiClientApiFailure() && !CUtil.isActivityInvalid(activity)) {
				if (CNetworkManager.getInstance().isReachable()) {
					CUtil.checkServerStatus(activity, resultLauncher);
				}
				else {
					// Any dialog that is already showing is closed first, so only one error dialog
					// is on screen.
					Activity dialogActivity = CSimpleDialogActivity.getActiveActivity();

					if (dialogActivity != null) {
						dialogActivity.finish();
					}

					ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

					CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
					buttonItem.title = activity.getString(AppResources.string.dismiss);
					buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
					buttonItem.titleFontSize = 13;
					buttonItem.autoDismissOnTouch = true;
					buttonItemList.add(buttonItem);

					CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
					options.dialogTitle = activity.getString(AppResources.string.error);
					options.dialogTitleColor = activity.getColor(AppResources.color.errorColor);
					options.dialogDesc = activity.getString(AppResources.string.unknown_network_error_desc);
					options.buttonItemList = buttonItemList;
					options.autoDismissOnTouchBgr = true;

					Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
					intent.putExtra("options", options);
					// The launcher is preferred so the caller can receive the dialog's result;
					// without one, the dialog starts as a plain activity.
					if (resultLauncher != null) {
						resultLauncher.launch(intent);
					}
					else {
						activity.startActivity(intent);
					}

					CSimpleDialogActivity.overridePendingTransition(activity, true);
				}
            }
        }

        @Override
        public void onResponse(String response) {
            // These assertions throw if the listener was handed to Volley without going through
            // callApi.
            if (apiResultClass == null) {
                throw new AssertionError("apiResultClass is null.");
            }

            if (apiParamStr == null) {
                throw new AssertionError("apiParamStr is null.");
            }

            if (showHud) {
                CUtil.hideHud();
            }

            // When CUtil.isEmptyStr reports the body empty, nothing further runs and no callback
            // fires.
            if (!CUtil.isEmptyStr(response, false)) {
                CUtil.logDebug("CWebApiClient::CallApiListener::onResponse response: " + response);

                Gson gson = new GsonBuilder()
                        .registerTypeAdapter(Date.class, new CGsonUtcDateAdapter())
                        .serializeNulls()
                        .setPrettyPrinting()
                        .create();

                String errorReason = null;
                String errorExtra = null;
                String title = null;
                String desc = null;

                CApiModel.ApiError apiError = null;

                try {
                    // A reply counts as an error only when both apiName and errorReason parse as
                    // present. For example, {"apiName":"x","errorReason":"Data Not Exists"} is an
                    // error, while {"userId":5} is parsed as apiResultClass.
                    apiError = gson.fromJson(response, CApiModel.ApiError.class);

                    if (apiError.apiName == null || apiError.errorReason == null) {
                        Object res = gson.fromJson(response, apiResultClass);

                        // The sign-in flag and event socket change only on successful replies, and
                        // before webApiClientApiOk runs.
                        if (apiParam instanceof CApiModel.SigninParam) {
                            Singleton.instance.signedIn = true;

                            CEventWssClient.getInstance().connect();
                        }
                        else if (apiParam instanceof CApiModel.LogoutParam || apiParam instanceof CApiModel.SignoutParam) {
                            Singleton.instance.signedIn = false;

                            CEventWssClient.getInstance().disconnect();
                        }

                        webApiClientApiOk(res);

                        return;
                    }
                }
                catch (Exception e) {
                    // Any exception here is logged, including one thrown by a subclass's
                    // webApiClientApiOk. The reply then falls through to the error path with
                    // whatever fields were parsed.
                    CUtil.logException(e);
                }

                try {
                    // The reply is parsed again only if the first fromJson threw before apiError
                    // was assigned.
                    if (apiError == null) {
                        apiError = gson.fromJson(response, CApiModel.ApiError.class);
                    }

                    // Known reasons map to localized text only when an activity exists; for
                    // example, "Logical Error" with errorExtra "blockedAccount" gets the
                    // blocked-account title. Unknown reasons keep null and get the generic text
                    // below.
                    if (apiError.apiName != null && apiError.errorReason != null) {
                        errorReason = apiError.errorReason;
                        errorExtra = apiError.errorExtra;

                        CUtil.firebaseLog(apiName, errorReason, errorExtra);

                        if (activity != null) {
                            if (errorReason.equals("Internal Server Error") || errorReason.equals("Incorrect Argument")) {
                                desc = activity.getString(AppResources.string.error_isa_desc);
                            }
                            else if (errorReason.equals("Incompatible API Version")) {
                                title = activity.getString(AppResources.string.error_inv);
                                desc = activity.getString(AppResources.string.error_inv_desc);

                            }
                            else if (errorReason.equals("Data Not Exists")) {
                                desc = activity.getString(AppResources.string.error_dne_desc);
                            }
                            else if (errorReason.equals("System Maintenance")) {
                                desc = activity.getString(AppResources.string.error_sys_desc);
                            }
                            else if (errorReason.equals("Access Token Expired")) {
                                desc = activity.getString(AppResources.string.error_ate_desc);
                            }
                            else if (errorReason.equals("Too Many Requests")) {
                                desc = activity.getString(AppResources.string.error_tmr_desc);
                            }
                            else if (errorReason.equals("Logical Error") && errorExtra != null && errorExtra.equals("blockedAccount")) {
                                title = activity.getString(AppResources.string.account_blocked);
                                desc = activity.getString(AppResources.string.account_blocked_desc);
                            }
                        }
                    }
                }
                catch (Exception e) {
                    CUtil.logException(e);
                }

                // Without an activity, title and desc reach the listener as null.
                if (activity != null) {
                    if (title == null) {
                        title = activity.getString(AppResources.string.error);
                    }

                    if (desc == null) {
                        desc = activity.getString(AppResources.string.unknown_error_desc);
                    }
                }

                // webApiClientApiUnsuccessful always runs before webApiClientApiError, the same
                // order used in onErrorResponse.
                webApiClientApiUnsuccessful();

                if (!webApiClientApiError(errorReason, errorExtra, title, desc) && !CUtil.isActivityInvalid(activity)) {
                    // Short-circuiting means checkIfAccountBlocked runs only for authorized calls
                    // from a CBaseActivity; the dialog is skipped only when that check returns
                    // true.
                    if (unauthorized || !(activity instanceof CBaseActivity) || !((CBaseActivity)activity).checkIfAccountBlocked(errorReason, errorExtra)) {
                        Activity dialogActivity = CSimpleDialogActivity.getActiveActivity();

                        if (dialogActivity != null) {
                            dialogActivity.finish();
                        }

                        ArrayList<CSimpleDialogActivity.ButtonItem> buttonItemList = new ArrayList<>();

                        CSimpleDialogActivity.ButtonItem buttonItem = new CSimpleDialogActivity.ButtonItem();
                        buttonItem.title = activity.getString(AppResources.string.dismiss);
                        buttonItem.titleColor = activity.getColor(AppResources.color.neutral4Color);
                        buttonItem.titleFontSize = 13;
                        buttonItem.autoDismissOnTouch = true;
                        buttonItemList.add(buttonItem);

                        CSimpleDialogActivity.Options options = new CSimpleDialogActivity.Options();
                        options.dialogTitle = title;
                        options.dialogTitleColor = activity.getColor(AppResources.color.errorColor);
                        options.dialogDesc = desc;
                        options.buttonItemList = buttonItemList;
                        options.autoDismissOnTouchBgr = true;

                        Intent intent = new Intent(CApp.getInstance(), CSimpleDialogActivity.class);
                        intent.putExtra("options", options);
                        if (resultLauncher != null) {
                            resultLauncher.launch(intent);
                        }
                        else {
                            activity.startActivity(intent);
                        }

                        CSimpleDialogActivity.overridePendingTransition(activity, true);
                    }
                }
            }
        }

        /**
         * Runs on every unsuccessful outcome, before the error or failure hook.
         */
        public void webApiClientApiUnsuccessful() {}

        /**
         * Return true to mark the server error handled and suppress the default dialog.
         */
        public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
            return false;
        }

        /**
         * Return true to suppress the default server-status check or network dialog.
         */
        public boolean webApiClientApiFailure() {
            return false;
        }

        public void webApiClientApiOk(@NonNull Object result) {}

        @Override
        public void webApiClientApiResult(@Nullable Object result) {
            if (result == null) {
                webApiClientApiUnsuccessful();
            }
            else {
                webApiClientApiOk(result);
            }
        }
    }

    /**
     * Posts a runnable on CUtil.handler that runs at once and then every 10000 ms.
     * stopCheckingAccessTokenExpTime removes only the runnable held in accessTokenCheckTask.
     */
    public void startCheckingAccessTokenExpTime() {
        accessTokenCheckTask = new Runnable() {
            @Override
            public void run() {
                if (CWebApiClient.getInstance().signedIn) {
                    // 네트워크 상태 확인
                    if (!CNetworkManager.getInstance().isReachable()) {
                        CUtil.logDebug("CWebApiClient: Network not available, skipping access token check");
                        // Reschedules and returns here, so the tail post at the end does not also
                        // run and no second copy is queued.
                        CUtil.handler.postDelayed(this, 10000);
                        return;
                    }

                    Activity activity = CApp.getInstance().getCurrentActivity();
                    // The check runs only while a valid CBaseActivity is current, and that
                    // activity is passed to callApi.
                    if (activity != null && activity instanceof CBaseActivity && !CUtil.isActivityInvalid(activity)) {
                        CData d = CData.getInstance();
                        if (d.getSigninOk() != null) {
                            // With an expiry of 12:00:00, the threshold is 11:59:00; from 11:59:00
                            // on, the threshold is not after now and the token is extended.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(d.getSigninOk().accessTokenExpTime);
                            calendar.add(Calendar.SECOND, -60);
                            Date now = new Date();

                            // 60초 이상 남아 있지 않으면 토큰을 연장한다.
                            if (!calendar.getTime().after(now)) {
                                CApiModel.ExtAccessTokenParam apiParam = new CApiModel.ExtAccessTokenParam();

                                // Both hooks return true so token-extension errors show no dialog,
                                // and the HUD is off for this background call.
                                CWebApiClient.getInstance().callApi("extAccessToken", apiParam, CApiModel.ExtAccessTokenOk.class, new CallApiListener() {
                                    @Override
                                    public boolean webApiClientApiError(@Nullable String errorReason, @Nullable String errorExtra, @Nullable String title, @Nullable String desc) {
                                        return true;
                                    }

                                    @Override
                                    public boolean webApiClientApiFailure() {
                                        return true;
                                    }

                                    @Override
                                    public void webApiClientApiOk(@NonNull Object result) {
                                        CApiModel.ExtAccessTokenOk apiResult = (CApiModel.ExtAccessTokenOk) result;

                                        CData d = CData.getInstance();
                                        if (d.getSigninOk() != null) {
                                            // Storing the new expiry means the next tick measures
                                            // against the extended time.
                                            d.getSigninOk().accessTokenExpTime = apiResult.accessTokenExpTime;

                                            boolean changed = false;

                                            // A stored null, or a stored id that differs from the
                                            // reply, counts as a change.
                                            if (d.getSigninOk().activePremiumProductId == null || !d.getSigninOk().activePremiumProductId.equals(apiResult.activePremiumProductId)) {
                                                d.getSigninOk().activePremiumProductId = apiResult.activePremiumProductId;
                                                changed = true;
                                            }

                                            if (d.getSigninOk().effectivePremiumProductId == null || !d.getSigninOk().effectivePremiumProductId.equals(apiResult.effectivePremiumProductId)) {
                                                d.getSigninOk().effectivePremiumProductId = apiResult.effectivePremiumProductId;
                                                changed = true;
                                            }

                                            if (changed) {
                                                // Notified once, after both ids are updated, with
                                                // the values from the reply.
                                                d.didChangePremiumProductIdInfo(apiResult.activePremiumProductId, apiResult.effectivePremiumProductId);
                                            }
                                        }
                                    }
                                }, false, false, 0, activity, null);
                            }
                        }
                    }
                }

                // Every path that does not return early reschedules the task, so it keeps running
                // until stopped.
                CUtil.handler.postDelayed(this, 10000);
            }
        };

        CUtil.handler.post(accessTokenCheckTask);
    }

    /**
     * Clearing the field after removal makes a second stop call do nothing.
     */
    public void stopCheckingAccessTokenExpTime() {
        if (accessTokenCheckTask != null) {
            CUtil.handler.removeCallbacks(accessTokenCheckTask);
            accessTokenCheckTask = null;
        }
    }
}
