package com.belmerel.kdating;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

class CGoogleTranslator$3 extends JsonObjectRequest {
    @Override
    public final Map getHeaders() {
        return CGoogleTranslator.Singleton.instance.headers;
    }

    public CGoogleTranslator$3(int method, String url, JSONObject body, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
