/*
 * Holds the guide activity. A click on any view this is attached to ignores which view was clicked
 * and goes to the home entry point.
 */
package com.zenvizo.travel.ui;

import android.view.View;

/**
 * Forwards the click to GuideActivity.openHome().
 */
class GuideClickListener implements View.OnClickListener {

    final GuideActivity activity;

    GuideClickListener(GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHome();
    }
}
