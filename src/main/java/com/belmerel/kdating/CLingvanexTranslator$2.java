package com.belmerel.kdating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CLingvanexTranslator$2 implements Response.ErrorListener {
    public final CLingvanexTranslator.TranslateListener listener;

    public CLingvanexTranslator$2(CLingvanexTranslator.TranslateListener translateListener) {
        this.listener = translateListener;
    }

    @Override
    public final void onErrorResponse(VolleyError paramVolleyError) {
        CUtil.logError(paramVolleyError.toString());
        listener.lingvanexTranslatorOnFailure();
    }
}
