/*
 * CountDownTimer that writes the time left on each tick as days, hours and minutes. isEnding picks
 * the label and colour: red "Ends In" or green "Starts In". onFinish does nothing, so the text
 * from the last tick stays on screen.
 */
package com.lanlatra.lanlatra.thdealappejavaclasses;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.lanlatra.lanlatra.R;

public class DealCountdownTimer extends CountDownTimer {
    TextView textView;
    Boolean isEnding;
    Context context;

    public DealCountdownTimer(long startTime, long interval, TextView textView, Boolean isEnding, Context context) {
        super(startTime, interval);
        this.textView = textView;
        this.isEnding = isEnding;
        this.context = context;
    }

    @Override
    public void onTick(long l) {

        // Each step peels off one unit with a division and keeps the remainder. For example,
        // 90,061,000 ms gives 1 day, then 3,661,000 leaves 1 hour, then 61,000 leaves 1 minute.
        long days = l / 86400000;
        l %= 86400000;
        long hours = l / 3600000;
        l %= 3600000;
        long minutes = l / 60000;
        l %= 60000;
        long seconds = l / 1000;
        // isEnding is unboxed here, and textView and context are dereferenced, so all three must
        // be non-null before the timer is started.
        if (isEnding) {
            textView.setText("Ends In: " + days + " days " + hours + " hours " + minutes + " minutes");
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_red));

        } else {
            textView.setText("Starts In: " + days + " days " + hours + " hours " + minutes + " minutes");
            textView.setTextColor(ContextCompat.getColor(context, R.color.text_green));

        }
    }

    @Override
    public void onFinish() {

    }
}
