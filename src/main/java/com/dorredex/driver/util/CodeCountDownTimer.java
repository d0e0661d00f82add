/*
 * Drives a TextView through a countdown: each tick disables it and shows the whole seconds left
 * plus a unit, and the finish enables it again with the given text.
 */
package com.dorredex.driver.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on the "get code" button: disabled and showing the seconds left, then enabled again
 * with finishText.
 */
public class CodeCountDownTimer extends CountDownTimer {
    private final TextView button;
    private final String finishText;
    private final String unit;

    public CodeCountDownTimer(TextView button, Context context, long millisInFuture, long countDownInterval,
                              String finishText) {
        // Without a unit argument, the seconds are followed by "s".
        this(button, context, millisInFuture, countDownInterval, finishText, "s");
    }

    public CodeCountDownTimer(TextView button, Context context, long millisInFuture, long countDownInterval,
                              String finishText, String unit) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.finishText = finishText;
        this.unit = unit;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Disabled again on every tick, so the button can't be tapped while the count runs.
        button.setEnabled(false);
        // Adding 999 rounds up: 4001 ms shows 5, 4000 ms shows 4 and 1 ms shows 1, so a running
        // count never reads 0.
        button.setText((millisUntilFinished + 999) / 1000 + unit);
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText);
    }
}
