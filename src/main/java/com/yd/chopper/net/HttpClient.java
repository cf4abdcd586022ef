package com.yd.chopper.net;

import com.sdk.inner.net.HttpRequester;

import java.util.Map;

/**
 * Sends the reports through the project's form POST (HttpRequester), so the call blocks until the
 * answer comes. A failed request gives HttpRequester's error JSON, which has no top-level "code".
 */
public class HttpClient {

    private static final HttpClient instance = new HttpClient();

    public static HttpClient getInstance() {
        return instance;
    }

    /**
     * Because this blocks until the answer comes, calling it on the main thread stalls the UI.
     */
    public String post(String url, Map<String, String> params) {
        return HttpRequester.getInstance().postRequest(url, params);
    }
}
