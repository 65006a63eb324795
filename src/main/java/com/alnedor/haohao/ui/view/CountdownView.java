package com.alnedor.haohao.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Text that counts a span of time down to zero once a second and tells its listener when zero is
 * reached.
 */
public class CountdownView extends TextView {

    private CountDownTimer timer;
    private OnCountdownEndListener onCountdownEndListener;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts counting down from millis, replacing any countdown still running. With showDay the
     * whole days are shown apart ("2天03:04:05"), without it the hours run on ("51:04:05"). Nothing
     * left to count (zero or less) shows zero, and no end is reported because nothing ran.
     */
    public void start(long millis, final boolean showDay) {
        stop();
        setText(formatRemaining(millis, showDay));
        if (millis <= 0) {
            return;
        }
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(formatRemaining(millisUntilFinished, showDay));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(formatRemaining(0, showDay));
                if (onCountdownEndListener != null) {
                    onCountdownEndListener.onEnd(CountdownView.this);
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the running countdown, if any, without reporting an end. The text stays as it is.
     */
    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setOnCountdownEndListener(OnCountdownEndListener onCountdownEndListener) {
        this.onCountdownEndListener = onCountdownEndListener;
    }

    /**
     * The text for millis left. A started second counts as a whole one, so "00:00:00" shows only
     * when nothing is left.
     */
    static String formatRemaining(long millis, boolean showDay) {
        long seconds = millis <= 0 ? 0 : (millis + 999) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (showDay && hours >= 24) {
            return String.format(Locale.US, "%d天%02d:%02d:%02d", hours / 24, hours % 24, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
    }

    public interface OnCountdownEndListener {
        void onEnd(CountdownView cv);
    }
}
