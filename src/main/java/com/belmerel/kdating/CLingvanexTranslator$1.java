package com.belmerel.kdating;

import com.android.volley.Response;

import org.json.JSONObject;

class CLingvanexTranslator$1 implements Response.Listener {
    public final CLingvanexTranslator.TranslateListener listener;

    public CLingvanexTranslator$1(CLingvanexTranslator.TranslateListener translateListener) {
        this.listener = translateListener;
    }

    @Override
    public final void onResponse(Object paramObject) {
        JSONObject json = (JSONObject)paramObject;
        CLingvanexTranslator.TranslateListener listener = this.listener;
        boolean succeeded = false;

        try  {
            CUtil.logDebug("CLingvanexTranslator::translate response: " + json.toString());

            String resultText = json.getString("result");
            String detectedSourceLanguage = json.getString("from");

            if (resultText != null && !resultText.isEmpty() && detectedSourceLanguage != null && !detectedSourceLanguage.isEmpty()) {
                succeeded = true;
                listener.lingvanexTranslatorOnSuccess(resultText, detectedSourceLanguage);
                return;
            }
        }
        catch (Exception exception) { CUtil.logException(exception); }

        if (!succeeded) listener.lingvanexTranslatorOnFailure();
    }
}
