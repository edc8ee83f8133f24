package com.belmerel.kdating;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CGoogleTranslator$2 implements Response.ErrorListener {
    public final CGoogleTranslator.TranslateListener listener;

    public CGoogleTranslator$2(CGoogleTranslator.TranslateListener translateListener) {
        this.listener = translateListener;
    }

    @Override
    public final void onErrorResponse(VolleyError paramVolleyError) {
        CUtil.logError(paramVolleyError.toString());
        listener.googleTranslatorOnFailure();
    }
}
