/*
 * Counts the end of the start-up animation in the activity's finishedAnimCount, which
 * AppStartTourCallback also raises after a successful tour load. With finishAfterSecond false, the
 * end of the animation alone calls navigateNext. Otherwise, whichever of the two events finishes
 * second is the one that moves on.
 */
package com.zenvizo.travel.ui;

import android.view.animation.Animation;

class AppStartAnimationListener implements Animation.AnimationListener {

    private final boolean finishAfterSecond;
    final AppStartActivity activity;

    AppStartAnimationListener(AppStartActivity activity, boolean finishAfterSecond) {
        this.activity = activity;
        this.finishAfterSecond = finishAfterSecond;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.finishedAnimCount = activity.finishedAnimCount + 1;
        if (!finishAfterSecond) {
            activity.navigateNext();
        } else {
            // Wait until the parallel load has finished as well
            if (activity.finishedAnimCount >= 2) {
                activity.navigateNext();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
