/*
 * Checks CountdownView's text and its end callback while Robolectric's main looper is advanced by
 * set spans of simulated time.
 */
package com.alnedor.haohao.ui.view;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    /**
     * Counts onEnd calls; JUnit makes a new instance for each test, so it starts at 0 each time.
     */
    private int ends;

    @Test
    public void countsDownToZeroAndReportsTheEndOnce() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.start(61000L, false);
        // The listener is set only after start, and the test still expects it to be called once
        // time runs out.
        view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                ends++;
            }
        });
        assertEquals("00:01:01", view.getText().toString());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("00:00:31", view.getText().toString());
        assertEquals(0, ends);

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(1, ends);

        // Five more seconds past zero must not report the end again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, ends);
    }

    @Test
    public void daysAreShownApartOnlyWhenAsked() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        // 2 days 3 h 4 min 5 s = (51 × 3600 + 245) × 1000 = 183,845,000 ms; without the day split
        // the days stay in the hours, 48 + 3 = 51.
        long span = ((2 * 24 + 3) * 3600 + 4 * 60 + 5) * 1000L;
        view.start(span, true);
        assertEquals("2天03:04:05", view.getText().toString());
        view.start(span, false);
        assertEquals("51:04:05", view.getText().toString());
        view.stop();
    }

    @Test
    public void nothingLeftShowsZeroWithoutAnEnd() {
        CountdownView view = new CountdownView(RuntimeEnvironment.getApplication());
        view.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                ends++;
            }
        });
        // A negative span shows zeros and never calls onEnd.
        view.start(-5000L, false);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals("00:00:00", view.getText().toString());
        assertEquals(0, ends);
    }
}
