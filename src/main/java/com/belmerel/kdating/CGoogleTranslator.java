/*
 * Sends text to the Google Cloud Translation v2 REST endpoint through a Volley queue and reports
 * the result to a caller-supplied listener. setup must run first: it fills the shared header map,
 * including the package name and the colon-free signing-certificate SHA-1, and creates the request
 * queue. translate checks reachability, builds a JSON body and queues a POST. ResponseListener or
 * ErrorListener then ends in one success or failure callback, and TranslateRequest attaches the
 * singleton's headers to every request.
 */
package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGoogleTranslator {

    public interface TranslateListener {
        void googleTranslatorOnSuccess(@NonNull String translation, @NonNull String detectedSourceLanguage);
        void googleTranslatorOnFailure();
    }

    /** A TranslateListener in one method: errCode 0 with the translation, else 1 and null. */
    public static abstract class OnCompletedListener implements TranslateListener {
        /**
         * translatedLength is the character count of the translation, or 0 on failure; for
         * example, "Hello" gives (0, "Hello", 5).
         */
        public abstract void onCompleted(int errCode, String translatedText, int translatedLength);

        @Override
        public void googleTranslatorOnSuccess(@NonNull String translation, @NonNull String detectedSourceLanguage) {
            onCompleted(0, translation, translation.length());
        }

        @Override
        public void googleTranslatorOnFailure() {
            onCompleted(1, null, 0);
        }
    }

    /**
     * Values for translate's formatCode. plainText sends format "text"; any other value, not only
     * html, sends "html".
     */
    public static final class FormatCode {
        public static final int plainText = 0;
        public static final int html = 1;
    }

    public static CGoogleTranslator getInstance() {
        return CGoogleTranslator.Singleton.instance;
    }

    /**
     * Both fields are set by setup, so translate needs setup to have run first.
     */
    public RequestQueue requestQueue;
    public HashMap headers;

    public void setup(@NonNull Context context) {
        this.headers = new HashMap();
        this.headers.put("accept", "application/json");
        this.headers.put("content-type", "application/json");
        this.headers.put("X-Android-Package", context.getPackageName());
        // The fingerprint's colons are stripped, so "AB:CD:..." becomes "ABCD..." in the
        // X-Android-Cert header.
        this.headers.put("X-Android-Cert", CUtil.getCertificateSha1Fingerprint(context).replace(":", ""));

        this.requestQueue = Volley.newRequestQueue(context);
    }

    public void translate(
        @NonNull String text,
        @NonNull String targetLang,
        @Nullable String sourceLang,
        int formatCode,
        @NonNull TranslateListener listener
    ) {
        // When offline, the caller gets an immediate, synchronous failure callback before any
        // request is built.
        if (!CNetworkManager.getInstance().isReachable()) {
            listener.googleTranslatorOnFailure();
            return;
        }

        // A bare "zh" becomes Traditional Chinese "zh-TW" for both target and source; other codes
        // pass through unchanged.
        if (targetLang != null && targetLang.equals("zh")) targetLang = "zh-TW";
        if (sourceLang != null && sourceLang.equals("zh")) sourceLang = "zh-TW";

        // systemCode 0 selects the Stg key and any other value selects the Prd key, appended as
        // the key query parameter.
        String url = "https://translation.googleapis.com/language/translate/v2?key=" +
                (CConstants.systemCode.intValue() == 0 ?
                        CNativeLib.getGoogleApiKeyStg(): CNativeLib.getGoogleApiKeyPrd());

        String format = formatCode == FormatCode.plainText ? "text" : "html";
        // The fallback for the success callback when the response has no detectedSourceLanguage:
        // the given source, or "" when the service is left to detect it.
        String detectedSourceLanguage = sourceLang == null ? "" : sourceLang;

        JSONObject json = new JSONObject();
        try {
            json.put("q", text);
            json.put("target", targetLang);
            json.put("format", format);
            json.put("model", "base");
            // Omitting source lets the service detect the language and return
            // detectedSourceLanguage.
            if (sourceLang != null) json.put("source", sourceLang);

        } catch (Exception exception) {
            CUtil.logException(exception);
            listener.googleTranslatorOnFailure();
            return;
        }

        TranslateRequest request = new TranslateRequest(Request.Method.POST, url, json,
                new ResponseListener(detectedSourceLanguage, listener), new ErrorListener(listener));
        requestQueue.add(request);
    }

    public abstract static class Singleton { public static final CGoogleTranslator instance = new CGoogleTranslator(); }

    /**
     * Reads data.translations[0]. A missing field, an unexpected JSON shape or an empty array each
     * end in a single failure callback.
     */
    static class ResponseListener implements Response.Listener {
        public final String defaultDetectedSourceLanguage;
        public final CGoogleTranslator.TranslateListener listener;

        public ResponseListener(String defaultDetectedSourceLanguage, CGoogleTranslator.TranslateListener listener) {
            this.defaultDetectedSourceLanguage = defaultDetectedSourceLanguage;
            this.listener = listener;
        }

        @Override
        public final void onResponse(Object paramObject) {
            JSONObject json = (JSONObject)paramObject;
            CGoogleTranslator.TranslateListener listener = this.listener;
            boolean succeeded = false;

            try  {
                CUtil.logDebug("CGoogleTranslator::translate response: " + json.toString());

                JSONObject data = json.getJSONObject("data");
                JSONArray translations = data.getJSONArray("translations");

                if (translations.length() > 0) {
                    JSONObject translation = translations.getJSONObject(0);
                    String resultText = translation.getString("translatedText");
                    String detectedSourceLanguage = translation.optString("detectedSourceLanguage", defaultDetectedSourceLanguage);

                    // Set before the callback, so an exception thrown inside the listener is only
                    // logged and does not add a failure callback.
                    succeeded = true;
                    listener.googleTranslatorOnSuccess(resultText, detectedSourceLanguage);
                    return;
                }
            }
            catch (Exception exception) { CUtil.logException(exception); }

            if (!succeeded) listener.googleTranslatorOnFailure();
        }
    }

    static class ErrorListener implements Response.ErrorListener {
        public final CGoogleTranslator.TranslateListener listener;

        public ErrorListener(CGoogleTranslator.TranslateListener translateListener) {
            this.listener = translateListener;
        }

        @Override
        public final void onErrorResponse(VolleyError paramVolleyError) {
            CUtil.logError(paramVolleyError.toString());
            listener.googleTranslatorOnFailure();
        }
    }

    /**
     * Returns the shared header map rather than one per request, so headers rebuilt by a later
     * setup also apply to requests already queued.
     */
    static class TranslateRequest extends JsonObjectRequest {
        @Override
        public final Map getHeaders() {
            return CGoogleTranslator.Singleton.instance.headers;
        }

        public TranslateRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, body, listener, errorListener);
        }
    }
}
