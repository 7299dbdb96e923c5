/*
 * Connects the about screen's web view to its activity. Requests for a new window are answered
 * with the activity's own web view, and load progress drives the activity's progress bar.
 */
package com.zenvizo.travel.ui;

import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutWebChromeClient extends WebChromeClient {

    final AboutActivity activity;

    AboutWebChromeClient(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The message's transport carries the view that will host the new window; sendToTarget
        // then delivers that reply to the web view.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(activity.webView);
        resultMsg.sendToTarget();
        return false;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 100 means the load is complete, so the bar hides; for example, 40 makes the bar visible
        // again and sets it to 40.
        if (100 == newProgress) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }
}
