/*
 * Drives the resend countdown shown on sendCodeText and re-enables it when time runs out.
 */
package com.zenvizo.travel.ui;

import android.os.CountDownTimer;

class ResetCountDownTimer extends CountDownTimer {

    final ResetCountdownRunnable outer;

    ResetCountDownTimer(ResetCountdownRunnable outer, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.outer = outer;
    }

    @Override
    public void onFinish() {
        outer.activity.sendCodeText.setEnabled(true);
        outer.activity.sendCodeText.setText("发送验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The value shown is one below the remaining whole seconds: 5400 ms shows 4. At 1999 ms or
        // less the value is 0, so the label is left unchanged until onFinish.
        int interval = (int) (millisUntilFinished / 1000) - 1;
        if (interval > 0) {
            outer.activity.sendCodeText.setText("重发( " + interval + " )");
        }
    }
}
