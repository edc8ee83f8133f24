package com.belmerel.kdating;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

import org.json.JSONObject;

public class CGoogleTranslator {

    public interface TranslateListener {
        void googleTranslatorOnSuccess(@NonNull String translation, @NonNull String detectedSourceLanguage);
        void googleTranslatorOnFailure();
    }

    /** A TranslateListener in one method: errCode 0 with the translation, else 1 and null. */
    public static abstract class OnCompletedListener implements TranslateListener {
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

    public static final class FormatCode {
        public static final int plainText = 0;
        public static final int html = 1;
    }

    public static CGoogleTranslator getInstance() {
        return CGoogleTranslator.Singleton.instance;
    }

    public RequestQueue requestQueue;
    public HashMap headers;

    /**
     * Must run before translate, because the request queue and the header map every request uses
     * are created here.
     */
    public void setup(@NonNull Context context) {
        this.headers = new HashMap();
        this.headers.put("accept", "application/json");
        this.headers.put("content-type", "application/json");
        this.headers.put("X-Android-Package", context.getPackageName());
        // Colons are stripped from the fingerprint, e.g. "AB:CD:EF" becomes "ABCDEF".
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
        // When offline, the failure is reported synchronously, before translate returns.
        if (!CNetworkManager.getInstance().isReachable()) {
            listener.googleTranslatorOnFailure();
            return;
        }

        // A bare "zh" is sent as "zh-TW" for both target and source.
        if (targetLang != null && targetLang.equals("zh")) targetLang = "zh-TW";
        if (sourceLang != null && sourceLang.equals("zh")) sourceLang = "zh-TW";

        // systemCode 0 picks the Stg key, and any other value picks the Prd key.
        String url = "https://translation.googleapis.com/language/translate/v2?key=" +
                (CConstants.systemCode.intValue() == 0 ?
                        CNativeLib.getGoogleApiKeyStg(): CNativeLib.getGoogleApiKeyPrd());

        // Any formatCode other than plainText is sent as html.
        String format = formatCode == FormatCode.plainText ? "text" : "html";
        // Fallback for a response with no detectedSourceLanguage. It is empty when the source was
        // left to detection.
        String detectedSourceLanguage = sourceLang == null ? "" : sourceLang;

        JSONObject json = new JSONObject();
        try {
            json.put("q", text);
            json.put("target", targetLang);
            json.put("format", format);
            json.put("model", "base");
            // Leaving out source lets the service detect the language.
            if (sourceLang != null) json.put("source", sourceLang);

        } catch (Exception exception) {
            CUtil.logException(exception);
            listener.googleTranslatorOnFailure();
            return;
        }

        CGoogleTranslator$3 request = new CGoogleTranslator$3(Request.Method.POST, url, json,
                new CGoogleTranslator$1(detectedSourceLanguage, listener), new CGoogleTranslator$2(listener));
        requestQueue.add(request);
    }

    public abstract static class Singleton { public static final CGoogleTranslator instance = new CGoogleTranslator(); }
}
