package com.belmerel.kdating;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONObject;

class CGoogleTranslator$1 implements Response.Listener {
    public final String defaultDetectedSourceLanguage;
    public final CGoogleTranslator.TranslateListener listener;

    public CGoogleTranslator$1(String defaultDetectedSourceLanguage, CGoogleTranslator.TranslateListener listener) {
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
                // Falls back to the requested source language, or "" when none was given.
                String detectedSourceLanguage = translation.optString("detectedSourceLanguage", defaultDetectedSourceLanguage);

                succeeded = true;
                listener.googleTranslatorOnSuccess(resultText, detectedSourceLanguage);
                return;
            }
        }
        catch (Exception exception) { CUtil.logException(exception); }

        if (!succeeded) listener.googleTranslatorOnFailure();
    }
}
