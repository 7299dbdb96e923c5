/*
 * Starts a fresh 60-second countdown ticking each second and stores it in the activity's
 * countDownTimer field, overwriting the field's previous value.
 */
package com.zenvizo.travel.ui;

class ResetCountdownRunnable implements Runnable {

    final ReSetPassword activity;

    ResetCountdownRunnable(ReSetPassword activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countDownTimer = new ResetCountDownTimer(this, 60000L, 1000L);
        activity.countDownTimer.start();
    }
}
