package com.sdk.inner;

import android.webkit.WebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/** ShadowWebView does not record postUrl(); this one does, and keeps the last posting WebView. */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {
    /**
     * Static: holds the WebView that posted last, across tests too, until another posts.
     */
    static ShadowPostingWebView last;
    String url;
    String data;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        this.url = url;
        // Decoded with the platform default charset.
        data = new String(postData);
        last = this;
    }
}
