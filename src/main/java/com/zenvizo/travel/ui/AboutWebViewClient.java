/*
 * Sends link taps on the about page's web view to the right place: mail, map and phone links open
 * through another app, and all other links load in the same view.
 */
package com.zenvizo.travel.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

    final AboutActivity activity;

    AboutWebViewClient(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
         if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("tel:")) {
             Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
             activity.startActivity(intent);
         } else {
             view.loadUrl(url);
         }
         // Returning true tells the WebView this code has dealt with the URL, so the view does not
         // load it again on its own.
         return true;
    }
}
