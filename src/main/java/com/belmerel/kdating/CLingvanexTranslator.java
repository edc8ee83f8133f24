/*
 * Sends text to the Lingvanex translate endpoint through a Volley queue and reports the outcome to
 * a caller-supplied listener, following the same flow as CGoogleTranslator. setup must run before
 * translate: it builds the shared header map, with the CNativeLib key in Authorization, and
 * creates the queue. translate checks reachability, builds the JSON body and queues a POST.
 * ResponseListener reads the top-level "result" and "from" fields, ErrorListener handles Volley
 * errors, and TranslateRequest attaches the singleton's headers.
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

import org.json.JSONObject;

public class CLingvanexTranslator {

    public interface TranslateListener {
        void lingvanexTranslatorOnSuccess(@NonNull String translation, @NonNull String detectedSourceLanguage);
        void lingvanexTranslatorOnFailure();
    }

    /**
     * Only html changes the request, by adding translateMode "html"; plainText and any other value
     * send no mode.
     */
    public static final class FormatCode {
        public static final int plainText = 0;
        public static final int html = 1;
    }

    public static CLingvanexTranslator getInstance() {
        return CLingvanexTranslator.Singleton.instance;
    }

    public RequestQueue requestQueue;
    public HashMap headers;

    public void setup(@NonNull Context context) {
        this.headers = new HashMap();
        this.headers.put("accept", "application/json");
        this.headers.put("content-type", "application/json");
        this.headers.put("Authorization", CNativeLib.getLingvanexApiKey());

        this.requestQueue = Volley.newRequestQueue(context);
    }

    public void translate(
            @NonNull String text,
            @NonNull String targetLang,
            @Nullable String sourceLang,
            int formatCode,
            @NonNull CLingvanexTranslator.TranslateListener listener
    ) {
        if (!CNetworkManager.getInstance().isReachable()) {
            listener.lingvanexTranslatorOnFailure();
            return;
        }

        // A bare "zh" becomes Traditional Chinese "zh-Hant" here, where the Google client uses
        // "zh-TW".
        if (targetLang != null && targetLang.equals("zh")) targetLang = "zh-Hant";
        if (sourceLang != null && sourceLang.equals("zh")) sourceLang = "zh-Hant";

        String url = "https://api-b2b.backenster.com/b1/api/v3/translate";

        JSONObject json = new JSONObject();
        try {
            json.put("platform", "api");
            json.put("to", targetLang);
            json.put("data", text);
            // With no "from" field the service picks the source language, which the response
            // reports back in "from".
            if (sourceLang != null) json.put("from", sourceLang);
            if (formatCode == FormatCode.html) json.put("translateMode", "html");

        } catch (Exception exception) {
            CUtil.logException(exception);
            listener.lingvanexTranslatorOnFailure();
            return;
        }

        TranslateRequest request = new TranslateRequest(Request.Method.POST, url, json,
                new ResponseListener(listener), new ErrorListener(listener));
        requestQueue.add(request);
    }

    public abstract static class Singleton { public static final CLingvanexTranslator instance = new CLingvanexTranslator(); }

    /**
     * Unlike the Google client there is no fallback language: an empty or missing "from" counts as
     * a failure even when "result" is present.
     */
    static class ResponseListener implements Response.Listener {
        public final CLingvanexTranslator.TranslateListener listener;

        public ResponseListener(CLingvanexTranslator.TranslateListener translateListener) {
            this.listener = translateListener;
        }

        @Override
        public final void onResponse(Object paramObject) {
            JSONObject json = (JSONObject)paramObject;
            CLingvanexTranslator.TranslateListener listener = this.listener;
            boolean succeeded = false;

            try  {
                CUtil.logDebug("CLingvanexTranslator::translate response: " + json.toString());

                // getString throws on a missing key, which lands in the catch and leads to the
                // single failure callback below.
                String resultText = json.getString("result");
                String detectedSourceLanguage = json.getString("from");

                if (resultText != null && !resultText.isEmpty() && detectedSourceLanguage != null && !detectedSourceLanguage.isEmpty()) {
                    // Set before the callback, so an exception from the listener is logged rather
                    // than turned into a second, failure callback.
                    succeeded = true;
                    listener.lingvanexTranslatorOnSuccess(resultText, detectedSourceLanguage);
                    return;
                }
            }
            catch (Exception exception) { CUtil.logException(exception); }

            if (!succeeded) listener.lingvanexTranslatorOnFailure();
        }
    }

    static class ErrorListener implements Response.ErrorListener {
        public final CLingvanexTranslator.TranslateListener listener;

        public ErrorListener(CLingvanexTranslator.TranslateListener translateListener) {
            this.listener = translateListener;
        }

        @Override
        public final void onErrorResponse(VolleyError paramVolleyError) {
            CUtil.logError(paramVolleyError.toString());
            listener.lingvanexTranslatorOnFailure();
        }
    }

    /**
     * Each request sends the singleton's header map as it stands when Volley asks for headers.
     */
    static class TranslateRequest extends JsonObjectRequest {
        @Override
        public final Map getHeaders() {
            return CLingvanexTranslator.Singleton.instance.headers;
        }

        public TranslateRequest(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
            super(method, url, body, listener, errorListener);
        }
    }
}
